/*
 * Slides its content vertically between a closed and an opened offset by scrolling itself to
 * negative y values, with a RecyclerView or WebView inside as the associated scrolling child. A
 * gesture first passes onInterceptTouchEvent, which takes it only when it is vertical and heads
 * away from the current bound; onTouchEvent then moves the panel in capped steps and feeds a
 * GestureDetector whose fling starts an OverScroller, replayed frame by frame in computeScroll.
 * scrollTo is where progress is reported and the open or closed state flips. A scroll listener on
 * the associated RecyclerView keeps the draggable flag current and relays item scroll events to
 * ItemScrollListeners. Callers must set minOffset and maxOffset; while they are equal no progress
 * or state is reported.
 */
package com.ss.android.application.app.nativeprofile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.common.utility.collection.ListenerContainer;
import com.bytedance.i18n.business.framework.legacy.service.debug.DebugConfig;

public class ProfileScrollDownLayout extends FrameLayout {

    /**
     * getCurrentStatus maps every value here other than CLOSED to OPENED; MOVING is set while
     * dragging and when a touch stops a running fling.
     */
    private enum InnerStatus {
        INITIAL, //init
        OPENED, // 完全打开
        CLOSED, // 完全关闭
        MOVING, // 手动移动
        SCROLLING // 自动滚动
    }

    /**
     * The state handed to ScrollChangedListener and returned by getCurrentStatus.
     */
    public enum Status {
        OPENED, // 完全打开
        CLOSED // 完全关闭
    }

    /**
     * One listener gets state changes, a progress of 0 at the closed bound to 1 at the opened
     * bound, and the settled signal from computeScroll.
     */
    public interface ScrollChangedListener {

        void onStatusChanged(Status status);

        void onScrollProgress(float progress);

        void onScrollSettled();
    }

    public interface ItemScrollListener {
        void onScrolled(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem,
                int visibleItemCount);

        void onScrollStateChanged(RecyclerView recyclerView, int state);
    }

    // 手指按下时记录的起始位置
    private float downX;
    /**
     * In onInterceptTouchEvent this is the press point; onTouchEvent re-sets it on each move, so
     * there it holds the previous move's y.
     */
    private float downY;
    // 上次触摸的位置
    private float lastX;
    /**
     * Set only on ACTION_DOWN, so intercept distances are measured from the press point, not from
     * the previous move.
     */
    private float lastY;

    // 关闭状态下是否允许拖动
    private boolean draggable = true;
    /**
     * Cleared for the rest of a gesture once a move turns out mostly horizontal; DOWN, UP and
     * CANCEL set it again.
     */
    private boolean interceptAllowed = true;

    /**
     * True while this view owns the gesture; onTouchEvent ignores every event unless it is set.
     */
    private boolean moving = false;

    /**
     * Attached to the associated RecyclerView; every callback refreshes draggable before relaying
     * the event.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateDraggable(recyclerView);

            // 把监听到的滚动事件传给Panel的所有ScrollListener
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // Relayed only for LinearLayoutManager; the child count is passed on as the visible
            // item count.
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisiblePosition =
                        ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                int lastVisitablePosition =
                        com.ss.android.uilib.feed.LayoutManagerHelper.findLastVisibleItemPosition(layoutManager);
                int itemCount = recyclerView.getChildCount();
                dispatchScrolled(recyclerView, firstVisiblePosition, lastVisitablePosition,
                        itemCount);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            updateDraggable(recyclerView);
            dispatchScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * While false, onInterceptTouchEvent takes no gesture at all.
     */
    private boolean enabled = true;

    // 水平滑动较大时不拦截
    private final boolean allowHorizontalIntercept = true;

    /**
     * Package-visible; fling sets it back to true whenever it stops at a bound.
     */
    boolean autoComplete = true;

