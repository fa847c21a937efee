/*
 * Stand-in for Groupie (com.github.lisawray.groupie), which the registry does not serve.
 * A Group is a run of list rows: a single Item is a group of one, an ExpandableGroup its
 * header plus its children while expanded. Adapters read the rows through these calls.
 */
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface Group {

    int getItemCount();

    @NonNull
    Item getItem(int position);

    /** Row index of the item within this group, or -1. */
    int getPosition(@NonNull Item item);

    void registerGroupDataObserver(@NonNull GroupDataObserver observer);

    void unregisterGroupDataObserver(@NonNull GroupDataObserver observer);
}
