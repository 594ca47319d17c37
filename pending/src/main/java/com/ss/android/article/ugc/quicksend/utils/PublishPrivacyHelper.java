/*
 * Chooses the publish visibility from the app's configured default privacy option.
 */
package com.ss.android.article.ugc.quicksend.utils;

import com.ss.android.article.ugc.depend.UgcDependencies;

public final class PublishPrivacyHelper {
    public static final PublishPrivacyHelper INSTANCE = new PublishPrivacyHelper();

    public final int getPublishVisibility() {
        Integer privacyOption = UgcDependencies.AppDependencyHost.getInstance().getAppConfig().getPublishSettings().getDefaultPrivacy();
        int value = privacyOption != null ? privacyOption.intValue() : 0;
        // Only option 1 selects getSecondaryVisibility. A null option becomes 0, and 0 or any
        // other value, such as 2, falls back to getDefaultVisibility.
        return (value == 0 || value != 1) ? UgcDependencies.AppDependencyHost.getInstance().getPrivacyDepend().getDefaultVisibility() : UgcDependencies.AppDependencyHost.getInstance().getPrivacyDepend().getSecondaryVisibility();
    }
}
