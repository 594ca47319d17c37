/*
 * Exposes the album data source by passing each call straight to ProfileAlbumCache.
 * requestAlbumPage registers a page's engine, loadAlbumWithFetcher stores a user's data,
 * updateTitle removes a page, and loadAlbum reads. loadAlbum calls back only when the user has
 * enough stored data or a registered engine.
 */
package com.ss.android.buzz.card.albumcard

import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineHandler
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.profile.album.AlbumDataCallback
import com.ss.android.buzz.profile.album.AlbumDataSource

@ServiceBinding(value = AlbumDataSource::class)
class ProfileAlbumService : AlbumDataSource {

    override fun updateTitle(pageIndex: Int, userId: String) {
        ProfileAlbumCache.removePage(pageIndex, userId)
    }

    override fun loadAlbumWithFetcher(userId: String, dataModel: CardDataStore?) {
        ProfileAlbumCache.putDataModel(userId, dataModel)
    }

    override fun requestAlbumPage(pageIndex: Int, dataEngine: JigsawEngineHandler, userId: String) {
        ProfileAlbumCache.putDataEngine(pageIndex, dataEngine, userId)
    }

    override fun loadAlbum(userId: String, hotTime: Long, callback: AlbumDataCallback?) {
        ProfileAlbumCache.loadPage(userId, hotTime, callback)
    }
}
