/*
 * Examines an intent together with its context and returns a boolean result.
 */
package com.bytedance.i18n.business.framework.notify.service;

import android.content.Context;
import android.content.Intent;

public interface IntentInterceptor {
    boolean intercept(Context context, Intent intent);
}
