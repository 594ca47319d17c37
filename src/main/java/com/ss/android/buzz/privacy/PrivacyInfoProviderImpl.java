package com.ss.android.buzz.privacy;

import com.bytedance.i18n.foundation.activity.ActivityStack;
import com.bytedance.i18n.service.ServiceBinding;

/**
 * The privacy info callbacks follow the activity stack; the screen-time limit's ScreenTimeModelProvider
 * (pending) adds its reminder on top.
 */
@ServiceBinding(PrivacyInfoProvider.class)
public final class PrivacyInfoProviderImpl implements PrivacyInfoProvider {
    @Override
    public ActivityStack.LifecycleCallbacks getPrivacyInfo() {
        // A new callbacks object is created on every call rather than shared.
        return new PrivacyInfoBean();
    }

    public static final class PrivacyInfoBean extends ActivityStack.LifecycleCallbacks {
    }
}
