/*
 * Implements the deferred app-link service. It parses campaign parameters from launch URIs into a
 * FeedConfig, stores it through AppSettingsManager, and later adds the stored values to outgoing
 * request URLs in fetchDeferredLink. The readiness flag lives in the didReportDeferredAppLink
 * local setting. The remaining methods are URL helpers: they tag links with a fetch source and a
 * route-disable flag, rewrite detail links to the cold-boot route, and copy missing parameters
 * from one URI into another. Parse failures are reported to ErrorReporter or ignored, and the
 * method returns null, a default or the input unchanged.
 */
package com.ss.android.article.pagenewark.boot.cold;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.state.config.FeedConfig;
import com.bytedance.i18n.business.framework.state.FeatureClock;
import com.bytedance.i18n.business.framework.state.PublishConfig;
import com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService;
import com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkTracker;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.analytics.AppEventDefs.DeferredAppLinkEvent;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.settings.AppLocalSettings;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.utils.DimensionUtils;
import com.ss.android.utils.app.UrlBuilder;
import com.ss.android.utils.app.UrlUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Set;

@ServiceBinding(value = DeferredAppLinkService.class)
public class ColdBootCampaignRouter implements DeferredAppLinkService {
    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public void reportEventWithLink(Context context, String status, String source, String openUrl, FeedConfig campaignParams, String apiFrom) {
        DeferredAppLinkEvent deferredAppLinkEvent = new DeferredAppLinkEvent();
        deferredAppLinkEvent.mStatus = status;
        deferredAppLinkEvent.mSource = source;
        deferredAppLinkEvent.mOpenUrl = openUrl;
        deferredAppLinkEvent.mApiFrom = apiFrom;
        // Milliseconds since FeatureClock.lastUpdateTime: a call 1500 ms after that time records
        // 1500.
        deferredAppLinkEvent.mTimeAfterStart = System.currentTimeMillis() - FeatureClock.lastUpdateTime;
        if (campaignParams != null) {
            deferredAppLinkEvent.mCompaignGroupid = campaignParams.groupId;
            deferredAppLinkEvent.mCompaignChannelId = campaignParams.channelId;
            deferredAppLinkEvent.mCompaignSearchQuery = campaignParams.searchQuery;
            deferredAppLinkEvent.mCompaignExtra = campaignParams.extra;
        }
        EventDispatcher.sendEventInContext(context, deferredAppLinkEvent);
        EventDispatcher.sendEventInContext(context, deferredAppLinkEvent.toJsonAsync((EventParamHelper) null));
    }

