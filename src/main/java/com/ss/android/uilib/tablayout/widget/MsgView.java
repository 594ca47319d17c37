/*
 * Draws the badge's text centred on one reused GradientDrawable. Its fill, stroke and corner
 * radius are rebuilt from the stored fields whenever a colour or stroke width is set, and again
 * after each layout.
 */
package com.ss.android.uilib.tablayout.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An unread-count badge: centered text on a rounded background with an optional stroke.
 */
public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor;
    private int strokeColor;
    private float strokeWidth;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        applyBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        applyBackground();
    }

    /**
     * In dp.
     */
    public void setStrokeWidth(float width) {
        strokeWidth = width;
        applyBackground();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius depends on the size, which is 0 before the first layout, so it is worked out
        // again once the view is laid out.
        applyBackground();
    }

    private void applyBackground() {
        background.setColor(backgroundColor);
        // Half the shorter side: an 18x18 px view gets radius 9, a circle, and a 40x18 one also
        // gets 9, a pill.
        background.setCornerRadius(Math.min(getWidth(), getHeight()) / 2f);
        background.setStroke((int) (strokeWidth * getResources().getDisplayMetrics().density + 0.5f), strokeColor);
        setBackground(background);
    }
}
