/*
 * On each intercept check, it finds the page at the current scroll position and searches it depth
 * first for an ImageViewTouch. If that image's scale is above 1, the pager declines the gesture;
 * otherwise ViewPager decides as usual.
 */
package com.ss.android.uilib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ss.android.application.app.image.ImageViewTouch;

/**
 * A pager of zoomable pictures: it does not take a drag from a page whose picture is zoomed in,
 * so that the drag pans the picture.
 */
public class ImageViewTouchViewPager extends ViewPager {

    public ImageViewTouchViewPager(Context context) {
        super(context);
    }

    public ImageViewTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View page = findCurrentPage();
        ImageViewTouch image = page == null ? null : findImage(page);
        if (image != null && image.getScale() > 1f) {
            // Declining leaves the events with the child, so the zoomed picture pans; at scale 1
            // or below, paging works.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private View findCurrentPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The current page is the non-decor child whose left edge matches the scroll offset;
            // mid-swipe, when no edge lines up, none matches and the pager handles the event
            // itself.
            if (!lp.isDecor && child.getLeft() - getScrollX() == 0) {
                return child;
            }
        }
        return null;
    }

    private static ImageViewTouch findImage(View view) {
        if (view instanceof ImageViewTouch) {
            return (ImageViewTouch) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // First match wins, so a page with several zoomable images is judged by the first
                // in child order.
                ImageViewTouch found = findImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
