/*
 * Registers a ForegroundTracker listener that copies each reported time into
 * FeatureClock.lastUpdateTime. It then creates the CookieSyncManager instance for the application
 * taken from GlobalState. The listener is not removed here.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;
import android.webkit.CookieSyncManager;

import com.bytedance.i18n.business.framework.state.FeatureClock;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.appstate.ForegroundTracker;

public class MainProcessModuleInitAction extends InitTask {
    @Override
    public void run() {
        Application application = GlobalState.application;
        ForegroundTracker.instance.addListener(time -> FeatureClock.lastUpdateTime = time);
        CookieSyncManager.createInstance(application);
    }
}
