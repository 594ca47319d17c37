/*
 * Callback for album loads: a new count, or a batch of items plus a more-pages flag.
 */
package com.ss.android.buzz.profile.album;

import java.util.List;

public interface AlbumDataCallback {
    void onCountChanged(int count);

    void onItemsLoaded(List<AlbumMediaItem> items, boolean hasMore);
}
