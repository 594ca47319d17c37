/*
 * Contract for album loading: a load by name and id that reports to an AlbumDataCallback, a load
 * through a card data store, page requests by position, and title updates.
 */
package com.ss.android.buzz.profile.album;

import com.bytedance.i18n.android.jigsaw.engine.CardDataStore;
import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineHandler;

public interface AlbumDataSource {
    /**
     * Results arrive through the callback rather than a return value.
     */
    void loadAlbum(String name, long id, AlbumDataCallback callback);

    void loadAlbumWithFetcher(String name, CardDataStore dataStore);

    void requestAlbumPage(int position, JigsawEngineHandler handler, String name);

    void updateTitle(int position, String title);
}
