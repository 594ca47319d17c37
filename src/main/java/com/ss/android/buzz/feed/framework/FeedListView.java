package com.ss.android.buzz.feed.framework;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel;

public interface FeedListView {
    int getItemCount();

    /**
     * Pair each registration with unregisterAdapterDataObserver to stop further callbacks.
     */
    void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer);

    void scrollToItem(int position);

    /**
     * The position last asked for with scrollToItem, -1 when none was.
     */
    int getScrollPosition();

    /**
     * Every item the list holds: headers, cells and footers.
     */
    int getTotalItemCount();

    void setRefreshing(boolean refreshing);

    void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer);

    /**
     * Binds the holder at a position to that position's cell model.
     */
    public static interface ItemBinder {
        void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, BaseCellModel cellModel);
    }
}
