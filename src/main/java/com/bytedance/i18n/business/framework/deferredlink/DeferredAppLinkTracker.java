package com.bytedance.i18n.business.framework.deferredlink;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.i18n.business.framework.state.config.FeedConfig;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.utils.app.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Static facade for deferred app link work. Most calls forward to the DeferredAppLinkService from
 * ServiceFactory, looked up again on every call. Report helpers pass readable titles, and
 * EVENT_NAMES maps those titles to tracking keys.
 */
public class DeferredAppLinkTracker {
    /** Maps readable event titles to their tracking event keys. */
    public static final Map<String, String> EVENT_NAMES = new HashMap();
    /**
     * Written under the class lock by setCampaignId. The stream refresh reports read it as their
     * campaign argument, and it is null until set.
     */
    public static String campaignId = null;
    public static transient boolean enabled = false;

    public static String getCampaignId() {
        return campaignId;
    }

    public static void reportFetchFailure(Context context, String str, String str2, String str3) {
        reportEvent(context, "Fetch Deferred App Link Failure", str, str2, str3);
    }

    public static void reportParseParams(Context context, String str, FeedConfig linkInfo) {
        reportEventWithLink(context, "Parse Deferred App Link Params", str, null, linkInfo, "");
    }

    /**
     * The campaign comes from the last setCampaignId call, or is null if it was never set.
     */
    public static void reportStreamRefreshSuccess(Context context, FeedConfig linkInfo) {
        reportEventWithLink(context, "Stream Refresh Success", getCampaignId(), null, linkInfo, "");
    }

    /**
     * Sends no link info and passes the title through unchanged.
     */
    public static void reportEvent(Context context, String str, String str2, String str3, String str4) {
        reportEventWithLink(context, str, str2, str3, null, str4);
    }

    /**
     * Every report helper ends here. Fetch helpers pass no link info, while parse and stream
     * refresh helpers pass a null third string and an empty last string.
     */
    public static void reportEventWithLink(Context context, String str, String str2, String str3, FeedConfig linkInfo, String str4) {
        ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).reportEventWithLink(context, str, str2, str3, linkInfo, str4);
    }

    public static void handleUri(Uri uri) {
        ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).handleUri(uri);
    }

    public static void setEnabled(boolean z) {
        ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).setEnabled(z);
    }

    public static FeedConfig getDeferredLink() {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).getDeferredLink();
    }

    public static boolean isReady() {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).isReady();
    }

    /**
     * The service call may throw InterruptedException, and this method passes it on unchanged to
     * the caller.
     */
    public static FeedConfig fetchDeferredLink(UrlBuilder urlBuilder) throws InterruptedException {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).fetchDeferredLink(urlBuilder);
    }

    public static Uri buildUri(String str) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).buildUri(str);
    }

    public static String resolveParam(String str) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).resolveParam(str);
    }

    public static boolean isDeferredUri(Uri uri) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).isDeferredUri(uri);
    }

    /**
     * The synchronized modifier and the inner block lock the same class monitor, so the block
     * simply re-enters a lock already held.
     */
    public static synchronized void setCampaignId(String str) {
        synchronized (DeferredAppLinkTracker.class) {
            campaignId = str;
        }
    }

    public static void reportFetchSuccess(Context context, String str, String str2) {
        reportEventNoLink(context, "Fetch Deferred App Link Success", str, str2);
    }

    /**
     * Shortcut for reportEvent with null as the third string.
     */
    public static void reportEventNoLink(Context context, String str, String str2, String str3) {
        reportEvent(context, str, str2, null, str3);
    }

    public static void reportStreamRefreshFailure(Context context, FeedConfig linkInfo) {
        reportEventWithLink(context, "Stream Refresh Failure", getCampaignId(), null, linkInfo, "");
    }

    public static void reportFetchEmpty(Context context, String str, String str2) {
        reportEventNoLink(context, "Fetch Deferred App Link Empty", str, str2);
    }

    public static boolean checkLink(String str) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).checkLink(str);
    }

    public static String resolveContextParam(Context context, String str, String str2) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).getContextParam(context, str, str2);
    }

    public static void reportFetchStart(Context context, String str, String str2) {
        reportEventNoLink(context, "Fetch Deferred App Link Start", str, str2);
    }

    public static String extractLink(Bundle bundle) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).extractLink(bundle);
    }

    /**
     * Returns null for any title not put into EVENT_NAMES, such as a misspelled one.
     */
    public static String getEventName(String str) {
        return EVENT_NAMES.get(str);
    }

    public static String getStringParam(String str, String str2) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).getStringParam(str, str2);
    }

    public static String buildParam(String str, String str2, String str3) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).buildParam(str, str2, str3);
    }

    public static String resolveLink(String str, Uri uri) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).resolveLink(str, uri);
    }

    public static String getFlagParam(String str, boolean z) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).getFlagParam(str, z);
    }

    public static String getParam(Uri uri, String str) {
        return ServiceFactory.getServiceOrNull(DeferredAppLinkService.class).getParam(uri, str);
    }

    static {
        // Keys must be the exact titles the report helpers pass, so a renamed title has to change
        // here as well.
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
