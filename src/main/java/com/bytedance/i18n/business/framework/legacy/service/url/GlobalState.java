package com.bytedance.i18n.business.framework.legacy.service.url;

import android.app.Application;

/**
 * Plain mutable statics with Java defaults (null, 0 or false), neither volatile nor synchronized,
 * so a write on one thread has no visibility guarantee on another. The URL classes read aid,
 * appName, versionCode, domain and monitorHost only once, when they initialize. Set these before
 * those classes first load. For example, if aid is still 0 at that moment, every API path contains
 * /api/0/.
 */
public class GlobalState {
    public static int aid = 0;
    public static String appKey = null;
    public static int appId = 0;
    public static String appName = null;
    public static int versionCode = 0;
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
    public static boolean testMode = false;
    public static boolean debugMode = false;
    public static boolean traceEnabled = false;
    public static boolean monitorEnabled = false;
    public static boolean logEnabled = false;
    public static boolean abtestEnabled = false;
    public static boolean batchEnabled = false;
    public static boolean cacheEnabled = false;
    public static boolean crashEnabled = false;
    public static boolean fastLaunch = false;
    public static boolean proxyEnabled = false;
    public static String proxyHost = null;
    public static String proxyUser = null;
    public static String scheme = null;
    public static String apiHost = null;
    public static String domain = null;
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
    public static String regionCode = null;
    public static String timezone = null;
    public static boolean foreground = false;
    public static boolean preloadEnabled = false;
    public static boolean offline = false;
    public static boolean compressEnabled = false;
    public static Application application = null;
    public static int ttl = 0;
    public static boolean retryEnabled = false;
    public static String sessionKey = null;
    public static String[] hosts = null;
    public static boolean secure = false;
    public static String feedHost = null;
}
