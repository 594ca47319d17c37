/*
 * Builds a new TrendsSwitchConfig on each call, with both switches true.
 */
package com.bytedance.i18n.business.trends.settings;

import com.bytedance.i18n.business.trends.service.TrendsSwitchConfig;

public final class TrendsConfigFactory {
  public TrendsSwitchConfig createRevertConfig() {
    return new TrendsSwitchConfig();
  }
}
