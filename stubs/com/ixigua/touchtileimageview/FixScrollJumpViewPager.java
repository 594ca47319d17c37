/*
 * Stands in for the touch-tile image view library's pager (com.ixigua.touchtileimageview, an outside
 * zoomable-image renderer that can't be had): a ViewPager whose page-change listener type is the
 * library's own.
 */
package com.ixigua.touchtileimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class FixScrollJumpViewPager extends ViewPager {
    public FixScrollJumpViewPager(Context context) {
        super(context);
    }

    public FixScrollJumpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library's page-change listener.
     */
    public interface f extends ViewPager.OnPageChangeListener {
    }
}
