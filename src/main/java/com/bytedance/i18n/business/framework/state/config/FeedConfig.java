package com.bytedance.i18n.business.framework.state.config;

/**
 * The campaign a deferred app link carries (group, channel, search query, tag, extras and its
 * source), kept by AppSettingsManager so the feed can open on it.
 */
public class FeedConfig {
    public String groupId;
    public String channelId;
    public String searchQuery;
    public String tag;
    public String extra;
    public String jsonExtra;
    public String campaignSource;
    public String mediaSource;
}
