/*
 * Initialises the feed through FeedInitializer, then calls onEnter on the hook from FeatureModule.
 * Either step is skipped when its service, or the hook, is absent, and when both are present the
 * feed step comes first.
 */
package com.ss.android.article.pagenewark.boot.main;

import com.bytedance.i18n.business.framework.state.ActivityFeatureHook;
import com.bytedance.i18n.business.framework.state.FeatureModule;
import com.bytedance.i18n.business.service.feed.init.FeedInitializer;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.InitTask;

public class MainProcessBuzzPreloadStreamInitAction extends InitTask {
    @Override
    public void run() {
        FeedInitializer feedInitializer = ServiceFactory.getServiceOrNull(FeedInitializer.class);
        if (feedInitializer != null) {
            feedInitializer.initialize();
        }
        FeatureModule featureModule = ServiceFactory.getServiceOrNull(FeatureModule.class);
        ActivityFeatureHook hook = featureModule != null ? featureModule.getHook() : null;
        if (hook != null) {
            hook.onEnter();
        }
    }
}
