/*
 * Receives paired start and stop callbacks, each with a Context.
 */
package com.bytedance.i18n.business.framework.notify.service;

import android.content.Context;

public interface LifecycleListener {
    void onStart(Context context);

    void onStop(Context context);
}
