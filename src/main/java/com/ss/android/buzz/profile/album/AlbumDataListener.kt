/*
 * Implements AlbumDataSource with empty bodies, so page requests, title updates and both album
 * loads do nothing here.
 */
package com.ss.android.buzz.profile.album

import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineHandler
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore

class AlbumDataListener : AlbumDataSource {
    override fun requestAlbumPage(index: Int, dataEngine : JigsawEngineHandler, userId : String) {

    }

    override fun updateTitle(index: Int, userId: String) {

    }

    /**
     * The callback is never invoked, so a caller waiting on it receives no result.
     */
    override fun loadAlbum(userId: String, behotTime: Long, callback: AlbumDataCallback) {

    }

    override fun loadAlbumWithFetcher(userId: String, cardDataStore: CardDataStore) {

    }
}
