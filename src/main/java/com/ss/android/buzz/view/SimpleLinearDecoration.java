/*
 * Sets each item's offsets from its adapter position and paints the divider drawable into the gap
 * before every item but the first. Position 0 gets the start padding before it, every other item
 * gets the medium padding, and the last item also gets the end padding after it. The orientation
 * is fixed at construction and decides whether these offsets are horizontal or vertical. The alias
 * setters write the same fields as the plain setters, so both can be used in any order before
 * layout.
 */
package com.ss.android.buzz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a linear list: the start padding before the first item, the end padding after the last,
 * and between two items the medium padding, in which the divider drawable is drawn.
 */
public class SimpleLinearDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    /**
     * Compared only against LinearLayoutManager.HORIZONTAL; any other value lays the list out
     * vertically.
     */
    private final int orientation;
    /**
     * Stays null until setDrawableRes; while null, onDraw paints nothing and the gaps stay empty.
     */
    private Drawable drawable;
    private int sidePaddingStart;
    private int sidePaddingEnd;
    private int mediumPadding;

    public SimpleLinearDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    public void setDrawableRes(int res) {
        drawable = ContextCompat.getDrawable(context, res);
    }

    public void setSidePaddingStart(int padding) {
        sidePaddingStart = padding;
    }

    public void setSidePaddingEnd(int padding) {
        sidePaddingEnd = padding;
    }

    public void setMediumPadding(int padding) {
        mediumPadding = padding;
    }

    // The same settings under the names the recommended-users card gives them: the divider is the
    // space between two items, its width across a horizontal list, its height down a vertical one.
    public void setDividerRes(int res) {
        setDrawableRes(res);
    }

    public void setStartPadding(int padding) {
        setSidePaddingStart(padding);
    }

    public void setEndPadding(int padding) {
        setSidePaddingEnd(padding);
    }

    /**
     * Takes effect only on a horizontal list. On a vertical one setDividerSize(8, 12) leaves the
     * medium padding at 12.
     */
    public void setDividerWidth(int width) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            setMediumPadding(width);
        }
    }

    public void setDividerHeight(int height) {
        if (orientation != LinearLayoutManager.HORIZONTAL) {
            setMediumPadding(height);
        }
    }

    public void setDividerSize(int width, int height) {
        setDividerWidth(width);
        setDividerHeight(height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: a horizontal list of three items with start 16, medium 8 and end 16. Item 0
        // gets left 16, item 1 gets left 8, and item 2 gets left 8 and right 16. A single item
        // gets both the start and the end padding.
        int before = position == 0 ? sidePaddingStart : mediumPadding;
        int after = position == state.getItemCount() - 1 ? sidePaddingEnd : 0;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the first item, whose gap is the start padding, and any child without an
            // adapter position (-1).
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                int right = child.getLeft();
                // The drawable fills the medium gap left of the child, as tall as the child.
                drawable.setBounds(right - mediumPadding, child.getTop(), right, child.getBottom());
            } else {
                int bottom = child.getTop();
                // The drawable fills the medium gap above the child, as wide as the child.
                drawable.setBounds(child.getLeft(), bottom - mediumPadding, child.getRight(), bottom);
            }
            drawable.draw(canvas);
        }
    }
}
