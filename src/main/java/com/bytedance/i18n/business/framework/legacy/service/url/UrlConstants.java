package com.bytedance.i18n.business.framework.legacy.service.url;

import com.ss.android.common.applog.AppLogMode;

/**
 * Static fields initialize in textual order. The builders below read base URLs through method
 * calls, which the compiler does not check. A URL moved above its base URL would start with
 * "null".
 */
public class UrlConstants {
    /**
     * Copied once when this class initializes, so later changes to GlobalState.aid reach neither
     * AID nor any URL built from it.
     */
    public static final int AID = GlobalState.aid;
    public static final String APP_NAME = GlobalState.appName;
    public static final int VERSION_CODE = GlobalState.versionCode;
    /**
     * Not final, but the domains below are computed from it only once. Reassigning it later
     * changes no existing domain or URL.
     */
    public static String sgsSuffix = ".service-one.example";
    public static String overseaSuffix = ".service-two.example";
    public static AppLogMode appLogMode = AppLogMode.DEFAULT;
    public static String babeDomain = "content.feed.example";
    public static final String LOG_DOMAIN = ("log" + sgsSuffix);
    public static final String I16TB_DOMAIN = ("i16-tb" + sgsSuffix);
    public static final String ICHANNEL_DOMAIN = ("ichannel" + sgsSuffix);
    public static final String I_DOMAIN = ("i" + sgsSuffix);
    public static final String CLIENT_MONITOR_DOMAIN = ("client_monitor" + sgsSuffix);
    public static final String PARTNER_DOMAIN = ("partner" + sgsSuffix);
    public static final String I_OVERSEA_DOMAIN = ("i" + overseaSuffix);
    public static final String OPEN_DOMAIN = ("open" + sgsSuffix);
    public static final String VAS_DOMAIN = ("vas" + sgsSuffix);
    /**
     * The API server every start-path URL is built on. The system property quavinia.api.base
     * points it at another server (e.g. http://localhost:8080); it is read once, here.
     */
    public static final String I16TB_BASE_URL = System.getProperty("quavinia.api.base", "https://" + I16TB_DOMAIN);
    public static final String BASE_URL = I16TB_BASE_URL;
    /** The API server's host (and port, when it has one). */
    public static final String API_HOST = java.net.URI.create(I16TB_BASE_URL).getAuthority();
    /** The API server as a URL's start, and the path segment after /api/ (the app id). */
    public static final String host = I16TB_BASE_URL;
    public static final String apiPathSegment = String.valueOf(AID);
    // The session cookie (sid_tt) is the API server's.
    public static final String COOKIE_URL = I16TB_BASE_URL;
    public static final String ICHANNEL_BASE_URL = "https://" + ICHANNEL_DOMAIN;
    public static final String I_BASE_URL = "https://" + I_DOMAIN;
    // The log server; quavinia.api.base points it at the same server as the API.
    public static final String LOG_BASE_URL = System.getProperty("quavinia.api.base", "https://" + LOG_DOMAIN);
    public static final String CLIENT_MONITOR_BASE_URL = "https://" + CLIENT_MONITOR_DOMAIN;
    public static final String PARTNER_BASE_URL = "https://" + PARTNER_DOMAIN;
    public static final String I_OVERSEA_BASE_URL = "https://" + I_OVERSEA_DOMAIN;
    public static final String OPEN_BASE_URL = "https://" + OPEN_DOMAIN;
    public static final String VAS_BASE_URL = "https://" + VAS_DOMAIN;
    // The app log server the log SDK sends its records to.
    public static final String appLogUrl = LOG_BASE_URL;
    public static final String APP_EVENT_URL = buildConfigUrl("/api/" + AID + "/service/app_event");
    public static final String APP_LOG_CONFIG_URL = buildConfigUrl("/api/" + AID + "/service/app_log_config");
    public static final String COMMENTS_URL = buildApiUrl("/api/" + AID + "/comment/comments");
    public static final String COMMENT_STATS_URL = buildApiUrl("/api/" + AID + "/comment/stats");
    public static final String POST_COMMENT_URL = buildApiUrl("/api/" + AID + "/comment/post_comment");
    public static final String COMMENT_REPLIES_URL = buildApiUrl("/api/" + AID + "/comment/replies");
    public static final String COMMENT_DIGG_LIST = buildApiUrl("/api/" + AID + "/comment/digg_list");
    public static final String ACTION_PUSH_URL = buildApiUrl("/api/" + AID + "/action/push");
    public static final String DISLIKE_PUSH_URL = buildApiUrl("/api/" + AID + "/dislike/push");
    // The stored detail actions (favourites, pins...), a page of them as {"actions": [...]} (BatchActionService).
    public static final String BATCH_SYNC_URL = buildApiUrl("/api/" + AID + "/action/batch");
    // Follows (action "follow") or unfollows (action "unfollow") the user user_id.
    public static final String FOLLOW_URL = buildApiUrl("/api/" + AID + "/user/follow");
    public static final String FOLLOW_RECOMMENDS_URL = buildApiUrl("/api/" + AID + "/follow_recommends");
    public static final String FOLLOW_SUPPLEMENT_CARDS_URL = buildApiUrl("/api/" + AID + "/follow_recommends/supplement_cards");
    // A short link for the long url long_url, answered as data.short_url (ShareLauncher).
    public static final String SHORT_URL_CREATE_URL = buildApiUrl("/api/" + AID + "/short_url/create");

    /**
     * Each builder prepends a base URL with no separator, so the path must start with "/".
     */
    public static String buildApiUrl(String path) {
        return I16TB_BASE_URL + path;
    }

    public static String buildConfigUrl(String path) {
        return LOG_BASE_URL + path;
    }

    public static String buildEventUrl(String path) {
        return ICHANNEL_BASE_URL + path;
    }

    public static String buildLogUrl(String path) {
        return I_BASE_URL + path;
    }

    /**
     * Uses a literal host rather than overseaSuffix. HostMap holds the same literal, so change
     * both together.
     */
    public static String buildMonitorUrl(String path) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://");
        sb.append("mon.service-two.example");
        sb.append(path);
        return sb.toString();
    }

    public static String buildSettingsUrl(String path) {
        return CLIENT_MONITOR_BASE_URL + path;
    }
}
