/*
 * Callback that receives an Activity through onActivityReady.
 */
package com.bytedance.i18n.business.framework.state;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityReady(Activity activity);
}
