/*
 * Root layout for the large-image viewer that hands all touch handling and settle animation to the
 * ViewDragHelper from a DraggableLargeImageHelper, and paints a background colour behind its
 * children. setDraggableLargeImageHelper must be called before any touch event, scroll computation
 * or delegating setter, since both helper fields start null. The id and listener setters pass
 * straight through to the draggable helper.
 */
package com.ss.android.application.article.largeimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import id.co.quavinia.R;

public class LargeImageRootRelativeLayout extends RelativeLayout{
  public static final int DEFAULT_BG_COLOR_RES = R.color.a;
  public ViewDragHelper viewDragHelper;
  public DraggableLargeImageHelper draggableHelper;
  public int bgColorRes = DEFAULT_BG_COLOR_RES;
  public Paint bgPaint = new Paint();

  @Override
  public void computeScroll() {
    // Steps a settle started by settleCapturedViewAt and keeps requesting animation frames until
    // it finishes.
    if (viewDragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // The helper decides when a gesture becomes a drag and this layout takes over the touch stream
    // from the children.
    return viewDragHelper.shouldInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    viewDragHelper.processTouchEvent(event);
    // Always consumes, so the layout keeps receiving the rest of the gesture.
    return true;
  }

  public void setBgViewId(int id){
    draggableHelper.setBgViewId(id);
  }

  public void setContentViewId(int id){
    draggableHelper.setContentViewId(id);
  }

  public void setOnDragListener(DraggableLargeImageHelper.DragListener draglistener){
    draggableHelper.setDragListener(draglistener);
  }

  public void setDraggableLargeImageHelper(DraggableLargeImageHelper helper){
    this.draggableHelper = helper;
    this.viewDragHelper = helper.getDragHelper();
  }

  public LargeImageRootRelativeLayout(Context context) {
    super(context);
    bgPaint.setColor(getResources().getColor(bgColorRes));
  }

  @Override
  public void draw(Canvas canvas) {
    // Background is filled before super.draw so the children, which the drag helper fades, are
    // drawn over it.
    canvas.drawColor(getResources().getColor(bgColorRes));
    super.draw(canvas);
  }

  public LargeImageRootRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    bgPaint.setColor(getResources().getColor(bgColorRes));
  }

  public LargeImageRootRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    bgPaint.setColor(getResources().getColor(bgColorRes));
  }

  public LargeImageRootRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    bgPaint.setColor(getResources().getColor(bgColorRes));
  }
}
