package com.ss.android.buzz.profile.album;

/**
 * What an album page shows: a video, an image, or the loading page at the end of a list that has
 * more to fetch.
 */
public enum AlbumMediaType {
    VIDEO,
    IMAGE,
    LOADING
}
