package com.bytedance.i18n.business.framework.legacy.service.config;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * The legacy holder of the app's Application, set by LegacyInitService when the app starts, and
 * of the activity on screen, set by AppLifecycleHooks.
 */
public class ArticleBaseBuildConfig {
    // The app's name, as ArticleBusinessApplication sets it in GlobalState.appName; media saved to
    // the gallery goes into a folder of this name.
    public static final String APP_NAME = "Helo-BaBe";
    public static final String PKG_NAME = "id.co.quavinia";
    // The app id and version code of this build (ArticleBusinessApplication sets the same values
    // in GlobalState.aid and GlobalState.versionCode).
    public static final int AID = 1124;
    public static final int APP_VERSION = 1626002;
    // The same version code under the name the ad pages read, and its version name.
    public static final int VERSION_CODE = APP_VERSION;
    public static final String APP_VERSION_NAME = "16.2.6.02";
    // The long-connection (Frontier) client keys, which the maker's build sets; this build has
    // none, so they stay unset until a build sets them.
    public static int FRONTIER_FPID;
    public static String FRONTIER_APP_KEY = "";
    public static String VA_FRONTIER_APP_KEY = "";
    // Set in builds for local testing, whose start-up also registers the device for the test tools.
    public static boolean isLocalTest = false;
    public static Application sApplication;
    public static WeakReference<Activity> currentActivityRef;
}
