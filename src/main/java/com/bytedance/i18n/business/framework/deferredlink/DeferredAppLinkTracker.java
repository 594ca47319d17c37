/*
 * Static facade over deferred app link handling. Most methods look up DeferredAppLinkService
 * through ServiceFactory on each call and pass their arguments through unchanged. The report
 * helpers all funnel into reportEventWithLink, each fixing a readable status title and passing
 * null for the open URL or FeedConfig a step lacks. Two pieces of process-wide state live here: a
 * campaign id, written under the class lock and used as the source of both stream refresh reports,
 * and a map from those titles to event keys, filled in the static initializer.
 */
package com.bytedance.i18n.business.framework.deferredlink;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.i18n.business.framework.state.config.FeedConfig;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.utils.app.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class DeferredAppLinkTracker {
    /** Maps readable event titles to their tracking event keys. */
    public static final Map<String, String> EVENT_NAMES = new HashMap();
    /**
     * Stays null until setCampaignId runs; until then, the stream refresh reports send a null
     * source.
     */
    public static String campaignId = null;
    public static transient boolean enabled = false;

    public static String getCampaignId() {
        return campaignId;
    }

    /**
     * Sends no FeedConfig; openUrl and apiFrom pass through as given.
     */
    public static void reportFetchFailure(Context context, String source, String openUrl, String apiFrom) {
        reportEvent(context, "Fetch Deferred App Link Failure", source, openUrl, apiFrom);
    }

    /**
     * Sends the link info with a null open URL and an empty apiFrom.
     */
    public static void reportParseParams(Context context, String source, FeedConfig linkInfo) {
        reportEventWithLink(context, "Parse Deferred App Link Params", source, null, linkInfo, "");
    }

    public static void reportStreamRefreshSuccess(Context context, FeedConfig linkInfo) {
        reportEventWithLink(context, "Stream Refresh Success", getCampaignId(), null, linkInfo, "");
    }

    /**
     * Same as reportEventWithLink with a null FeedConfig.
     */
    public static void reportEvent(Context context, String status, String source, String openUrl, String apiFrom) {
        reportEventWithLink(context, status, source, openUrl, null, apiFrom);
    }

    /**
     * Every report helper ends here. The status is the readable title, such as Stream Refresh
     * Success, not its key from EVENT_NAMES.
     */
    public static void reportEventWithLink(Context context, String status, String source, String openUrl, FeedConfig linkInfo, String apiFrom) {
        ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).reportEventWithLink(context, status, source, openUrl, linkInfo, apiFrom);
    }

    /**
     * Like each forwarding method below, it resolves the service on every call instead of keeping
     * a reference.
     */
    public static void handleUri(Uri uri) {
        ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).handleUri(uri);
    }

    public static void setEnabled(boolean enabled) {
        ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).setEnabled(enabled);
    }

    public static FeedConfig getDeferredLink() {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).getDeferredLink();
    }

    public static boolean isReady() {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).isReady();
    }

    /**
     * An InterruptedException from the service propagates to the caller unchanged.
     */
    public static FeedConfig fetchDeferredLink(UrlBuilder urlBuilder) throws InterruptedException {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).fetchDeferredLink(urlBuilder);
    }

    public static Uri buildUri(String query) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).buildUri(query);
    }

    public static String resolveParam(String url) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).resolveParam(url);
    }

    public static boolean isDeferredUri(Uri uri) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).isDeferredUri(uri);
    }

    /**
     * Replaces the source used by later stream refresh reports; the write happens while holding
     * the class lock.
     */
    public static synchronized void setCampaignId(String campaignSource) {
        synchronized (DeferredAppLinkTracker.class) {
            campaignId = campaignSource;
        }
    }

    public static void reportFetchSuccess(Context context, String source, String openUrl) {
        reportEventNoLink(context, "Fetch Deferred App Link Success", source, openUrl);
    }

    /**
     * Open URL and FeedConfig are both null here; only the title, source and apiFrom vary.
     */
    public static void reportEventNoLink(Context context, String status, String source, String apiFrom) {
        reportEvent(context, status, source, null, apiFrom);
    }

    /**
     * Mirror of reportStreamRefreshSuccess with the failure title.
     */
    public static void reportStreamRefreshFailure(Context context, FeedConfig linkInfo) {
        reportEventWithLink(context, "Stream Refresh Failure", getCampaignId(), null, linkInfo, "");
    }

    public static void reportFetchEmpty(Context context, String source, String apiFrom) {
        reportEventNoLink(context, "Fetch Deferred App Link Empty", source, apiFrom);
    }

    public static boolean checkLink(String link) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).checkLink(link);
    }

    /**
     * Calls the service's getContextParam with the arguments in the same order.
     */
    public static String resolveContextParam(Context context, String link, String source) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).getContextParam(context, link, source);
    }

    /**
     * The titles used by the fetch reports are all keys in EVENT_NAMES, so getEventName resolves
     * each of them.
     */
    public static void reportFetchStart(Context context, String source, String apiFrom) {
        reportEventNoLink(context, "Fetch Deferred App Link Start", source, apiFrom);
    }

    public static String extractLink(Bundle bundle) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).extractLink(bundle);
    }

    /**
     * For example, Stream Refresh Success gives stream_refresh_success; a title not in the map, or
     * null, gives null.
     */
    public static String getEventName(String status) {
        return EVENT_NAMES.get(status);
    }

    public static String getStringParam(String url, String source) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).getStringParam(url, source);
    }

    public static String buildParam(String query, String key, String defaultValue) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).buildParam(query, key, defaultValue);
    }

    public static String resolveLink(String link, Uri uri) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).resolveLink(link, uri);
    }

    public static String getFlagParam(String url, boolean disable) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).getFlagParam(url, disable);
    }

    public static String getParam(Uri uri, String key) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).getParam(uri, key);
    }

    static {
        // Runs after the field initializers, so EVENT_NAMES already exists. Each key is the title
        // lowercased, with spaces turned into underscores.
        EVENT_NAMES.put("Fetch Deferred App Link Start", "fetch_deferred_app_link_start");
        EVENT_NAMES.put("Fetch Deferred App Link Success", "fetch_deferred_app_link_success");
        EVENT_NAMES.put("Fetch Deferred App Link Failure", "fetch_deferred_app_link_failure");
        EVENT_NAMES.put("Fetch Deferred App Link Empty", "fetch_deferred_app_link_empty");
        EVENT_NAMES.put("Stream Refresh Success", "stream_refresh_success");
        EVENT_NAMES.put("Stream Refresh Failure", "stream_refresh_failure");
        EVENT_NAMES.put("Parse Deferred App Link Params", "parse_deferred_app_link_params");
        EVENT_NAMES.put("Parse Campaign From Clipboard", "parse_campaign_from_clipboard");
    }
}
