/*
 * Lets the user drag a content view vertically inside a container and dismiss it by flinging or
 * dragging it far enough. ViewDragHelper drives the gesture through ViewDragCallback, which
 * records the start position on capture and chooses dismiss-up, dismiss-down or reset on release.
 * The helper then settles the view to that target. Position changes fade the other children and
 * fire onDragReset or onDragDismissed once the settle reaches its target.
 */
package com.ss.android.application.article.largeimage;

import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

public class DraggableLargeImageHelper {

  public int contentViewId;
  public int bgViewId;

  // 上下限只能设置为全局的，view.getTop() 的极限逻辑还不清楚
  public int topLimit;
  /**
   * Both limits are recomputed on each capture as minus and plus the content height, i.e. fully
   * off the top or bottom edge.
   */
  public int bottomLimit;

  public interface DragListener {
    void onDragReset();

    void onDragDismissed();

    void onDragAlphaChanged(float alpha);
  }

  public DragListener dragListener;

  public ViewGroup container;
  public ViewDragHelper dragHelper;

  public class ViewDragCallback extends ViewDragHelper.Callback {
    public int capturedTop;
    //1 拖动中
    //2 恢复到原位置
    //3 到达顶部
    //4 到达底部
    public int mState;

    private ViewDragCallback() {}

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
      // A capture is refused while a previous settle is still running, and only the view with
      // contentViewId can be dragged.
      if (!dragHelper.continueSettling(false)
          && child.getId() == contentViewId) {
        mState = 1;
        capturedTop = child.getTop();
        topLimit = -child.getHeight();
        bottomLimit = child.getHeight();
        // Keeps ancestors from stealing the rest of the gesture once the drag has started.
        container.requestDisallowInterceptTouchEvent(true);
        return true;
      }
      return false;
    }

    @Override
    public int getOrderedChildIndex(int index) {
      return index;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
      // A positive range lets the helper treat vertical movement as a drag; here it is the larger
      // of the space above and below the child.
      return Math.max(child.getTop(), container.getHeight() - child.getTop());
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
      // Returning top unchanged leaves vertical movement unbounded.
      return top;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      updateAlpha(top - capturedTop);
      if (dragListener != null) {
        // The reset or dismiss callbacks only fire when the released state's target position is
        // reached exactly.
        if (2 == mState && capturedTop == top) {
          dragListener.onDragReset();
          mState = 0;
        } else if (3 == mState && topLimit == top
            || 4 == mState && bottomLimit == top) {
          dragListener.onDragDismissed();
          mState = 0;
        }
      }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
      // yvel 是滑动速度
      mState = 2;
      // A fling faster than 6000 px/s decides the direction regardless of distance; negative yvel
      // is upward.
      if (yvel < -6000.0F) {
        mState = 3;
      } else if (yvel > 6000.0F) {
        mState = 4;
      }
      if (mState == 2) {
        // Without a fast fling, moving more than a tenth of the container height dismisses. For
        // example, height 1000, capturedTop 0, released at -120 (below -100) gives state 3.
        if (releasedChild.getTop() < capturedTop - container.getHeight() / 10) {
          mState = 3;
        } else if (releasedChild.getTop() > capturedTop + container.getHeight() / 10) {
          mState = 4;
        }
      }

      // 到达顶部或者底部
      if (3 == mState) {
        dragHelper.settleCapturedViewAt(
            0,
            topLimit);
      } else if (4 == mState) {
        dragHelper.settleCapturedViewAt(
            0,
            bottomLimit);
      } else if (releasedChild.getTop() != capturedTop) {
        dragHelper.settleCapturedViewAt(
            0,
            capturedTop);
      } else { // 已在原位置
        // Already in place, so no settle runs and onDragReset is not fired.
        mState = 0;
      }

      // Triggers the redraw whose computeScroll steps the settle started above.
      container.postInvalidate();

    }

  }

  public DraggableLargeImageHelper(ViewGroup container){

    if (container == null) {
      return;
    }

    this.container = container;
    // With a null container this line never runs and dragHelper stays null. The 0.5 sensitivity
    // makes touch slop larger than the default.
    dragHelper = ViewDragHelper.create(container, .5f, new ViewDragCallback());
  }

  public void setContentViewId(int id){
    this.contentViewId = id;
  }

  public void setBgViewId(int id){
    this.bgViewId = id;
  }

  public void setDragListener(DragListener dragListener) {
    this.dragListener = dragListener;
  }

  public ViewDragHelper getDragHelper() {
    return dragHelper;
  }

  /**
   * Other children fade 16 times faster than the drag fraction, and the background view twice as
   * fast; the content view keeps its alpha. For example, delta 50 in a 1000 px container gives a
   * percent of 0.05, so the others fade to 0.2 and the background to 0.9. Others reach 0 at a
   * 6.25% drag and the background at 50%.
   */
  private void updateAlpha(int delta) {


    float percent = Math.abs((float) delta / container.getHeight());
    float val = 1.f - percent * 16;
    if (val < 0) {
      val = 0;
    }
    float bgAlpha = 1 - percent*2;
    if (bgAlpha < 0){
      bgAlpha = 0;
    }
    for (int i = 0; i < container.getChildCount(); i++) {
      View v  = container.getChildAt(i);
      if (v.getId() == contentViewId){
        continue;
      }
      if (v.getId() == bgViewId){
        v.setAlpha(bgAlpha);
      }else {
        v.setAlpha(val);
      }

    }

    if (dragListener != null) {
      // The listener gets the foreground alpha, not the background alpha.
      dragListener.onDragAlphaChanged(val);
    }

  }


}
