/*
 * Tracks which edge items of a scrolling container are visible and reports changes to a
 * PositionListener. Subclasses adapt a container type T by supplying child views, item count and
 * bottom edge. Each onPositionChanged call compares the new first and last positions with those
 * stored by the previous call, fires at most one edge event, then at most one of four threshold
 * events based on whether the first or last child is more than minVisiblePercent visible.
 */
package com.ss.android.application.article.video;

import android.graphics.Rect;
import android.view.View;

public abstract class ViewVisibilityTracker<T> {
  public static final String TAG = "a";

  public int minVisiblePercent;
  public int firstVisible;
  public int lastVisible;
  public int firstReported = Integer.MAX_VALUE;
  public int lastReported = Integer.MIN_VALUE;
  public PositionListener listener;

  public ViewVisibilityTracker(PositionListener listener) {
    this.listener = listener;
    minVisiblePercent = 50;
  }

  /**
   * A null view, or one whose visible rect has zero height, counts as visible; a view tagged with
   * a ViewProvider is measured through the provided view. Otherwise the visible height must exceed
   * percent of the measured height: with 50 and a 400-pixel item, 201 visible pixels pass and 200
   * fail.
   */
  public static boolean isViewVisible(View itemView, int percent) {
    if (itemView == null) {
      return true;
    }

    if (itemView.getTag() instanceof ViewProvider) {
      itemView = ((ViewProvider) itemView.getTag()).getView();
    }

    Rect rect = new Rect();
    boolean localVisible = itemView.getLocalVisibleRect(rect);
    if (rect.height() == 0) {
      return true;
    }
    return localVisible && rect.height() * 100 > itemView.getMeasuredHeight() * percent;
  }

  public abstract int getListBottom(T container);

  public abstract int getItemCount(T container);

  public abstract View getViewAt(T container, int position);

  /**
   * Reports edge items whose visibility changed since the previous call.
   */
  public void onPositionChanged(T container, int first, int length, int total) {
    int firstIndex = first;
    int lastIndex = first + length - 1;
    int firstTop = 0;
    int lastBottom = 0;

    // Children are fetched by offset within the visible run, 0 and length - 1, while firstIndex
    // and lastIndex are adapter positions.
    View itemViewFirst = getViewAt(container, 0);
    View itemViewLast = getViewAt(container, length - 1);

    firstTop = itemViewFirst == null ? 0 : itemViewFirst.getTop();

    lastBottom = itemViewLast == null ? 0 : itemViewLast.getBottom();

    // firstVisible and lastVisible start at 0, so on the first call any lastIndex above 0 sets
    // pushedUp.
    boolean pulledDown = firstVisible > firstIndex;
    boolean pushedUp = lastVisible < lastIndex;

    if (pulledDown) {
      if (listener != null) {
        listener.onItemHidden(firstIndex + 1, 1);
      }
    } else {
      // At the very top, first item at index 0 with its top at 0, onItemHidden(0, 0) is reported;
      // the last branch needs the final adapter item flush with getListBottom.
      if (firstTop == 0 && firstIndex == 0) {
        if (listener != null) {
          listener.onItemHidden(0, 0);
        }
      } else if (pushedUp) {
        if (listener != null) {
          listener.onItemShown(lastIndex - 1, length - 2);
        }
      } else {
        if (lastIndex == getItemCount(container) - 1 && lastBottom == getListBottom(container)) {
          if (listener != null) {
            listener.onItemShown(lastIndex, length - 1);
          }
        }
      }
    }

    firstVisible = firstIndex;
    lastVisible = lastIndex;
    boolean fireShown = false;
    boolean fireHidden = false;
    boolean fireForward = false;
    boolean fireBackward = false;
    // firstReported and lastReported start at MAX_VALUE and MIN_VALUE, so the first visible first
    // child fires shown, or else a visible last child fires forward. Example: after firstReported
    // = 3, firstIndex 3 with its child at most half visible fires hidden and sets 4, so that item
    // showing again at 3 fires shown.
    if (firstReported > firstIndex && isViewVisible(itemViewFirst, minVisiblePercent)) {
      fireShown = true;
    } else if (firstReported <= firstIndex && !isViewVisible(itemViewFirst, minVisiblePercent)) {
      fireHidden = true;
    } else if (lastReported < lastIndex && isViewVisible(itemViewLast, minVisiblePercent)) {
      fireForward = true;
    } else if (lastReported >= lastIndex && !isViewVisible(itemViewLast, minVisiblePercent)) {
      fireBackward = true;
    }

    if (fireShown) {
      firstReported = firstIndex;
      if (listener != null) {
        listener.onItemShownInRange(firstIndex, 0, length);
      }
    }
    if (fireHidden) {
      firstReported = firstIndex + 1;
      if (listener != null) {
        listener.onItemHiddenInRange(firstIndex, 0, length);
      }
    }
    if (fireForward) {
      lastReported = lastIndex;
      if (listener != null) {
        listener.onScrollForward(lastIndex, length - 1, length);
      }
    }
    // Setting lastIndex - 1 means the same last item becoming visible again counts as forward on a
    // later call.
    if (fireBackward) {
      lastReported = lastIndex - 1;
      if (listener != null) {
        listener.onScrollBackward(lastIndex, length - 1, length);
      }
    }
  }

  public interface ViewProvider {
    View getView();
  }

  public interface PositionListener {
    void onItemShown(int first, int length);

    void onItemShownInRange(int i, int x, int y);

    void onItemHidden(int firstIndex, int n);

    void onItemHiddenInRange(int i, int x, int y);

    void onScrollForward(int lastIndex, int x, int y);

    void onScrollBackward(int lastIndex, int x, int y);
  }
}
