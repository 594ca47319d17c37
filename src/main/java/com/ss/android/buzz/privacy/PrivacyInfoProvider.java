/*
 * Supplies an activity lifecycle callbacks object for privacy information.
 */
package com.ss.android.buzz.privacy;

import com.bytedance.i18n.foundation.activity.ActivityStack;

public interface PrivacyInfoProvider {
    ActivityStack.LifecycleCallbacks getPrivacyInfo();
}
