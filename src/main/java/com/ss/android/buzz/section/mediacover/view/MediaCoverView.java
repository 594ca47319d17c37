/*
 * Contract for a media cover view that also receives visibility callbacks: bindData supplies
 * gallery drawables, a click listener, the starting image index and carousel and gallery flags,
 * while bindCover shows one image at a given width and height with a fallback URL and a
 * placeholder.
 */
package com.ss.android.buzz.section.mediacover.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ss.android.buzz.BzImage;
import com.ss.android.buzz.feed.gif.GalleryCoverDrawableList;
import com.ss.android.buzz.util.VisibilityListener;
import com.ss.android.framework.statistic.EventParamHelper;

public interface MediaCoverView extends VisibilityListener {
  void bindData(
      EventParamHelper statistics,
      GalleryCoverDrawableList drawables,
      View.OnClickListener onClickListener, int currentImageIndex, boolean isCarousel,
      boolean isFromGallery);

  void bindCover(String fallbackUrl, BzImage image, int width, int height,
      Drawable placeholder);

  void reset();

  /**
   * Undoes bindData and bindCover before the view goes back to its pool.
   */
  void reset2();
}
