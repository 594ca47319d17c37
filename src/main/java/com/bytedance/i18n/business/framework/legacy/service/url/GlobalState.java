package com.bytedance.i18n.business.framework.legacy.service.url;

import android.app.Application;
import android.content.Context;

/**
 * Plain mutable statics with Java defaults (null, 0 or false), neither volatile nor synchronized,
 * so a write on one thread has no visibility guarantee on another. The URL classes read aid,
 * appName, versionCode, domain and monitorHost only once, when they initialize. Set these before
 * those classes first load. For example, if aid is still 0 at that moment, every API path contains
 * /api/0/.
 */
public class GlobalState {
    public static int aid = 0;
    public static boolean enableTranslation = false;
    // Card checks that only ask for a card's parts to be there (the recommended users' list), not for enough of them.
    public static boolean useLooseCheck = false;
    // debug under the name the upload card reads; set with it.
    public static boolean isDebugMode = false;
    // The Lynx devtool's settings and extra, handed to it by the Lynx debug page.
    public static String devtoolParam;
    public static String devtoolExtra;
    // What API paths carry after "/api/" (the app id): /api/<apiPathPrefix>/stream/...
    public static String apiPathPrefix = null;
    // The app's access key to its Gecko (offline package) channels.
    public static String GECKO_ACCESS_KEY = null;
    public static String appKey = null;
    public static int appId = 0;
    public static String appName = null;
    public static int versionCode = 0;
    // The statistic tracker's mode (Checks.getMode) when nothing else is set.
    public static int DEFAULT_MODE = 0;
    // Whether the device is a low-end one.
    public static boolean IS_LOW_DEVICE = false;
    public static String versionName = null;
    public static String channel = null;
    public static String language = null;
    public static String region = null;
    public static String locale = null;
    public static String country = null;
    public static String carrier = null;
    public static String brand = null;
    public static String model = null;
    public static String osVersion = null;
    public static boolean tablet = false;
    public static String userAgent = null;
    public static boolean userAgentSet = false;
    // The app version the user agent names (" NewsArticle/<version>").
    public static String userAgentVersion = null;
    public static boolean testMode = false;
    public static boolean debugMode = false;
    // Whether the arm64-only dynamic features are left out (DynamicFeatureInitializer).
    public static boolean skipArm64Features = false;
    // Whether a UGC link also asks the settings if the VE maker is off (UgcRouteHandler).
    public static boolean checkVeSetting = false;
    /** The gallery folder (under Movies) that downloaded videos are saved in. */
    public static String downloadDirName = "Download";
    // Shows the debug labels on feed items (the GIF label of a gallery's animated picture) outside debug mode.
    public static boolean debugLabelEnabled = false;
    // A debug build's switch to the API host of the topic settings (LegacyTopicSettings.getBaseUrl).
    public static boolean useCustomBaseUrl = false;
    // Pages with a web template (the long-article page) take the template bundled in the assets.
    public static boolean assetTemplateEnabled = false;
    // A debug build's entry to the debug page on the notification tab: debugEntryEnabled shows it
    // outside debug mode, debugEntryDisabled hides it always.
    public static boolean debugEntryEnabled = false;
    public static boolean debugEntryDisabled = false;
    // Makes the cached server configs (media settings) be fetched again even within their interval.
    public static boolean forceRefresh = false;
    // Turns on the experiment panel's overrides (ExperimentDelegate) for A/B test values.
    public static boolean experimentFlag = false;
    public static boolean isDebug = false;
    // The home bottom tab's name, as the main page's "tab" extra takes it.
    public static final String HOME_TAB = "home";
    // Rethrows a crash of a feed list's item notify (FeedSafeNotifyKt) instead of reporting it.
    public static boolean isRethrowEnabled = false;
    public static int toggleKey = 0;
    public static boolean traceEnabled = false;
    public static boolean monitorEnabled = false;
    // Whether the main page's launch durations are also reported to the monitor (FeedLaunchCard).
    public static boolean reportEnabled = false;
    public static boolean logEnabled = false;
    // Whether the events sender may run.
    public static boolean eventEnabled = false;
    public static boolean abtestEnabled = false;
    public static boolean batchEnabled = false;
    public static boolean cacheEnabled = false;
    public static boolean crashEnabled = false;
    // When set, the app does not listen for BOOT_COMPLETED (ReceiverManager).
    public static boolean bootReceiverDisabled = false;
    public static boolean fastLaunch = false;
    // The launcher's optional feature (ads consent, the activity lifecycle hook) and its off switch.
    public static boolean featureEnabled = false;
    public static boolean featureSuppressed = false;
    // Read settings through the old settings path (LegacyTopicSettings).
    public static boolean useLegacySettings = false;
    // A debug build's choice of the topic page's publish entry from LegacyTopicSettings.preferUgcBar.
    public static boolean overridePublishStyle = false;
    // Feed lists: the diff switch, the binders' attach/detach timing reports, and the binder checks.
    public static boolean enabled = false;
    public static boolean enableLifecycleAnalyse = false;
    public static boolean isAssertEnabled = false;
    // Performance monitoring builds: feed fps and card timings are also written to files; U13Feature
    // adds a monitor event per analysed card.
    public static boolean apm = false;
    public static boolean U13Feature = false;
    // A local test build: feed errors are thrown and shown instead of only reported; local feed
    // results are sent with a raised event priority.
    public static boolean isLocalTest = false;
    // An internal test build: a stream item no card transformer takes is shown as an unknown card.
    public static boolean isInternalTest = false;
    // A build on the test servers: the video diversion page's join card opens the dev host's page.
    public static boolean isTestEnv = false;
    // A build without the settings page's "rate us" entry (a store page to rate the app on).
    public static boolean hidePraise = false;
    public static boolean isLocalResultPriorityEnabled = false;
    // Pages shown full screen (no status bar): web pages then draw under it too.
    public static boolean fullscreenEnabled = false;
    // The page a finished task-root page (a browser opened from outside) starts, by
    // AppIntentFactory.getLaunchIntent's target name; null for the main page.
    public static String launchTarget = null;
    public static boolean proxyEnabled = false;
    public static String proxyHost = null;
    public static String proxyUser = null;
    public static String scheme = null;
    public static String apiHost = null;
    public static String domain = null;
    // The FAQ entry the blocked-profile page links to (/hybrid/faq/detail?id=).
    public static long blockedFaqId = 0;
    public static int port = 0;
    public static int timeout = 0;
    public static int retryLimit = 0;
    public static String accessKey = null;
    public static int sampleRate = 0;
    public static String settingsHost = null;
    public static String logHost = null;
    public static String monitorHost = null;
    public static String hostSuffix = null;
    public static String hostPrefix = null;
    public static String deviceModel = null;
    public static String buildType = null;
    public static String buildId = null;
    public static String buildFlavor = null;
    public static String regionCode = null;
    public static boolean regionEnabled = false;
    public static String timezone = null;
    public static boolean foreground = false;
    public static boolean preloadEnabled = false;
    public static boolean offline = false;
    public static boolean compressEnabled = false;
    public static Application application = null;
    public static Context context = null;
    public static Context appContext = null;
    public static int ttl = 0;
    public static boolean retryEnabled = false;
    public static String sessionKey = null;
    public static String[] hosts = null;
    public static boolean secure = false;
    public static String feedHost = null;
    public static int manifestVersionCode = 0;
    public static String forcedRegion = null;
    public static String appIdString = null;
    public static String packageName = null;
    public static boolean isDebugChannel = false;
    public static boolean skipSecondLanguageCard = false;
    public static String miPushAppId = null;
    public static String miPushAppKey = null;
    public static boolean pushEnabled = false;
    public static String applicationId = null;
    public static String shortVersionName = null;
    public static int shortVersionCode = 0;
    public static String releaseVersionName = null;
    public static int releaseVersionCode = 0;
    public static String twitterConsumerKey = null;
    public static String twitterConsumerSecret = null;
    public static String googleClientId = null;
    public static String loginPlatformIds = null;
    public static String appsFlyerDevKey = null;
    // Preinstalled builds: attribution to the channel, with its campaign and site.
    public static boolean preinstallEnabled = false;
    public static String preinstallCampaign = null;
    public static String preinstallSiteId = null;
    public static boolean isRelease = false;
    public static int updateVersionCode = 0;
    public static String updateVersionName = null;
    public static boolean inHouse = false;
    public static boolean stagingEnabled = false;
    public static boolean debug = false;
    public static boolean automationTest = false;
    public static String buildRevision = null;
    public static boolean monkeyTest = false;
    private static final GlobalState INSTANCE = new GlobalState();

    public static GlobalState getInstance() {
        return INSTANCE;
    }

    /**
     * An automated run (monkey or UI test): news alerts, which open pages by themselves, are not taken.
     */
    public boolean isEnabled() {
        return monkeyTest || automationTest;
    }
    public static boolean overseas = false;
    public static boolean testServer = false;
    public static boolean preReleaseEnabled = false;
    public static boolean leakDetection = false;
    public static String debugRegion = null;
    public static boolean localBuild = false;
    public static boolean strictMode = false;
    public static String stagingLane = null;
    public static String preReleaseLane = null;
    public static String gitBranch = null;
    public static String apmSecretKey = null;
    public static String apmAppId = null;
    public static boolean grayRelease = false;
    public static boolean coverageBuild = false;
    public static boolean benchmarkBuild = false;
    public static int hostAppId = 0;
    public static boolean bundleBuild = false;
    public static String sdkAccessKey = null;
    public static int sdkVersion = 0;
    public static String sdkSecretKey = null;
    public static String extraLane = null;
    public static boolean pluginBuild = false;
    public static String liveAccessKey = null;
    public static String liveAppKey = null;
    public static String liveAppId = null;
    public static String businessConfig = null;
}
