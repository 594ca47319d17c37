/*
 * Hosts a child with id comment_drag_view that can be dragged down to dismiss, using a
 * ViewDragHelper driven by the inner DragCallback. onInterceptTouchEvent first offers each event
 * to an optional intercept listener. It then tracks the down point and whether the finger passed
 * touch slop, hands a tap to the InterceptClickListener, and otherwise lets the drag helper
 * decide. As the child moves, a translucent background drawn behind the children fades. A settle
 * that lands one full child height below the start calls OnDragListener.onDismiss2, and
 * showDragView starts that same downward settle from code.
 */
package com.ss.android.buzz.comment.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import id.co.quavinia.R;

public class CommentRootView extends RelativeLayout {
  /**
   * A color resource id, not a color value; the constructor resolves it through getResources.
   */
  public static final int defaultColor = R.color.b;
  
  public long downTime;
  
  /**
   * Null until the first ACTION_DOWN reaches onInterceptTouchEvent; move and up events measure
   * their travel from it.
   */
  public float[] downCoords;
  
  public Paint backgroundPaint;
  
  public boolean drawBlackBg = true;
  
  public InterceptClickListener interceptClickListener;
  
  public boolean moved;
  
  public OnDragListener dragListener;
  
  /**
   * After the first successful showDragView, later calls return true without sliding again.
   */
  public boolean dragStarted;
  
  public OnTouchListener interceptTouchListener;
  
  public final DragCallback dragCallback = new DragCallback();
  
  public final ViewDragHelper dragHelper = ViewDragHelper.create(this, this.dragCallback);
  
  public final int touchSlop;
  
  public int statusBarColor = defaultColor;
  
  /**
   * Re-posting on each frame keeps the settle animating until continueSettling returns false.
   */
  public void computeScroll() {
    if (this.dragHelper.continueSettling(true))
      ViewCompat.postInvalidateOnAnimation(this); 
  }
  
  /**
   * Returns false only when no comment_drag_view child exists. It captures the child through the
   * callback so that startTop is set, then settles it one full height lower, the same end point a
   * closing release uses.
   */
  public boolean showDragView() {
    if (this.dragStarted)
      return true; 
    final View dragView = findViewById(R.id.comment_drag_view);
    if (dragView == null)
      return false; 
    this.dragStarted = true;
    final Runnable runnable = new Runnable() {
        public void run() {
          CommentRootView.this.dragCallback.tryCaptureView(dragView, 0);
          CommentRootView.this.dragHelper.smoothSlideViewTo(dragView, dragView.getLeft(), dragView.getTop() + dragView.getHeight());
          ViewCompat.postInvalidateOnAnimation(CommentRootView.this);
        }
      };
    // Wait for layout when the drag view has not been measured yet
    if (dragView.getHeight() <= 0) {
      // Posting defers the slide until layout can give the child a height; sliding by a zero
      // height would leave it in place.
      post(new Runnable() {
            public void run() {
              runnable.run();
            }
          });
    } else {
      runnable.run();
    } 
    return true;
  }
  
  public void setDrawBlackBg(boolean drawBlackBg) {
    this.drawBlackBg = drawBlackBg;
  }
  
  public void setInterceptClickListener(InterceptClickListener interceptClickListener) {
    this.interceptClickListener = interceptClickListener;
  }
  
  public void setOnDragListener(OnDragListener dragListener) {
    this.dragListener = dragListener;
  }
  
  public void setOnInterceptTouchListener(View.OnTouchListener interceptTouchListener) {
    this.interceptTouchListener = interceptTouchListener;
  }
  
  public void setStatusBarColor(int statusBarColor) {
    this.statusBarColor = statusBarColor;
  }
  
  /**
   * Always true, so every later event of an intercepted gesture reaches the drag helper.
   */
  public boolean onTouchEvent(MotionEvent event) {
    this.dragHelper.processTouchEvent(event);
    return true;
  }
  
