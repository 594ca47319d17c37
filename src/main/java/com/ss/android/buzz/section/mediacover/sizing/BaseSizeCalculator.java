/*
 * Shared sizing logic. calculateSize sends media taller than wide to the subclass's
 * calculateSizeForRatio and all other media to calculateDefaultSize. The two fixed-dimension
 * helpers scale by aspect ratio under a cap or above a floor, and subclasses use them. Every
 * result is a pixel width and height truncated to int.
 */
package com.ss.android.buzz.section.mediacover.sizing;

import kotlin.Pair;

public abstract class BaseSizeCalculator implements SizeCalculator {
  @Override
  public Pair<Integer, Integer> calculateSize(int width, int height, boolean multipleItems) {
    if (isTallRatio(width, height)) {
      return calculateSizeForRatio(width, height, multipleItems);
    }
    return calculateDefaultSize(width, height, multipleItems);
  }

  public abstract Pair<Integer, Integer> calculateSizeForRatio(int width, int height, boolean multipleItems);

  /**
   * 计算尺寸：宽度固定，高度按比例计算，最小高度为宽度的9/21
   */
  public Pair<Integer, Integer> calculateDefaultSize(int width, int height, boolean multipleItems) {
    float w, h;
    if (!multipleItems) {
      w = Dimens.INSTANCE.getSingleItemWidth();
    } else {
      w = Dimens.INSTANCE.getMultiItemWidth();
    }
    // A zero width gives ratio 0, so the height falls to the floor. Example: item width 984 and a
    // 1000x200 image give ratio 0.2 and a height of 196.8, which rises to the floor of 421.7, so
    // the result is (984, 421).
    float r = width == 0 ? 0 : (float)height / width;
    h = w * r;
    h = Math.max(h, w * 9 / 21);
    return new Pair<>((int)w, (int)h);
  }

  public final Pair<Integer, Integer> calculateFixedWidthSize(int width, int height, float w, float maxH) {
    float r = width == 0 ? 0 : (float)height / width;
    float h = w * r;
    // Example: w 984, maxH 1312 and a 300x600 image give ratio 2 and a height of 1968, which is
    // capped, so the result is (984, 1312); a zero width gives height 0.
    h = Math.min(h, maxH);
    return new Pair<>((int)w, (int)h);
  }

  public final Pair<Integer, Integer> calculateFixedHeightSize(int width, int height, float h, float minW) {
    float r = height == 0 ? 0 : (float) width / height;
    float w = h * r;
    // Example: h 984, minW 421.7 and a 300x600 image give ratio 0.5 and w 492, so the result is
    // (492, 984); a 100x1000 image gives 98.4, which is raised to (421, 984); a zero height yields
    // minW.
    w = Math.max(w, minW);
    return new Pair<>((int)w, (int)h);
  }

  public boolean isTallRatio(int width, int height) {
      // A square is not tall, so media with equal sides go to the default size.
      return width < height;
  }
}
