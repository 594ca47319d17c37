/*
 * Initialization callbacks, one without a Context and one with.
 */
package com.bytedance.i18n.business.framework.state;

import android.content.Context;

public interface InitHook {
    void onInit();

    void onInitWithContext(Context context);
}
