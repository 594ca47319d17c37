/*
 * A single callback that takes an untyped Object payload.
 */
package com.bytedance.i18n.business.trends.service;

public interface TrendsEventReceiver {
  void onEvent(Object appSetting);
}
