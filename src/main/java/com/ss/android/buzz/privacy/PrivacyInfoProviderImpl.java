/*
 * Returns a new PrivacyInfoBean on each call. The bean adds nothing to
 * ActivityStack.LifecycleCallbacks and inherits all of its behaviour.
 */
package com.ss.android.buzz.privacy;

import com.bytedance.i18n.foundation.activity.ActivityStack;

public final class PrivacyInfoProviderImpl implements PrivacyInfoProvider {
    @Override
    public ActivityStack.LifecycleCallbacks getPrivacyInfo() {
        return new PrivacyInfoBean();
    }

    public static final class PrivacyInfoBean extends ActivityStack.LifecycleCallbacks {
    }
}
