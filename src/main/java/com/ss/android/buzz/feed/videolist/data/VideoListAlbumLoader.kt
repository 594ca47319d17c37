package com.ss.android.buzz.feed.videolist.data

import com.ss.android.buzz.BzImage
import com.ss.android.buzz.feed.videolist.store.VideoListStore
import com.ss.android.buzz.profile.album.AlbumDataCallback
import com.ss.android.buzz.profile.album.AlbumMediaItem
import com.ss.android.buzz.profile.album.AlbumMediaType

/**
 * The media viewer's album of a related-video list: the videos the card keeps in VideoListStore
 * under the list's key, one video page each, in the card's order. The whole list is there at
 * once, so there is no further page.
 */
object VideoListAlbumLoader {
    fun loadAlbum(firstGid: Long, callback: AlbumDataCallback) {
        val items = VideoListStore.get(firstGid).orEmpty().map { article ->
            AlbumMediaItem(
                media_ID = article.mediaId.toString(),
                group_ID = article.groupId,
                item_ID = article.itemId,
                mediaType = AlbumMediaType.VIDEO,
                imageInfo = article.largeCoverUrl ?: BzImage(),
                behotTime = article.hotTime.toLong(),
                videoInfo = article.video
            )
        }
        callback.onItemsLoaded(items, false)
    }
}
