/*
 * onMeasure walks the children in order, wraps them into lines and records each one's left and top
 * in positions; onLayout only replays those positions, so it depends on the measure before it.
 * GONE children and those on a line past maxLine get a left of -1 and are laid out empty. The size
 * it asks for covers the widest line and the placed lines, resolved against the parent's spec.
 */
package com.ss.android.uilib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line where a child would pass the right
 * edge; children past the last of maxLine lines are not shown.
 */
public class HorizontalFlowLayout extends ViewGroup {
    /**
     * Lines count from 1, so a value below 1 places no child.
     */
    private int maxLine = Integer.MAX_VALUE;
    // Each child's left and top from the last measure; a left of -1 is a child that is not shown.
    private int[] positions = new int[0];

    public HorizontalFlowLayout(Context context) {
        super(context);
    }

    public HorizontalFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    /**
     * How many children the last measure placed within the maxLine lines.
     */
    public int getVisibleChildCount() {
        int count = 0;
        // Two ints per child, so i runs to half the array's length.
        for (int i = 0; i * 2 < positions.length; i++) {
            if (positions[i * 2] >= 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit no child wraps, and all go on one line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int right = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int x = getPaddingLeft();
        int lineTop = getPaddingTop();
        int lineHeight = 0;
        int widest = 0;
        int line = 1;
        positions = new int[getChildCount() * 2];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Marked as not shown first, so a GONE child or one cut by maxLine keeps -1.
            positions[i * 2] = -1;
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // The x test stops a child wider than the line from wrapping onto an empty line; it
            // stays alone on the current one.
            if (bounded && x > getPaddingLeft() && x + childWidth > right) {
                line++;
                lineTop += lineHeight;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            // Line only grows, so once past maxLine every later child is skipped; lineTop has
            // already taken the last shown line's height, and lineHeight is 0.
            if (line > maxLine) {
                continue;
            }
            positions[i * 2] = x + lp.leftMargin;
            positions[i * 2 + 1] = lineTop + lp.topMargin;
            x += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            // x is the right edge of the child's margin, and it includes the left padding; the
            // right padding is added below.
            widest = Math.max(widest, x);
        }
        // Example: no padding, maxLine 2, children 60 wide and 30 high, width exactly 100: each
        // child takes its own line, the third is cut, and the height asked is 60.
        setMeasuredDimension(resolveSize(Math.max(widest + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(lineTop + lineHeight + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bound on positions covers children added since the last measure, which have no
        // entry.
        for (int i = 0; i < getChildCount() && i * 2 < positions.length; i++) {
            View child = getChildAt(i);
            int left = positions[i * 2];
            if (left < 0) {
                // Past the last line: laid out empty, so it does not show.
                child.layout(0, 0, 0, 0);
            } else {
                int top = positions[i * 2 + 1];
                // The stored left and top already include the margins.
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }
}