    public void saveDeferredLink(FeedConfig campaignParams) {
        // Replaces whatever FeedConfig was stored before; getDeferredLink reads it back.
        AppSettingsManager.getInstance().setFeedConfig(campaignParams);
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public void handleUri(Uri uri) {
        String groupId = UrlUtils.getParam(uri, "campaign_group_id");
        String channelId = UrlUtils.getParam(uri, "campaign_channel_id");
        String searchQuery = UrlUtils.getParam(uri, "campaign_search_query");
        String tag = UrlUtils.getParam(uri, "campaign_tag");
        String extra = UrlUtils.getParam(uri, "campaign_extra");
        String jsonExtra = UrlUtils.getParam(uri, "jsonExtra");
        // The campaign source comes from the fetch_campaging_source parameter, the same one
        // getStringParam appends.
        String campaignSource = getCampaignSource(uri);
        if (!StringUtils.isEmpty(groupId) || !StringUtils.isEmpty(channelId) || !StringUtils.isEmpty(searchQuery) || !StringUtils.isEmpty(tag) || !StringUtils.isEmpty(extra) || !StringUtils.isEmpty(jsonExtra)) {
            FeedConfig campaignParams = new FeedConfig();
            campaignParams.groupId = groupId;
            campaignParams.channelId = channelId;
            campaignParams.searchQuery = searchQuery;
            campaignParams.tag = tag;
            campaignParams.extra = extra;
            campaignParams.jsonExtra = jsonExtra;
            campaignParams.campaignSource = campaignSource;
            saveDeferredLink(campaignParams);
            DeferredAppLinkTracker.reportParseParams(AppInit.context, campaignParams.campaignSource, campaignParams);
        }
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public boolean checkLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        // Only campaign_group_id is tested, as a plain substring of the whole text, so it matches
        // wherever that text appears in the link.
        return containsCampaignParams(link);
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public void setEnabled(boolean enabled) {
        // setEnabled and isReady share this setting: isReady returns whatever value was last
        // written here.
        AppLocalSettings.getInstance().didReportDeferredAppLink.setValue(Boolean.valueOf(enabled));
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public FeedConfig getDeferredLink() {
        return AppSettingsManager.getInstance().getFeedConfig();
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public boolean isReady() {
        return AppLocalSettings.getInstance().didReportDeferredAppLink.getValue();
    }

    private boolean containsCampaignParams(String link) {
        return link.contains("campaign_group_id");
    }

    public String getCampaignSource(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Reads back the source tag that getStringParam adds; a null uri gives null.
        return StringUtils.getParameterString(uri, "fetch_campaging_source");
    }

    public Set<String> getQueryParamNames(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Returns null instead of throwing when the URI cannot list its query names; Android's Uri
        // throws for non-hierarchical URIs. resolveLink then treats every key as absent.
        try {
            return uri.getQueryParameterNames();
        } catch (Throwable t) {
            ErrorReporter.report(t);
            return null;
        }
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public boolean isDeferredUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            // Only a value that parses to the integer 1 gives true; any other value, or one that
            // makes the parse throw, gives false. getFlagParam writes this parameter.
            if (Integer.valueOf(StringUtils.getParameterString(uri, "disbale_route_to_detail_page")).intValue() == 1) {
                return true;
            }
            return false;
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public Uri buildUri(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        String fakeUrl = "fakeSchema://fakeHost?" + query;
        try {
            return Uri.parse(fakeUrl);
        } catch (Throwable t) {
            ErrorReporter.report(t);
            return null;
        }
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public FeedConfig fetchDeferredLink(UrlBuilder urlBuilder) throws InterruptedException {
        FeedConfig deferredLink = getDeferredLink();
        // A null urlBuilder returns the stored link as it is, with no cold-boot work.
        if (urlBuilder == null) {
            return deferredLink;
        }
        PublishConfig publishConfig = ServiceFactory.getServiceOrNull(PublishConfig.class);
        // Cold-boot work runs only when nothing is stored yet and a PublishConfig service is bound
        // and tells a first run (the install's own start).
        if (deferredLink == null && publishConfig != null && !publishConfig.shouldSkipInstallReferrer()) {
            // After the cold-boot work returns, the store is read again, and a non-null result is
            // written back through saveDeferredLink.
            ColdBootCoroutines.INSTANCE.runOnColdBoot();
            deferredLink = getDeferredLink();
            if (deferredLink != null) {
                saveDeferredLink(deferredLink);
            }
        }
        if (deferredLink != null) {
            // These six values are passed to addParam whatever they hold; only media_source is
            // checked for emptiness first.
            urlBuilder.addParam("campaign_group_id", deferredLink.groupId);
            urlBuilder.addParam("campaign_channel_id", deferredLink.channelId);
            urlBuilder.addParam("campaign_search_query", deferredLink.searchQuery);
            urlBuilder.addParam("campaign_tag", deferredLink.tag);
            urlBuilder.addParam("campaign_extra", deferredLink.extra);
            urlBuilder.addParam("jsonExtra", deferredLink.jsonExtra);
            if (!TextUtils.isEmpty(deferredLink.mediaSource)) {
                urlBuilder.addParam("media_source", deferredLink.mediaSource);
            }
            // The tracker gets the campaign source whenever a link was found, whether it came from
            // the store or from the cold-boot pass.
            DeferredAppLinkTracker.setCampaignId(deferredLink.campaignSource);
        }
        return deferredLink;
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public String resolveParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            Uri parse = Uri.parse(url);
            if ("detail".equals(parse.getHost())) {
                url = url.replaceFirst("detail", "cold_boot_detail");
            }
            if ("topbuzz/buzz/detail".equals(parse.getHost() + parse.getPath())) {
                url = url.replaceFirst("topbuzz/buzz/detail", "cold_boot_detail");
            }
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
        return url;
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public String extractLink(Bundle bundle) {
        HashMap hashMap;
        // Copies every entry with a non-empty key and returns the map's toString form, such as
        // {a=1, b=x}. A null bundle gives "", while an empty bundle gives "{}".
        if (bundle != null) {
            hashMap = new HashMap();
            for (String key : bundle.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    hashMap.put(key, bundle.get(key));
                }
            }
        } else {
            hashMap = null;
        }
        return hashMap != null ? hashMap.toString() : "";
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public String getStringParam(String url, String source) {
        // Tags the url with the source that getCampaignSource later reads.
        return UrlUtils.appendParam(url, "fetch_campaging_source", source);
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public String getParam(Uri uri, String key) {
        // Returns null for a null uri, an empty key, or a lookup that throws.
        if (uri == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (Throwable t) {
            ErrorReporter.report(t);
            return null;
        }
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public String resolveLink(String link, Uri uri) {
        if (uri == null || TextUtils.isEmpty(link)) {
            return link;
        }
        Uri linkUri = null;
        try {
            // If decoding throws, the link is returned exactly as given.
            link = URLDecoder.decode(link);
            linkUri = Uri.parse(link);
        } catch (Throwable ignored) {
        }
        if (linkUri == null) {
            return link;
        }
        Set<String> queryParamNames = getQueryParamNames(linkUri);
        return appendIfAbsent(appendIfAbsent(appendIfAbsent(appendIfAbsent(appendIfAbsent(appendIfAbsent(appendIfAbsent(appendIfAbsent(link, queryParamNames, uri, "group_id"), queryParamNames, uri, "item_id"), queryParamNames, uri, "app_launch_by"), queryParamNames, uri, "campaign_group_id"), queryParamNames, uri, "campaign_channel_id"), queryParamNames, uri, "campaign_search_query"), queryParamNames, uri, "campaign_tag"), queryParamNames, uri, "campaign_extra");
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public String getFlagParam(String url, boolean disable) {
        // Writes the flag that isDeferredUri tests for the value 1.
        return UrlUtils.appendParam(url, "disbale_route_to_detail_page", String.valueOf(DimensionUtils.boolToInt(disable)));
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public String getContextParam(Context context, String link, String source) {
        AppSettingsManager.getInstance().getCurrentActivity();
        // After reporting a fetch success, the link goes through the tracker's getStringParam,
        // then getFlagParam with true, then resolveParam, in that order.
        DeferredAppLinkTracker.reportFetchSuccess(context, source, link);
        return DeferredAppLinkTracker.resolveParam(DeferredAppLinkTracker.getFlagParam(DeferredAppLinkTracker.getStringParam(link, source), true));
    }

    @Override // com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkService
    public String buildParam(String query, String key, String defaultValue) {
        if (TextUtils.isEmpty(query)) {
            return defaultValue;
        }
        // Returns the value of the first &-separated pair that starts with key, matched by prefix.
        // For query "a=1&tag=x" and key "tag" the result is "x". Empty input, or no matching pair,
        // gives defaultValue.
        for (String pair : query.split("&")) {
            if (pair.startsWith(key)) {
                return extractValue(pair, key, defaultValue);
            }
        }
        return defaultValue;
    }

    public String extractValue(String pair, String key, String defaultValue) {
        // Skips the key plus one character, the '='. For pair "tag=x" and key "tag" this returns
        // "x", while a pair equal to the key, such as "tag", gives defaultValue.
        return TextUtils.isEmpty(pair) ? defaultValue : (!pair.startsWith(key) || pair.length() <= key.length()) ? defaultValue : pair.substring(key.length() + 1);
    }

    // Adds the parameter from uri to url unless url already carries it.
    private String appendIfAbsent(String url, Set<String> existing, Uri uri, String key) {
        // existing is null when the link's names could not be read, and then every key counts as
        // absent.
        if (existing != null && existing.contains(key)) {
            return url;
        }
        String queryParameter = uri.getQueryParameter(key);
        return !TextUtils.isEmpty(queryParameter) ? UrlUtils.appendParam(url, key, queryParameter) : url;
    }
}
