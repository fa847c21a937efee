/*
 * Part of the Groupie stand-in (see Group.java): the header item of an ExpandableGroup is handed
 * its group, so that it can show and toggle the group's state.
 */
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface ExpandableItem {

    void setExpandableGroup(@NonNull ExpandableGroup onToggleListener);
}
