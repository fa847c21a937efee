/*
 * Part of the Groupie stand-in (see Group.java): a header group that is always shown, followed by
 * its children while expanded. A header that is an ExpandableItem is handed this group; toggling
 * tells the adapter, which shows or hides the children.
 */
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExpandableGroup implements Group, GroupDataObserver {

    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private final List<GroupDataObserver> observers = new ArrayList<>();
    private boolean isExpanded;

    public ExpandableGroup(@NonNull Group expandableItem) {
        this(expandableItem, false);
    }

    public ExpandableGroup(@NonNull Group expandableItem, boolean isExpanded) {
        this.parent = expandableItem;
        this.isExpanded = isExpanded;
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
        expandableItem.registerGroupDataObserver(this);
    }

    public void add(@NonNull Group group) {
        children.add(group);
        group.registerGroupDataObserver(this);
        // Adding a child while expanded reports the whole group as changed, which the stub adapter
        // answers by redrawing every row; Groupie instead notifies only the inserted range.
        if (isExpanded) {
            notifyObservers();
        }
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        if (groups.isEmpty()) {
            return;
        }
        for (Group group : groups) {
            children.add(group);
            group.registerGroupDataObserver(this);
        }
        if (isExpanded) {
            notifyObservers();
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        if (this.isExpanded != isExpanded) {
            onToggleExpanded();
        }
    }

    /**
     * Toggling likewise reports the whole group as changed instead of the inserted or removed
     * range of children that Groupie notifies. It then also rebinds the header's first item.
     */
    public void onToggleExpanded() {
        isExpanded = !isExpanded;
        notifyObservers();
        parent.getItem(0).notifyChanged();
    }

    public int getChildCount() {
        return children.size();
    }

    @NonNull
    public Group getGroup(int position) {
        return position == 0 ? parent : children.get(position - 1);
    }

    @Override
    public int getItemCount() {
        int count = parent.getItemCount();
        if (isExpanded) {
            for (Group child : children) {
                count += child.getItemCount();
            }
        }
        return count;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        int offset = position;
        int parentCount = parent.getItemCount();
        if (offset < parentCount) {
            return parent.getItem(offset);
        }
        offset -= parentCount;
        if (isExpanded) {
            for (Group child : children) {
                int size = child.getItemCount();
                if (offset < size) {
                    return child.getItem(offset);
                }
                offset -= size;
            }
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + getItemCount() + " items");
    }

    @Override
    public int getPosition(@NonNull Item item) {
        int position = parent.getPosition(item);
        if (position >= 0) {
            return position;
        }
        if (!isExpanded) {
            return -1;
        }
        int offset = parent.getItemCount();
        for (Group child : children) {
            int inChild = child.getPosition(item);
            if (inChild >= 0) {
                return offset + inChild;
            }
            offset += child.getItemCount();
        }
        return -1;
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver observer) {
        observers.remove(observer);
    }

    /** A child or the header changed: pass it up to whoever shows this group. */
    @Override
    public void onChanged(@NonNull Group group) {
        if (group == parent || isExpanded) {
            for (GroupDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged(group);
            }
        }
    }

    private void notifyObservers() {
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onChanged(this);
        }
    }
}
