/*
 * Pixel dimensions computed once, at class initialization, from the application context's screen
 * size and from dp spacings; the sizing classes read them through the INSTANCE getters.
 */
package com.ss.android.buzz.section.mediacover.sizing;

import android.content.Context;

import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.uilib.util.DimenUtils;

public final class Dimens {
  public static final Dimens INSTANCE = new Dimens();

  /**
   * Captured once and never recomputed, so later changes in screen size are not reflected here.
   */
  public static final int screenWidth = DimenUtils.getScreenWidth(BaseApplication.getContext());

  public static final int screenHeight = DimenUtils.getScreenHeight(BaseApplication.getContext());

  public static final float smallSpacing = DimenUtils.dpToPx(2);

  public static final float mediumSpacing = DimenUtils.dpToPx(12);

  public static final float largeSpacing = DimenUtils.dpToPx(16);

  /**
   * Example at density 3 on a 1080 px screen: small is 6, medium 36 and large 48, so pairSpacing
   * is 84.
   */
  public static final float pairSpacing = mediumSpacing + largeSpacing;

  /**
   * On the same example screen this is 1080 minus 96, which is 984.
   */
  public static final float singleItemWidth = screenWidth - largeSpacing * 2;

  /**
   * On the same example screen this is 1080 minus 168, which is 912.
   */
  public static final float multiItemWidth = screenWidth - pairSpacing * 2;

  public final int getScreenWidth() {
    return screenWidth;
  }

  public final float getSmallSpacing() {
    return smallSpacing;
  }

  public final float getLargeSpacing() {
    return largeSpacing;
  }

  public final float getPairSpacing() {
    return pairSpacing;
  }

  public final float getSingleItemWidth() {
    return singleItemWidth;
  }

  public final float getMultiItemWidth() {
    return multiItemWidth;
  }
}
