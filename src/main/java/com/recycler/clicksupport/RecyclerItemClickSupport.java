/*
 * Routes taps on any cell of one RecyclerView to a single listener, along with the cell's adapter
 * position. A shared click listener is put on each child as it attaches, and on a tap the holder
 * is looked up to find the position.
 */
package com.recycler.clicksupport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls {@link #onItemClickListener} when a cell of the RecyclerView is tapped. It keeps itself under
 * the RecyclerView's tag {@code R.id.item_click_support}, so callers can find and reuse it.
 */
public class RecyclerItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    /**
     * Public and read at tap time, so it may be set or replaced after construction. While it is
     * null, taps are ignored.
     */
    public OnItemClickListener onItemClickListener;

    private final RecyclerView recyclerView;

    private final View.OnClickListener cellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the tap lands
                // during a layout change. It is passed on unchanged.
                onItemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    public RecyclerItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Setting the listener on every attach covers both new and recycled cells. One
                // listener object serves all of them.
                view.setOnClickListener(cellClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }
}
