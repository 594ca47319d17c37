/*
 * Startup task registered as a StartupTask service. When run, it first preloads text configs and
 * then refreshes share-toast images, both through singletons.
 */
package com.ss.android.buzz;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.pattern.TextConfigCache;
import com.ss.android.buzz.sharetoast.ShareToastManager;

@ServiceBinding(value = StartupTask.class)
public final class StartupInitializer implements StartupTask {

    @Override
    public void run() {
        final TextConfigCache instance = TextConfigCache.INSTANCE;
        instance.preloadConfigs();
        ShareToastManager.INSTANCE.refreshImages();
    }
}
