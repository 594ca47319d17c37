/*
 * Pairs a canHandle test on an Activity with an onEnter hook for that activity.
 */
package com.bytedance.i18n.business.framework.legacy.service.tracking;

import android.app.Activity;

public interface ActivityInterceptor {
 boolean canHandle(Activity activity);
 void onEnter(Activity activity);
}
