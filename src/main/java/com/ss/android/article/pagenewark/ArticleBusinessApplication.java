/*
 * Application subclass that fills GlobalState with fixed build and service settings and registers
 * app-level providers with ServiceFactory. Android calls attachBaseContext before onCreate, so
 * initBootTasks runs first. onCreate then registers the AppConfig provider and, when
 * GlobalState.forcedRegion is non-empty, an AppCredentials provider bound to that region. initCore
 * writes the GlobalState values, forcedRegion among them, so the region branch depends on initCore
 * having run before onCreate.
 */
package com.ss.android.article.pagenewark;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.foundation.config.AppConfig;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.session.AppCredentials;
import com.ss.android.article.pagenewark.business.BusinessConfig;

public class ArticleBusinessApplication extends ArticleApplication {
    private void initLifecycleHooks() {
        // Keyed registration: getKey names AppBuildConfig as the key, and provide builds a new
        // AppBuildConfig on each call.
        ServiceFactory.register(AppConfig.class, new ServiceFactory.Keyed() {
            @Override
            public Object getKey() {
                return AppBuildConfig.class;
            }

            @Override
            public Object provide() {
                return new AppBuildConfig();
            }
        });
    }

    @Override // android.app.Application
    public void onCreate() {
        // The parent setup runs before this class registers its providers, and the AppConfig
        // registration comes before the region one.
        super.onCreate();
        initLifecycleHooks();
        configureRegion();
    }

    private void configureRegion() {
        // With forcedRegion set to "ID" in initCore, the string is non-empty and a
        // ForcedRegionProvider for "ID" is registered.
        String region = GlobalState.forcedRegion;
        if (!region.isEmpty()) {
            registerRegionService(region);
        } else {
            TextUtils.isEmpty(GlobalState.debugRegion);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initBootTasks();
    }

    private void registerRegionService(final String region) {
        // The region string is captured by the anonymous provider, so every provide call builds a
        // ForcedRegionProvider for that same value.
        ServiceFactory.register(AppCredentials.class, new ServiceFactory.Keyed() {
            @Override
            public Object getKey() {
                return ForcedRegionProvider.class;
            }

            @Override
            public Object provide() {
                return new ForcedRegionProvider(region);
            }
        });
    }

    @Override
    public void initCore(Context app) {
        // Writes build identity, service identifiers and feature switches into the shared
        // GlobalState; later readers such as configureRegion and the GlobalState.debug checks in
        // UgcGuideModel see these values.
        GlobalState.versionCode = 1626002;
        GlobalState.manifestVersionCode = 1226;
        GlobalState.versionName = "16.2.6.02";
        GlobalState.appId = 1124;
        GlobalState.aid = 1124;
        GlobalState.apiPathPrefix = "1124";
        GlobalState.forcedRegion = "ID";
        GlobalState.appIdString = "1124";
        GlobalState.packageName = "id.co.quavinia";
        GlobalState.isDebugChannel = false;
        GlobalState.miPushAppId = "YOUR_MIPUSH_APP_ID";
        GlobalState.miPushAppKey = "YOUR_MIPUSH_APP_KEY";
        GlobalState.pushEnabled = true;
        GlobalState.applicationId = "id.co.quavinia";
        GlobalState.shortVersionName = "16.2.6";
        GlobalState.shortVersionCode = 1626;
        GlobalState.releaseVersionName = "16.2.6";
        GlobalState.releaseVersionCode = 16260;
        GlobalState.appName = "Helo-BaBe";
        GlobalState.businessConfig = BusinessConfig.value;
        GlobalState.twitterConsumerKey = "YOUR_TWITTER_CONSUMER_KEY";
        GlobalState.twitterConsumerSecret = "YOUR_TWITTER_CONSUMER_SECRET";
        GlobalState.googleClientId = "YOUR_GOOGLE_CLIENT_ID";
        GlobalState.loginPlatformIds = "{\"facebook\":\"11178\",\"google\":\"11180\"}";
        GlobalState.appsFlyerDevKey = "YOUR_APPSFLYER_DEV_KEY";
        GlobalState.GECKO_ACCESS_KEY = "YOUR_GECKO_ACCESS_KEY";
        GlobalState.isRelease = true;
        GlobalState.updateVersionCode = 1626002;
        GlobalState.updateVersionName = "16.2.6.02";
        GlobalState.inHouse = false;
        GlobalState.stagingEnabled = false;
        GlobalState.debug = false;
        // Copies the debug value assigned on the line above, so this line must stay after it;
        // placed earlier, it would copy the previous debug value.
        GlobalState.isDebugMode = GlobalState.debug;
        GlobalState.automationTest = false;
        GlobalState.channel = "gp";
        GlobalState.buildRevision = "b0c1e020_20220715";
        GlobalState.monkeyTest = false;
        GlobalState.overseas = true;
        GlobalState.testServer = false;
        GlobalState.preReleaseEnabled = false;
        GlobalState.leakDetection = false;
        GlobalState.debugRegion = "";
        GlobalState.localBuild = false;
        GlobalState.strictMode = false;
        GlobalState.stagingLane = "";
        GlobalState.preReleaseLane = "";
        GlobalState.gitBranch = "";
        GlobalState.apmSecretKey = "YOUR_APM_SECRET_KEY";
        GlobalState.apmAppId = "1177";
        GlobalState.grayRelease = false;
        GlobalState.coverageBuild = false;
        GlobalState.benchmarkBuild = false;
        GlobalState.hostAppId = 1124;
        GlobalState.bundleBuild = false;
        GlobalState.sdkAccessKey = "YOUR_SDK_ACCESS_KEY";
        GlobalState.sdkVersion = 71;
        GlobalState.sdkSecretKey = "YOUR_SDK_SECRET_KEY";
        GlobalState.extraLane = "";
        GlobalState.pluginBuild = false;
        GlobalState.liveAccessKey = "YOUR_LIVE_ACCESS_KEY";
        GlobalState.liveAppKey = "YOUR_LIVE_ACCESS_KEY";
        GlobalState.liveAppId = "15393";
    }

    /**
     * Has no body, so attachBaseContext does nothing beyond the parent's attachBaseContext.
     */
    private void initBootTasks() {
    }
}
