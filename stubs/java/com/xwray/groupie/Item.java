/*
 * Part of the Groupie stand-in (see Group.java): one list row. The row's view type is its layout
 * id; its stable id is getId() (a fresh one per item unless overridden). isSameAs/hasSameContentAs
 * drive GroupAdapter.update's diff.
 */
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends GroupieViewHolder> implements Group {

    private static final AtomicLong ID_COUNTER = new AtomicLong(0);

    private final long id;
    private GroupDataObserver parentDataObserver;

    public Item() {
        this(ID_COUNTER.decrementAndGet());
    }

    protected Item(long id) {
        this.id = id;
    }

    @NonNull
    public VH createViewHolder(@NonNull View itemView) {
        @SuppressWarnings("unchecked")
        VH holder = (VH) new GroupieViewHolder(itemView);
        return holder;
    }

    public void bind(@NonNull VH viewHolder, int position, @NonNull List<Object> payloads, OnItemClickListener onItemClickListener) {
        viewHolder.bind(this, onItemClickListener);
        bind(viewHolder, position, payloads);
    }

    public void bind(@NonNull VH viewHolder, int position, @NonNull List<Object> payloads) {
        bind(viewHolder, position);
    }

    public abstract void bind(@NonNull VH viewHolder, int position);

    /** Called when the row's view is recycled; the holder forgets the item. */
    public void unbind(@NonNull VH viewHolder) {
        viewHolder.unbind();
    }

    public boolean isRecyclable() {
        return true;
    }

    public boolean isClickable() {
        return true;
    }

    @LayoutRes
    public abstract int getLayout();

    public long getId() {
        return id;
    }

    /** Same row (kept in place by a diff); by default the same view type and id. */
    public boolean isSameAs(@NonNull Item<?> other) {
        return getLayout() == other.getLayout() && getId() == other.getId();
    }

    /** Same content (no rebind needed after a diff); by default equals(). */
    public boolean hasSameContentAs(@NonNull Item<?> other) {
        return equals(other);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        if (position == 0) {
            return this;
        }
        throw new IndexOutOfBoundsException("Wanted item at position " + position + " but an Item is a Group of size 1");
    }

    @Override
    public int getPosition(@NonNull Item item) {
        return this == item ? 0 : -1;
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver observer) {
        this.parentDataObserver = observer;
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver observer) {
        if (parentDataObserver == observer) {
            parentDataObserver = null;
        }
    }

    /** Asks the adapter showing this item to bind it again. */
    public void notifyChanged() {
        if (parentDataObserver != null) {
            parentDataObserver.onChanged(this);
        }
    }
}
