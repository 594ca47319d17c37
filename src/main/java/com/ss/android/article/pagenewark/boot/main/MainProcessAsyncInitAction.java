/*
 * Moves most main-process startup work off the calling thread. run hands runAsyncInit to
 * NetworkExecutors, and that method posts further work to the default, low-priority and background
 * pools before doing its own steps in order. The posted work runs alongside the rest of
 * runAsyncInit, so no later step may count on config, cache, preload or settings work having
 * finished. Failures in account login, video data-center registration and resource preload are
 * caught, so later steps still run.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;
import android.os.Build;
import android.view.autofill.AutofillManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.bytedance.i18n.business.framework.state.FeatureListener;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientHolder;
import com.bytedance.i18n.business.home.api.HomeTabFactory;
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService;
import com.bytedance.i18n.business.video.facade.service.quality.QualityService;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.model.InitTask;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.settings.AppLocalSettings;
import com.ss.android.application.app.settings.DisplaySettings;
import com.ss.android.application.config.AppConfigurer;
import com.ss.android.article.pagenewark.boot.appname.AppInitializer;
import com.ss.android.buzz.account.AccountInitState;
import com.ss.android.buzz.feed.FeedPreferenceStore;
import com.ss.android.buzz.highlight.HighLightController;
import com.ss.android.buzz.polaris.banner.PolarisBannerCallback;
import com.ss.android.buzz.polaris.banner.PolarisStayTaskHost;
import com.ss.android.buzz.resourcePreload.ResourcePreloadService;
import com.ss.android.buzz.service.AppFeatureService;
import com.ss.android.buzz.ug.UgStatusSource;
import com.ss.android.buzz.uggather.ug.actionentrancedialog.ActionEntryStats;
import com.ss.android.buzz.util.clientab.ClientABTestManager;
import com.ss.android.framework.imageloader.base.ImageLoader;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.i18n.cache.CacheCenter;
import com.ss.android.media.center.DataCenterRegistry;
import com.ss.android.network.threadpool.NetworkExecutors;

public class MainProcessAsyncInitAction extends InitTask {
    @Override
    public void run() {
        // The application is read on the calling thread and captured by the lambda, so the worker
        // uses that reference.
        Application application = GlobalState.application;
        NetworkExecutors.execute(() -> runAsyncInit(application));
    }

    /**
     * markInitialized runs only after HighLightController.init succeeds. If init throws, the error
     * is reported, the flag stays unset, and a later call tries again.
     */
    private void initAccountLogin() {
        if (!AccountInitState.INSTANCE.isInitialized()) {
            try {
                ServiceFactory.getService(HighLightController.class).init();
                AccountInitState.INSTANCE.markInitialized();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    private void initBuzzService() {
        ServiceFactory.getService(AppFeatureService.class).start();
    }

    private void runCacheAndPreloadTasks(Application application) {
        NetworkExecutors.executeLowPriority(new Runnable() {
            @Override
            public void run() {
                AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
                // The user id is stored as its decimal string, so 42 becomes "42".
                CacheCenter.getInstance().saveUserId(String.valueOf(SpipeData.getInstance().getUserId()));
                // A preload failure is printed rather than reported. The vector and cache steps
                // above it have already run by then.
                try {
                    ServiceFactory.getService(ResourcePreloadService.class).startPreload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs settings and feature-state refreshes in a fixed order on the background pool.
     * AppSettingsManager is initialised before FeatureListener.onFeatureReady is signalled, and
     * the display refresh and UG state commit come after it.
     */
    private void runBackgroundTasks(Application application) {
        NetworkExecutors.executeBackground(new Runnable() {
            @Override
            public void run() {
                FeedPreferenceStore.INSTANCE.initialize();
                AppLocalSettings.getInstance().gdprLocationAllowed.commit();
                ServiceFactory.getServiceOrNull(HomeTabFactory.class).refresh();
                ServiceFactory.getServiceOrNull(ActionEntryStats.class).getActionTime(0);
                ServiceFactory.getServiceOrNull(PolarisStayTaskHost.class).stopStayTask();
                AppSettingsManager.getInstance().init(BaseApplication.getContext());
                ServiceFactory.getServiceOrNull(FeatureListener.class).onFeatureReady();
                DisplaySettings.getInstance().refreshDisplay();
                ServiceFactory.getServiceOrNull(UgStatusSource.class).getPrimaryBoolState().commit();
            }
        });
    }

    /**
     * Installs AppInitializer as AppConfigurer.impl before calling init, so init runs with that
     * implementation. It is public and static, so other code can call it too.
     */
    public static void initAppConfig(Application application) {
        AppConfigurer.impl = new AppInitializer();
        AppConfigurer.init(application);
    }

    private void runDeferredTasks(Application application) {
        NetworkExecutors.execute(() -> initAppConfig(application));
    }

    private void runAsyncInit(Application application) {
        // These three calls only post work and return at once; what they post races with the steps
        // below.
        runDeferredTasks(application);
        runCacheAndPreloadTasks(application);
        runBackgroundTasks(application);
        ImageLoader.initialize();
        initBuzzService();
        // The video data center is registered only when the net client reports it is available.
        // Any exception from the lookup or the registration is reported, and the remaining steps
        // continue.
        if (ServiceFactory.getServiceOrNull(NetClientHolder.class).isAvailable()) {
            try {
                VideoFacadeService videoFacadeService = ServiceFactory.getService(VideoFacadeService.class);
                DataCenterRegistry.INSTANCE.register(videoFacadeService.getDataCenter());
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        ClientABTestManager.INSTANCE.ensureInitialized();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Fetched only for the side effect of creating the system service early.
            application.getSystemService(AutofillManager.class);
        }
        ServiceFactory.getService(PolarisBannerCallback.class).hide();
        // Runs after the AB test manager and the other service starts. Its own failure is caught,
        // so the QualityService check still follows.
        initAccountLogin();
        ServiceFactory.getService(QualityService.class).check();
    }
}
