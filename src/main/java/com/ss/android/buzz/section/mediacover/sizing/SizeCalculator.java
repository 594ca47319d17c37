package com.ss.android.buzz.section.mediacover.sizing;

import kotlin.Pair;

/**
 * Implementations return the width as first and the height as second.
 */
public interface SizeCalculator {

  /**
   * 返回多媒体内容的显示尺寸，单位是像素
   *
   * @param width 图片等多媒体内容的实际宽度
   * @param height 图片等多媒体内容的实际高度
   * @param multipleItems 是否处于多图模式
   * @return 返回多媒体内容的显示尺寸，单位是像素
   */
  Pair<Integer, Integer> calculateSize(int width, int height, boolean multipleItems);
}
