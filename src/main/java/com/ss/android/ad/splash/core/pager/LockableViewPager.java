/*
 * Makes a ViewPager page vertically. Each touch event has its x and y swapped and scaled to the
 * view's size before the base pager sees it, so a vertical drag is read as a horizontal swipe.
 * FadeSlideTransformer then cancels each page's horizontal offset and moves the page vertically by
 * the same fraction. While mScrollEnabled is false, all touches are ignored. A GestureDetector
 * also receives the events.
 */
package com.ss.android.ad.splash.core.pager;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {

    /**
     * Checked by both touch callbacks; setEnableScroll is its setter.
     */
    public boolean mScrollEnabled = true;
    /**
     * Must be set through setGestureDetector before touches arrive while scrolling is enabled,
     * because onTouchEvent uses it without a null check.
     */
    public GestureDetector mGestureDetector;

    public LockableViewPager(Context context) {
        super(context);
        initPager();
    }

    private void initPager() {
        setPageTransformer(true, new FadeSlideTransformer());
        setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
    }

    /**
     * Changes the event in place and returns the same object. With w=1080 and h=1920, the point
     * (108, 1536) becomes (864, 192). Applying it again gives (108, 1536), which is how
     * onInterceptTouchEvent restores the event.
     */
    private MotionEvent flipTouchEvent(MotionEvent event) {
        int w = getWidth();
        int h = getHeight();

        //由0.0-1.0映射到0-w
        float xc = event.getY() / (float) h * (float) w;
        //由0.0-1.0映射到0-h
        float yc = event.getX() / (float) w * (float) h;

        event.setLocation(xc, yc);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScrollEnabled) {
            boolean ret = super.onInterceptTouchEvent(flipTouchEvent(ev));
            //恢复之前的MotionEvent
            flipTouchEvent(ev);
            return ret;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScrollEnabled) {
            // The detector gets the event with its original coordinates, before the swap.
            mGestureDetector.onTouchEvent(event);
            return super.onTouchEvent(flipTouchEvent(event));
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any Throwable raised while dispatching is caught and reported as not handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            return false;
        }
    }

    public void setEnableScroll(boolean isEnable) {
        this.mScrollEnabled = isEnable;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.mGestureDetector = gestureDetector;
    }

    public static class FadeSlideTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position < -1.0f) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0.0f);
            } else if (position <= 1.0f) { // [-1,1]

                // At position 0.5, a page is shifted by -0.5*width horizontally and +0.5*height
                // vertically. Pages beyond ±1 are hidden.
                page.setAlpha(1.0f);
                //抵消横向位移，改为纵向滑动
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0.0f);
            }

        }
    }

}
