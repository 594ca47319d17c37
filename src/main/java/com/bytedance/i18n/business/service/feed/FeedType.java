package com.bytedance.i18n.business.service.feed;

/**
 * Feed Type
 */
public enum FeedType {
    /**
     * FeedTypeMapping sizes its table from values() and indexes it by ordinal(), so reordering
     * constants keeps lookups consistent.
     */
    POST_FEED, // 个人、他人Post页
    SAVED_FEED,
    POPULAR_FEED,
    CONFIGURABLE_FEED,
    POI_FEED_V1,
    TOPIC_DETAIL_FEED_V2, // 话题详情页
    UGC_CHALLENGE_DETAIL_FEED, // UGC 活动详情页
    GALLERY_FEED, // 图集 feed 页
    MAIN_FEED, // 主页 feed 页
    CONFIGURABLE_H5_FEED,
    H5_NATIVE_MIXED_FEED,
    STUB_FEED,
    IMMERSIVE_FEED,
    IMMERSIVE_VERTICAL_FEED,
    SEARCH_ALL, // 搜索大的feed
    SEARCH_LATEST,
    SEARCH_PHOTO,
    SEARCH_VIDEO,
    SEARCH_IN_TOPIC, // 话题详情页里的搜索结果接口
    BREAKING_NEWS;

    private FeedType() {
    }
}
