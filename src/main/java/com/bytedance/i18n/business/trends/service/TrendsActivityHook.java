/*
 * A single callback that receives an Activity to attach to.
 */
package com.bytedance.i18n.business.trends.service;

import android.app.Activity;

public interface TrendsActivityHook {
  void attachActivity(Activity activity);
}
