/*
 * Names three album data fetchers, each built with a lowercase string key.
 */
package com.ss.android.buzz.profile.album;

public enum AlbumDataFetcherName {
    FETCHER_PROFILE_GALLERY("profile_gallery"),
    FETCHER_VIDEO_LIST_CARD("video_list_card"),
    FETCHER_ONE_VIDEO("one_video");

    AlbumDataFetcherName(String name) {
    }
}
