/*
 * Scrolls a RecyclerView so the given adapter position sits at the top edge. Afterwards, on the
 * view's message queue, it tells any ScrollListener stored under the auto-play strategy tag that
 * the list scrolled to the top.
 */
package com.ss.android.buzz.feed.framework;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.co.quavinia.R;

public final class RecyclerScrollHelper {
    public static final void scrollToPositionTop(RecyclerView recyclerView, int position) {
        // A null view is ignored, and no listener is told anything.
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // An offset of 0 puts the item's top flush with the list's top. Other layout managers fall
        // back to scrollToPosition, which only brings the item into view.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        final RecyclerView recyclerView2 = recyclerView;
        // Once the scroll has been posted, notify the listener stored in the view's tag, if any.
        recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                ScrollListener scrollListener;
                Object tag = recyclerView2.getTag(R.id.recycle_view_auto_play_strategy);
                // A missing tag, or a tag of any other type, counts as no listener.
                if (!(tag instanceof ScrollListener)) {
                    tag = null;
                }
                ScrollListener scrollListener2 = (ScrollListener) tag;
                if (scrollListener2 != null) {
                    scrollListener = scrollListener2;
                } else {
                    scrollListener = null;
                }
                if (scrollListener != null) {
                    scrollListener.onScrollToTop();
                }
            }
        });
    }
}
