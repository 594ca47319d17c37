/*
 * Contract for code that receives an Activity instance to act on.
 */
package com.bytedance.i18n.business.activity;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void handleActivity(Activity activity);
}