    private final GestureDetector.OnGestureListener flingListener =
            new GestureDetector.SimpleOnGestureListener() {
                // Each branch calls fling exactly once with the negated velocity, so a downward
                // swipe (positive velocityY) opens the panel and an upward one closes it;
                // autoComplete only changes the return value, which onTouchEvent ignores.
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                        float velocityY) {
                    if (velocityY > 10) {
                        if (autoComplete) {
                            fling((int) -velocityY);
                            return true;
                        }
                    } else if (velocityY < 10 && autoComplete) {
                        fling((int) -velocityY);
                        return true;
                    }
                    fling((int) -velocityY);
                    return false;
                }
            };

    private ScrollChangedListener scrollChangedListener;
    /**
     * INITIAL is reported as OPENED, so onInterceptTouchEvent skips its draggable refresh until a
     * bound is first reached.
     */
    private InnerStatus innerStatus = InnerStatus.INITIAL;

    // 打开状态时的滚动偏移
    private int maxOffset = 0;
    // 滚动到关闭状态时候，这个对内部view来说是距离底部的距离。
    private int minOffset = 0;
    /**
     * Set by setAssociatedListView; applyBottomPadding adds minOffset to its bottom padding.
     */
    private View associatedView; // The only child which can be scrolled to the max, e.g. RecyclerView

    private ListenerContainer<ItemScrollListener> listeners = new ListenerContainer<>();

    /**
     * Drives flings between -maxOffset and -minOffset; computeScroll reads it on each frame.
     */
    private OverScroller scroller = new OverScroller(getContext());
    private GestureDetector gestureDetector = new GestureDetector(getContext().getApplicationContext(), flingListener);

    public ProfileScrollDownLayout(@NonNull Context context) {
        super(context);
    }

    public ProfileScrollDownLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProfileScrollDownLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Equal offsets would make the progress divide by zero, so neither progress nor state is
        // reported then.
        if (maxOffset == minOffset) {
            return;
        }
        // With minOffset 200 and maxOffset 800, y -500 gives (500 - 200) / 600 = 0.5, y -200 gives
        // 0 and y -800 gives 1.
        dispatchProgress((float) (-y - minOffset) / (maxOffset - minOffset));
        // State changes only when y lands exactly on a bound, and each change is dispatched once;
        // values between bounds leave the state as it was.
        if (y == -minOffset) {
            // 不能滚动时候，滑动停止
            if (innerStatus != InnerStatus.CLOSED) {
                innerStatus = InnerStatus.CLOSED;
                dispatchStatus(Status.CLOSED);
            }
        } else if (y == -maxOffset) {
            if (innerStatus != InnerStatus.OPENED) {
                innerStatus = InnerStatus.OPENED;
                dispatchStatus(Status.OPENED);
            }
        }
    }

    private void dispatchStatus(Status status) {
        // The field is read once into a local so the null check and the call use the same
        // listener.
        ScrollChangedListener listener = scrollChangedListener;
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    private void dispatchProgress(float progress) {
        ScrollChangedListener listener = scrollChangedListener;
        if (listener != null) {
            listener.onScrollProgress(progress);
        }
    }

    @Override
    public void computeScroll() {

        // While the fling runs, the view moves and another frame is requested until y reaches
        // either bound, where the animation is stopped at once.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollTo(0, y);
            if (y != -minOffset && y != -maxOffset) {
                invalidate();
            } else {
                scroller.abortAnimation();
            }
        }

        // Runs on every pass once the scroller is done, including passes not started by a fling,
        // so onScrollSettled can fire many times.
        if (scroller.isFinished() || !scroller.computeScrollOffset()) {
            if (scrollChangedListener != null) {
                scrollChangedListener.onScrollSettled();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While closed, dragging is allowed only if the associated list is at its top, so a
        // scrolled list keeps the gesture for itself.
        final Status currentStatus=getCurrentStatus();
        if(currentStatus==Status.CLOSED){
            setDraggable(!isAssociatedScrolled());
        }
        if (!enabled) {
            com.ss.android.utils.kit.Logger.debug("ProfileTest", "ProfileScrollDownLayout interceptTouch1 = false  isDraggable = " + draggable + " mCurrentInnerStatus = " + innerStatus.toString());
            return false;
        }
        if (!draggable && innerStatus == InnerStatus.CLOSED) {
            com.ss.android.utils.kit.Logger.debug("ProfileTest", "ProfileScrollDownLayout interceptTouch2 = false  isDraggable = " + draggable + " mCurrentInnerStatus = " + innerStatus.toString());
            return false;
        }

        int action = ev.getAction();
        switch (action) {
            // A press during a running fling stops it and takes the gesture at once in MOVING
            // state, so the user catches the panel mid-flight.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                lastY = downY;
                interceptAllowed = true;
                moving = false;
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    innerStatus = InnerStatus.MOVING;
                    moving = true;
                    if (DebugConfig.LOG_ENABLED)
                        com.ss.android.utils.kit.Logger.debug("ProfileTest", "ProfileScrollDownLayout interceptTouch3 = true  isDraggable = " + draggable + " mCurrentInnerStatus = " + innerStatus.toString());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gesture end resets the per-gesture flags for the next press.
                interceptAllowed = true;
                moving = false;
                if (DebugConfig.LOG_ENABLED)
                    com.ss.android.utils.kit.Logger.debug("ProfileTest", "ProfileScrollDownLayout interceptTouch4 = false  isDraggable = " + draggable + " mCurrentInnerStatus = " + innerStatus.toString());
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture was already judged horizontal and stays with the children.
                if (!interceptAllowed) {
                    if (DebugConfig.LOG_ENABLED)
                        com.ss.android.utils.kit.Logger.debug("ProfileTest", "ProfileScrollDownLayout ACTION_MOVE interceptTouch1 = false  isDraggable = " + draggable + " mCurrentInnerStatus = " + innerStatus.toString());
                    return false;
                }
                // The gesture is already owned, e.g. after catching a fling, so interception
                // continues without new checks.
                if (moving) {
                    if (DebugConfig.LOG_ENABLED)
                        com.ss.android.utils.kit.Logger.debug("ProfileTest", "ProfileScrollDownLayout ACTION_MOVE interceptTouch2 = true  isDraggable = " + draggable + " mCurrentInnerStatus = " + innerStatus.toString());
                    return true;
                }

                // Because lastX and lastY change only on a press, dy is the total travel since
                // then: down at y 300 and a move at 306 give dy 6, which stays below the 10 px
                // threshold and is not taken; a move at 315 gives 15 and goes on to the checks
                // below.
                int dy = (int) (ev.getY() - lastY);
                int dx = (int) (ev.getX() - lastX);
                if (Math.abs(dy) < 10) {
                    if (DebugConfig.LOG_ENABLED)
                        com.ss.android.utils.kit.Logger.debug("ProfileTest", "ProfileScrollDownLayout ACTION_MOVE interceptTouch3 = false  isDraggable = " + draggable + " mCurrentInnerStatus = " + innerStatus.toString());
                    return false;
                }
                // 减小水平滑动干扰
                if (Math.abs(dy) < Math.abs(dx) && allowHorizontalIntercept) {
                    // Mostly horizontal: give up for the rest of this gesture.
                    interceptAllowed = false;
                    moving = false;
                    if (DebugConfig.LOG_ENABLED)
                        com.ss.android.utils.kit.Logger.debug("ProfileTest", "ProfileScrollDownLayou ACTION_MOVEt interceptTouch4 = false  isDraggable = " + draggable + " mCurrentInnerStatus = " + innerStatus.toString());
                    return false;
                }
                // At a bound only movement away from it is taken: closed lets an upward move (dy <
                // 0) reach the child, opened lets a downward move reach it; any other state takes
                // both directions.
                if (innerStatus == InnerStatus.CLOSED) {
                    if (dy < 0) {
                        if (DebugConfig.LOG_ENABLED)
                            Log.d("ProfileTest", "ProfileScrollDownLayout ACTION_MOVE interceptTouch5 = false  isDraggable = " + draggable + " mCurrentInnerStatus = " + innerStatus.toString());
                        return false;
                    }
                } else if (innerStatus == InnerStatus.OPENED) {
                    if (dy > 0) {
                        if (DebugConfig.LOG_ENABLED)
                            com.ss.android.utils.kit.Logger.debug("ProfileTest", "ProfileScrollDownLayout ACTION_MOVE interceptTouch6 = false  isDraggable = " + draggable + " mCurrentInnerStatus = " + innerStatus.toString());
                        return false;
                    }
                }

                if (DebugConfig.LOG_ENABLED)
                    com.ss.android.utils.kit.Logger.debug("ProfileTest", "ProfileScrollDownLayout ACTION_MOVE interceptTouch7 = true  isDraggable = " + draggable + " mCurrentInnerStatus = " + innerStatus.toString());
                // From here on onTouchEvent handles the gesture.
                moving = true;
                return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!moving) {
            return false;
        }
        // Every event goes to the detector so it can measure the fling velocity at release.
        gestureDetector.onTouchEvent(ev);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                final int magic = 1;
                // Travel since the previous handled event, capped at 30 px per event, so a 45 px
                // jump moves 30; a positive value (finger down) lowers scrollY and opens the
                // panel.
                int actualOffset = (int) ((ev.getY() - downY) * magic);
                actualOffset = (int) Math.signum(actualOffset) * Math.min(Math.abs(actualOffset), 30);
                // 处理正常的下拉情况
                if (actualOffset <= 0 && getScrollY() >= -minOffset) {
                    // Moving up while already at the closed bound is consumed without moving.
                    return true;
                }
                // 处理正常上拉情况
                if (actualOffset >= 0 && getScrollY() <= -maxOffset) {
                    // Moving down while already at the opened bound is consumed without moving.
                    return true;
                }
                innerStatus = InnerStatus.MOVING;
                // E.g. scrollY -500 and offset 30 give -530; near the top, scrollY -790 with
                // maxOffset 800 clamps to -800 and scrollTo reports OPENED.
                int want = getScrollY() - actualOffset;
                if (want >= -minOffset) {
                    scrollTo(0, -minOffset);
                } else if (want <= -maxOffset) {
                    scrollTo(0, -maxOffset);
                } else {
                    scrollTo(0, want);
                }
                // Re-anchors so the next move measures from this point.
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a release after real movement is consumed; onDragRelease then runs only
                // when autoComplete is on.
                if (innerStatus == InnerStatus.MOVING) {
                    if (autoComplete) {
                        onDragRelease();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    // 按给定速度惯性滚动，已在边界时只更新状态
    public void fling(int velocityY) {
        // Positive velocity moves toward -minOffset (closing) and negative toward -maxOffset
        // (opening).
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        final int maxVelocity = vc.getScaledMaximumFlingVelocity();
        // Already at the bound in the fling's direction: nothing animates and the state is set
        // directly, without a dispatchStatus call.
        if (velocityY > 0 && getScrollY() == -minOffset) {
            autoComplete = true;
            innerStatus = InnerStatus.CLOSED;
            return;
        } else if (velocityY < 0 && getScrollY() == -maxOffset) {
            autoComplete = true;
            innerStatus = InnerStatus.OPENED;
            return;
        }
        if (scroller != null) {
            scroller.abortAnimation();
            // Clamped to the platform's maximum fling velocity; invalidate then makes
            // computeScroll replay the fling inside [-maxOffset, -minOffset].
            velocityY = Math.max(-maxVelocity, Math.min(velocityY, maxVelocity));
            scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, -maxOffset, -minOffset);
            invalidate();
        }
    }

    // 拖动中手指松开时调用，默认不做处理
    public void onDragRelease() {

    }

    public void setAutoComplete(boolean autoComplete) {
        this.autoComplete = autoComplete;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Scrolling forward stays possible until -scrollY reaches minOffset (closed), backward
        // until it reaches maxOffset (opened).
        if (direction > 0) {
            return -getScrollY() <= minOffset ? false : true;
        } else {
            return -getScrollY() >= maxOffset ? false : true;
        }
    }

    public int getMinOffset() {
        return minOffset;
    }

    public void setMinOffset(int minOffset) {
        // Neither moves the view nor reapplies the list's bottom padding; the new value counts
        // from the next scroll or association.
        this.minOffset = minOffset;
    }

    public int getMaxOffset() {
        return maxOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setDraggable(boolean isDraggable) {
        this.draggable = isDraggable;
    }

    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    /**
     * INITIAL and MOVING also report OPENED.
     */
    public Status getCurrentStatus() {
        switch (innerStatus) {
            case CLOSED:
                return Status.CLOSED;
            case OPENED:
                return Status.OPENED;
        }
        return Status.OPENED;
    }

    public void setAssociatedListView(RecyclerView associatedListView) {
        // Null is ignored and keeps the current view. The shared listener is removed from a
        // previous RecyclerView first, so the old list stops updating this panel.
        if (associatedListView == null) {
            return;
        }
        if (associatedView != null && associatedView instanceof RecyclerView) {
            ((RecyclerView) associatedView).removeOnScrollListener(scrollListener);
        }
        clearAssociatedView();

        associatedListView.addOnScrollListener(scrollListener);
        updateDraggable(associatedListView);

        associatedView = associatedListView;
        // From here the list's bottom padding grows by minOffset.
        bottomPadding = 0;
        applyBottomPadding();
        if (DebugConfig.LOG_ENABLED)
            com.ss.android.utils.kit.Logger
                    .debug("ProfileTest",
                            "mAssociatedView = " + (associatedView != null ? ""
                                    + associatedView + " ScrollY = " + associatedView.getScrollY() : " Null"));
    }

    public View getAssociatedView() {
        return associatedView;
    }

    private int bottomPadding;

    /**
     * Only the bottom padding changes: with minOffset 200 and bottomPadding 0 it becomes 200, and
     * the other sides keep their values.
     */
    private void applyBottomPadding() {
        if (associatedView != null) {
            associatedView.setPadding(associatedView.getPaddingLeft(),
                    associatedView.getPaddingTop(),
                    associatedView.getPaddingRight(),
                    bottomPadding +
                            minOffset);
        }
    }

    /**
     * Draggable only when the list is empty, or uses LinearLayoutManager with item 0 first and its
     * top flush with the top padding; every other case, including other layout managers, clears
     * it.
     */
    public void updateDraggable(RecyclerView rv) {
        if (rv.getChildCount() == 0) {
            setDraggable(true);
        } else {
            final RecyclerView.LayoutManager lm = rv.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                final LinearLayoutManager manager = (LinearLayoutManager) lm;
                final int firstVisible = manager.findFirstVisibleItemPosition();
                if (firstVisible == 0) {
                    View firstChild = rv.getChildAt(0);
                    if (firstChild.getTop() == rv.getPaddingTop()) {
                        setDraggable(true);
                        return;
                    }
                }
                setDraggable(false);
            } else {
                setDraggable(false);
            }
        }
    }

    /**
     * Forwards the positions from scrollListener to each registered ItemScrollListener.
     */
    public void dispatchScrolled(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem,
            int visibleItemCount) {
        for (ItemScrollListener listener : listeners) {
            listener.onScrolled(recyclerView, firstVisibleItem, lastVisibleItem, visibleItemCount);
        }
    }

    public void dispatchScrollStateChanged(RecyclerView recyclerView, int newState) {
        for (ItemScrollListener listener : listeners) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    private void clearAssociatedView() {
        // Only clears the field; setAssociatedListView removes the scroll listener before calling
        // this.
        associatedView = null;
    }

    public boolean isAssociatedScrolled() {

        // A RecyclerView counts as scrolled by its computed vertical offset, a WebView by its
        // scrollY; any other view, or none, counts as not scrolled.
        if (associatedView instanceof RecyclerView &&
                ((RecyclerView) associatedView).computeVerticalScrollOffset() > 0) {
            if (DebugConfig.LOG_ENABLED)
                com.ss.android.utils.kit.Logger
                        .debug("ProfileTest",
                                "mAssociatedView = " + (associatedView != null ? ""
                                        + associatedView + " ScrollY = " + ((RecyclerView) associatedView)
                                        .computeVerticalScrollOffset() : " Null"));
            return true;
        } else if (associatedView instanceof WebView && associatedView.getScrollY() > 0) {
            return true;
        }
        return false;
    }
}
