/*
 * Provides a FeatureModule whose name and activity hook come from whichever FeatureKeyProvider and
 * ActivityFeatureHook services are bound. Both are looked up again on every call rather than
 * cached.
 */
package com.ss.android.article.pagenewark.boot.appname;

import com.bytedance.i18n.business.framework.state.ActivityFeatureHook;
import com.bytedance.i18n.business.framework.state.FeatureKeyProvider;
import com.bytedance.i18n.business.framework.state.FeatureModule;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;

@ServiceBinding(FeatureModule.class)
public class AppServiceProvider implements FeatureModule {

    @Override
    public String getName() {
        return ServiceFactory.getServiceOrNull(FeatureKeyProvider.class).getKey();
    }

    @Override
    public ActivityFeatureHook getHook() {
        return ServiceFactory.getServiceOrNull(ActivityFeatureHook.class);
    }
}
