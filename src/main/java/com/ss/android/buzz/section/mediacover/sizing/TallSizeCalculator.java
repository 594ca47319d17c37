/*
 * For media taller than wide, sets the display height to the item width and scales the width by
 * the aspect ratio, with a floor of 9/21 of the item width.
 */
package com.ss.android.buzz.section.mediacover.sizing;

import kotlin.Pair;

public final class TallSizeCalculator extends BaseSizeCalculator {

  public static final TallSizeCalculator INSTANCE = new TallSizeCalculator();

  public static final float tallHeight = Dimens.INSTANCE.getSingleItemWidth() * 9 / 21 ;
  public static final float wideHeight = Dimens.INSTANCE.getMultiItemWidth() * 9 / 21 ;

  @Override
  public Pair<Integer, Integer> calculateSizeForRatio(int width, int height, boolean multipleItems) {
    // Example, multiple items with a width of 912: a 300x600 image gives (456, 912), while a
    // 100x1000 image gives 91.2, which is raised to 390.8, so the result is (390, 912).
    return multipleItems ? calculateFixedHeightSize(width, height, Dimens.INSTANCE.getMultiItemWidth(), wideHeight) :
        calculateFixedHeightSize(width, height, Dimens.INSTANCE.getSingleItemWidth(), tallHeight);
  }
}
