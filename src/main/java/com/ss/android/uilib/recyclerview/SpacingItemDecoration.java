package com.ss.android.uilib.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around a list's items, in pixels; -1 leaves that side as it is. The bottom space goes
 * between items, and after the last one too when the mode is MODE_AFTER_LAST.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final int MODE_BETWEEN = 1;
    public static final int MODE_AFTER_LAST = 2;

    private final int left;
    private final int top;
    private final int bottom;
    private final int right;
    private final int mode;

    public SpacingItemDecoration(int left, int top, int bottom, int right, int mode) {
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.right = right;
        this.mode = mode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (left >= 0) {
            outRect.left = left;
        }
        if (top >= 0) {
            outRect.top = top;
        }
        if (right >= 0) {
            outRect.right = right;
        }
        boolean last = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        if (bottom >= 0 && (!last || mode == MODE_AFTER_LAST)) {
            outRect.bottom = bottom;
        }
    }
}
