/*
 * Hook exposing a host Activity plus two entry callbacks, one of which takes a Context.
 */
package com.bytedance.i18n.business.framework.state;

import android.app.Activity;
import android.content.Context;

public interface ActivityFeatureHook {
    Activity getHostActivity();

    void onEnter();

    void onEnterWithContext(Context context);
}
