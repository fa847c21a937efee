/*
 * Part of the Groupie stand-in (see Group.java): told when a group's rows change, so that the
 * adapter showing it can update.
 */
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface GroupDataObserver {

    void onChanged(@NonNull Group group);
}
