/*
 * Registered via ServiceBinding as the PrivacyInfoProvider; it hands back the ScreenTimeManager
 * singleton as the activity-stack lifecycle callbacks.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime;

import com.bytedance.i18n.foundation.activity.ActivityStack;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.privacy.PrivacyInfoProvider;

@ServiceBinding(value = PrivacyInfoProvider.class)
public final class ScreenTimeModelProvider implements PrivacyInfoProvider {

    @Override
    public ActivityStack.LifecycleCallbacks getPrivacyInfo() {
        // Returns the static ScreenTimeManager.INSTANCE rather than creating a new callbacks
        // object per call.
        return ScreenTimeManager.INSTANCE;
    }
}
