/*
 * Picks a size strategy once, when the class is initialized, from the label of the DisplayConfig
 * service, and forwards every calculateSize call to that strategy.
 */
package com.ss.android.buzz.section.mediacover.sizing;

import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.buzz.DisplayConfig;

import kotlin.Pair;

public final class AutoSizeCalculator implements SizeCalculator {

  public static final AutoSizeCalculator INSTANCE = new AutoSizeCalculator();

  public static final SizeCalculator calculator;

  // 根据配置的样式选择尺寸计算策略："A" 使用 TallSizeCalculator，其余使用 WideSizeCalculator
  static {
    // Runs once at class initialization; if the label is null, hashCode throws here and class
    // initialization fails.
    String label = ServiceFactory.getService(DisplayConfig.class).getLabel();
    int hashCode = label.hashCode();
    SizeCalculator selected;
    // For a one-character string, hashCode equals the character code, so 65 matches "A" and 67
    // matches "C"; equals then confirms the match after the hash test.
    if (hashCode != 65) {
      if (hashCode == 67 && label.equals("C")) {
        selected = WideSizeCalculator.INSTANCE;
      } else {
        selected = WideSizeCalculator.INSTANCE;
      }
    } else if (label.equals("A")) {
      selected = TallSizeCalculator.INSTANCE;
    } else {
      selected = WideSizeCalculator.INSTANCE;
    }
    calculator = selected;
  }

  @Override
  public Pair<Integer, Integer> calculateSize(int width, int height, boolean multipleItems) {
    // Uses the strategy fixed at class initialization, so a later change of the label does not
    // affect an already initialized class.
    return calculator.calculateSize(width, height, multipleItems);
  }
}