  public void draw(Canvas canvas) {
    if (this.drawBlackBg)
      canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), this.backgroundPaint); 
    super.draw(canvas);
  }
  
  /**
   * A true from the intercept listener wins; on a tap's release the click listener's answer is
   * returned; otherwise the drag helper or RelativeLayout may claim the stream. Example: touchSlop
   * 8, down at (100, 200), up at (105, 204): both offsets are within 8, so onInterceptClick
   * decides.
   */
  public boolean onInterceptTouchEvent(MotionEvent event) {
    OnTouchListener onTouchListener = this.interceptTouchListener;
    boolean intercept = true;
    if (onTouchListener != null && onTouchListener.onTouch(this, event))
      return true; 
    // 0 is down, 1 is up and 2 is move; any other action, such as cancel, marks the gesture as
    // moved.
    int i = event.getActionMasked();
    if (i != 0) {
      if (i != 1) {
        if (i != 2) {
          this.moved = true;
        } else if (this.touchSlop < Math.abs(event.getX() - this.downCoords[0]) || this.touchSlop < Math.abs(event.getY() - this.downCoords[1])) {
          this.moved = true;
        } 
      } else if (!this.moved && this.touchSlop >= Math.abs(event.getX() - this.downCoords[0]) && this.touchSlop >= Math.abs(event.getY() - this.downCoords[1])) {
        InterceptClickListener interceptClickListener = this.interceptClickListener;
        if (interceptClickListener != null)
          return interceptClickListener.onInterceptClick(this); 
      } 
    } else {
      this.dragCallback.captureStarted = false;
      this.downTime = System.currentTimeMillis();
      this.downCoords = new float[] { event.getX(), event.getY() };
      this.moved = false;
    } 
    if (!this.dragHelper.shouldInterceptTouchEvent(event) && !super.onInterceptTouchEvent(event))
      intercept = false; 
    return intercept;
  }
  
  public CommentRootView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    this.backgroundPaint = new Paint();
    this.backgroundPaint.setColor(getResources().getColor(this.statusBarColor));
  }
  
  public class DragCallback extends ViewDragHelper.Callback {
    public int startTop;
    
    /**
     * Set even when capture is refused, so each gesture gets one attempt until the next
     * ACTION_DOWN clears it.
     */
    public boolean captureStarted;
    
    private DragCallback() {}
    
    public int getViewVerticalDragRange(View child) {
      return CommentRootView.this.getHeight() - CommentRootView.this.getPaddingTop();
    }
    
    /**
     * Accepts only while the helper is idle (state 0), the child is comment_drag_view and any drag
     * listener agrees. On success ancestors may no longer intercept the gesture, and startTop is
     * stored.
     */
    public boolean tryCaptureView(View child, int pointerId) {
      if (this.captureStarted)
        return false; 
      this.captureStarted = true;
      if (CommentRootView.this.dragHelper.getViewDragState() == 0 && 
        child.getId() == R.id.comment_drag_view && (CommentRootView.this.dragListener == null || CommentRootView.this.dragListener.canDrag(child))) {
        CommentRootView.this.getParent().requestDisallowInterceptTouchEvent(true);
        this.startTop = child.getTop();
        return true;
      } 
      return false;
    }
    
    /**
     * Stops the child at its starting top; there is no lower bound here.
     */
    public int clampViewPositionVertical(View child, int top, int dy) {
      return (top < this.startTop) ? this.startTop : top;
    }
    
    public void onViewReleased(View releasedChild, float xVelocity, float yVelocity) {
      // Slide back open unless flung down or dragged past half of its height
      boolean settleOpen;
      // Example: height 600, startTop 100, released at top 420 with no velocity: 320 exceeds 300,
      // so the child settles closed at 700.
      if (yVelocity > 0.0F || (
        !(yVelocity < 0.0F) && releasedChild.getTop() - this.startTop > releasedChild.getHeight() / 2)) {
        settleOpen = false;
      } else {
        settleOpen = true;
      } 
      CommentRootView.this.dragHelper.smoothSlideViewTo(releasedChild, releasedChild.getLeft(), settleOpen ? this.startTop : (this.startTop + releasedChild.getHeight()));
      ViewCompat.postInvalidateOnAnimation(CommentRootView.this);
    }
    
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      // 1 at startTop, 0.5 halfway down and 0 one full height down; times 128 this gives alpha
      // 128, 64 and 0.
      float f = 1.0F - (float)(changedView.getTop() - this.startTop) / changedView.getHeight();
      CommentRootView.this.backgroundPaint.setAlpha((int)(128.0F * f));
      ViewCompat.postInvalidateOnAnimation(CommentRootView.this);
      // State 2 is settling, so only an animated settle reports a dismiss, and only when it lands
      // at exactly startTop plus height.
      if (CommentRootView.this.dragHelper.getViewDragState() == 2) {
        int height = changedView.getHeight();
        if (top == this.startTop + height && CommentRootView.this.dragListener != null)
          CommentRootView.this.dragListener.onDismiss2(changedView); 
      } 
    }
  }
  
  public static interface OnDragListener {
    boolean canDrag(View view);
    
    /**
     * The two defaults call each other, so an implementation that overrides neither recurses until
     * the stack overflows.
     */
    default void onDismiss2(View view) {
      onDismiss(view);
    }

    /**
     * The GIF picker's name for onDismiss2: a listener gives one of the two.
     */
    default void onDismiss(View view) {
      onDismiss2(view);
    }
  }
  
  public static interface InterceptClickListener {
    boolean onInterceptClick(View view);
  }
}
