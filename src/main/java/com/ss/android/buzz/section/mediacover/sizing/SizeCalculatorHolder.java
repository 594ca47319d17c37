/*
 * Entry point for media sizing. calculateSize forwards to AutoSizeCalculator, and the helpers
 * split the single-item or multi-item width into cells that are separated by the small spacing.
 */
package com.ss.android.buzz.section.mediacover.sizing;

import kotlin.Pair;

public final class SizeCalculatorHolder {
  public static final SizeCalculatorHolder INSTANCE = new SizeCalculatorHolder();

  public static final SizeCalculator calculator = AutoSizeCalculator.INSTANCE;

  private final float getAvailableWidth(boolean multiItem) {
    return multiItem ? Dimens.INSTANCE.getMultiItemWidth() : Dimens.INSTANCE.getSingleItemWidth();
  }

  public final int getOneThirdWidth(boolean multiItem) {
    // Example: available width 984 and small spacing 6 give (1968 minus 6) divided by 3, which is
    // 654.
    return (int) ((getAvailableWidth(multiItem) * 2 - Dimens.INSTANCE.getSmallSpacing()) / 3);
  }

  public final int getItemWidth(int count, boolean multiItem) {
    // Example: 3 cells of 984 with spacing 6 give (984 minus 12) divided by 3, which is 324; a
    // count of 0 returns 0 and avoids division by zero.
    return count == 0 ? 0 : (int) (
        (getAvailableWidth(multiItem) - Dimens.INSTANCE.getSmallSpacing() * (count - 1)) / count
    );
  }

  public final Pair<Integer, Integer> calculateSize(int width, int height, boolean multipleItems) {
    return calculator.calculateSize(width, height, multipleItems);
  }
}
