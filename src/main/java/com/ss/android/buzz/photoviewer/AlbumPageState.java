/*
 * Pairs a list of album media items with a hasMore flag, both fixed at construction. The list
 * reference is kept as passed, so later changes to that list show through getAlbums.
 */
package com.ss.android.buzz.photoviewer;

import com.ss.android.buzz.profile.album.AlbumMediaItem;

import java.util.List;

public final class AlbumPageState {
    public final List<AlbumMediaItem> albums;
    public final boolean hasMore;

    public final List<AlbumMediaItem> getAlbums() {
        return this.albums;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public AlbumPageState(List<AlbumMediaItem> albums, boolean hasMore) {
        this.albums = albums;
        this.hasMore = hasMore;
    }
}
