/*
 * A lookup table from TrendsTopClickPosition ordinals to switch labels, filled once when the class
 * loads.
 */
package com.bytedance.i18n.business.trends.feed.card;

public final class TrendsTopClickPositionSwitchMap {
  // Maps TrendsTopClickPosition ordinals to switch case indices.
  public static final int[] $SwitchMap$com$bytedance$i18n$business$trends$feed$card$TrendsTopClickPosition = new int[TrendsTopClickPosition.values().length];

  static {
    // ITEM gets 1 and SWIPE gets 2. Any constant not set here keeps the array default of 0.
    $SwitchMap$com$bytedance$i18n$business$trends$feed$card$TrendsTopClickPosition[TrendsTopClickPosition.ITEM.ordinal()] = 1;
    $SwitchMap$com$bytedance$i18n$business$trends$feed$card$TrendsTopClickPosition[TrendsTopClickPosition.SWIPE.ordinal()] = 2;
  }
}
