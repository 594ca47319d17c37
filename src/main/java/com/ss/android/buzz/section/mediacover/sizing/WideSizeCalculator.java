/*
 * For media taller than wide, keeps the item width and scales the height by the aspect ratio,
 * capped at 4/3 of that width.
 */
package com.ss.android.buzz.section.mediacover.sizing;

import kotlin.Pair;

public final class WideSizeCalculator extends BaseSizeCalculator {
  public static final WideSizeCalculator INSTANCE = new WideSizeCalculator();

  public static final float narrowWidth = Dimens.INSTANCE.getScreenWidth() - Dimens.INSTANCE.getLargeSpacing() * 2;

  /**
   * narrowWidth works out the same as Dimens' single-item width; with a width of 984 the cap is
   * 1312.
   */
  public static final float narrowHeight = narrowWidth * 4 / 3;

  public static final float wideWidth = Dimens.INSTANCE.getScreenWidth() - Dimens.INSTANCE.getPairSpacing() * 2;

  public static final float wideHeightRatio = wideWidth * 4 / 3;

  @Override
  public Pair<Integer, Integer> calculateSizeForRatio(int width, int height, boolean multipleItems) {
    // Example, single item with a width of 984: a 300x400 image gives (984, 1312); a 300x900 image
    // gives 2952, which is capped to (984, 1312).
    return multipleItems ? calculateFixedWidthSize(width, height, wideWidth, wideHeightRatio) :
        calculateFixedWidthSize(width, height, narrowWidth, narrowHeight);
  }
}
