/*
 * Accepts ActivityInterceptor registrations and is told when activities attach and detach.
 */
package com.bytedance.i18n.business.framework.legacy.service.tracking;

import android.app.Activity;

public interface ActivityWatcher {
  void register(ActivityInterceptor lis);
  void attach(Activity activity);
  void detach(Activity activity);
}
