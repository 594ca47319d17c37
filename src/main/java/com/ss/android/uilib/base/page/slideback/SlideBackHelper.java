package com.ss.android.uilib.base.page.slideback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Slide back to close: the page's content view is wrapped in a frame that lets a drag starting at
 * the left edge move the page to the right. Released past a third of its width the page slides
 * out and its activity is finished, else it slides back.
 */
public class SlideBackHelper {
  public static final int STATE_IDLE = 0;
  public static final int STATE_DRAGGING = 1;
  public static final int STATE_SETTLING = 2;

  /**
   * Told once the page has been slid away and its activity finished.
   */
  public interface OnSlideBackListener {
    void onSlideBackFinished();
  }

  public interface OnSlideStateListener {
    void onSlideStateChanged(int state);
  }

  private final SlideBackCallback callback;
  private boolean slideEnabled = true;
  private int edgeSizeDp = 24;
  private OnSlideStateListener stateListener;

  public SlideBackHelper(SlideBackCallback callback) {
    this.callback = callback;
  }

  public void setSlideEnabled(boolean enabled) {
    slideEnabled = enabled;
  }

  /** The older pages' name for setSlideEnabled. */
  public void setSlideable(boolean slideable) {
    setSlideEnabled(slideable);
  }

  /**
   * Puts the activity's content, set without this helper, into the sliding frame; content that
   * is already in it stays.
   */
  public void attach() {
    Activity activity = callback.getActivity();
    ViewGroup root = activity != null ? (ViewGroup) activity.findViewById(android.R.id.content) : null;
    if (root == null || root.getChildCount() != 1 || root.getChildAt(0) instanceof SlideFrame) {
      return;
    }
    View content = root.getChildAt(0);
    root.removeView(content);
    root.addView(wrapContentView(content));
  }

  /**
   * Width of the left edge, in dp, where a drag may start.
   */
  public void setEdgeSize(int dp) {
    edgeSizeDp = dp;
  }

  public void setOnSlideStateListener(OnSlideStateListener listener) {
    stateListener = listener;
  }

  public View wrapContentView(View content) {
    if (content == null || content instanceof SlideFrame) {
      return content;
    }
    SlideFrame frame = new SlideFrame(content.getContext());
    ViewGroup.LayoutParams params = content.getLayoutParams();
    frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    if (params != null) {
      frame.setLayoutParams(params);
    }
    return frame;
  }

  private void notifyState(int state) {
    if (stateListener != null) {
      stateListener.onSlideStateChanged(state);
    }
  }

  private void onSlidOut() {
    Activity activity = callback.getActivity();
    callback.finishActivity();
    if (activity instanceof OnSlideBackListener) {
      ((OnSlideBackListener) activity).onSlideBackFinished();
    }
  }

  private class SlideFrame extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean fromEdge;
    private boolean dragging;

    SlideFrame(Context context) {
      super(context);
      touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View page() {
      return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
      if (!slideEnabled) {
        return super.onInterceptTouchEvent(ev);
      }
      switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          downX = ev.getX();
          downY = ev.getY();
          fromEdge = downX <= edgeSizeDp * getResources().getDisplayMetrics().density;
          dragging = false;
          break;
        case MotionEvent.ACTION_MOVE:
          float dx = ev.getX() - downX;
          // Only a mostly horizontal drag to the right from the edge is taken from the page.
          if (fromEdge && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            notifyState(STATE_DRAGGING);
            return true;
          }
          break;
        default:
          break;
      }
      return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
      View page = page();
      if (!dragging || page == null) {
        return super.onTouchEvent(ev);
      }
      switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
          page.setTranslationX(Math.max(0f, ev.getX() - downX));
          return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          dragging = false;
          settle(page, ev.getActionMasked() == MotionEvent.ACTION_UP
              && page.getTranslationX() > getWidth() / 3f);
          return true;
        default:
          return true;
      }
    }

    private void settle(final View page, final boolean out) {
      notifyState(STATE_SETTLING);
      page.animate().translationX(out ? getWidth() : 0f).setDuration(200).withEndAction(new Runnable() {
        @Override
        public void run() {
          notifyState(STATE_IDLE);
          if (out) {
            onSlidOut();
          }
        }
      }).start();
    }
  }
}
