/*
 * Supplies the parent visibility tracker with a RecyclerView's height, item count and attached
 * child views, and feeds it the visible window that a LinearLayoutManager reports.
 */
package com.ss.android.application.article.video;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerVisibilityTracker extends ViewVisibilityTracker<RecyclerView> {
    public RecyclerVisibilityTracker(PositionListener listener) {
        super(listener);
    }

    @Override
    public int getListBottom(RecyclerView listView) {
        return listView.getHeight();
    }

    @Override
    public int getItemCount(RecyclerView listView) {
        // Expects an adapter to be set on the list.
        return listView.getAdapter().getItemCount();
    }

    @Override
    public View getViewAt(RecyclerView listView, int position) {
        // getChildAt indexes the attached children, so position counts from the first laid-out
        // child, not from the adapter start.
        return listView.getChildAt(position);
    }

    public void updateVisibility(RecyclerView listView) {
        // Only LinearLayoutManager offers findFirstVisibleItemPosition, so other layout managers
        // produce no update.
        if (!(listView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
        // Passes the first visible adapter position, the number of attached children and the total
        // item count.
        super.onPositionChanged(listView, linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.getChildCount(), linearLayoutManager.getItemCount());
    }
}
