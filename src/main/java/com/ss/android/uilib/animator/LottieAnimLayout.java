/*
 * Intercepts a leftward drag once its translate view can scroll no further right, then moves that
 * view with the finger and reports it to the listener until the finger lifts. Nothing is
 * intercepted until setTranslateView and a positive setMaxDragDistance have been called and the
 * layout is enabled. The intercept step sets dragging and resets downX, and onTouchEvent measures
 * from there; on up or cancel it springs the view back and clears the state.
 */
package com.ss.android.uilib.animator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pulls its list past the end: once the list can scroll no further, a drag toward the start moves
 * it aside by up to maxDragDistance and reports the progress; letting go at the full distance is a
 * release, and the list slides back.
 */
public class LottieAnimLayout extends FrameLayout {
    public interface OnDragListener {
        // Each pair is one call under two names; a listener overrides one of each.
        default void onDrag(float distance, float progress) {
            onDragProgress(distance, progress);
        }

        default void onDragRelease() {
            onDragTriggered();
        }

        default void onDragProgress(float force, float progress) {
            onDrag(force, progress);
        }

        default void onDragTriggered() {
            onDragRelease();
        }
    }

    /**
     * Scaled to the device, so a drag counts only once it passes the platform's slop.
     */
    private final int touchSlop;
    private boolean enable = true;
    private View translateView;
    private OnDragListener listener;
    private float maxDragDistance;
    private float downX;
    private float distance;
    private boolean dragging;

    public LottieAnimLayout(Context context) {
        this(context, null);
    }

    public LottieAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTranslateView(View view) {
        translateView = view;
    }

    public void setOndragListener(OnDragListener listener) {
        this.listener = listener;
    }

    public float getMaxDragDistance() {
        return maxDragDistance;
    }

    public void setMaxDragDistance(float maxDragDistance) {
        this.maxDragDistance = maxDragDistance;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || translateView == null || maxDragDistance <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        // canScrollHorizontally(1) asks whether the view still has content to its right; only when
        // it has none is the drag taken.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX - ev.getX() > touchSlop
                && !translateView.canScrollHorizontally(1)) {
            dragging = true;
            // Distance is measured from the point of capture, not the down point, so the view
            // starts moving from zero instead of jumping by the slop.
            downX = ev.getX();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // Clamped to 0..maxDragDistance: with a max of 200, a 250 px drag gives 200 and
            // progress 1, and a drag back past the capture point gives 0.
            distance = Math.max(0f, Math.min(maxDragDistance, downX - ev.getX()));
            translateView.setTranslationX(-distance);
            if (listener != null) {
                listener.onDrag(distance, distance / maxDragDistance);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Only a lift at the full distance counts; a cancel never does, however far the drag
            // went.
            boolean released = action == MotionEvent.ACTION_UP && distance >= maxDragDistance;
            dragging = false;
            distance = 0f;
            translateView.animate().translationX(0f).start();
            if (listener != null) {
                // Zero progress is reported before any release, so the listener sees the return
                // first.
                listener.onDrag(0f, 0f);
                if (released) {
                    listener.onDragRelease();
                }
            }
        }
        // Every event of a captured drag is consumed here.
        return true;
    }
}
