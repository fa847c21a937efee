/*
 * Part of the Groupie stand-in (see Group.java): the view holder of one Item's row; it keeps the
 * item bound to it and forwards row clicks to the adapter's listener.
 */
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {

    private Item item;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener clickForwarder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null && item != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(item, v);
            }
        }
    };

    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    /**
     * Only a click listener is wired here; Groupie's own holder also takes a long-click listener
     * in bind and sets it on the row.
     */
    public void bind(@NonNull Item item, @Nullable OnItemClickListener onItemClickListener) {
        this.item = item;
        if (onItemClickListener != null && item.isClickable()) {
            itemView.setOnClickListener(clickForwarder);
            this.onItemClickListener = onItemClickListener;
        }
    }

    public void unbind() {
        if (onItemClickListener != null && item != null && item.isClickable()) {
            itemView.setOnClickListener(null);
        }
        this.item = null;
        this.onItemClickListener = null;
    }

    public Item getItem() {
        return item;
    }

    @NonNull
    public View getRoot() {
        return itemView;
    }
}
