/*
 * Publishes the album a photo viewer pages through as one LiveData. One of three loaders fills it:
 * a video album starting from a first group id, a one-item album built from an article, or a
 * user's album from the AlbumDataSource service. Each load replaces the whole state rather than
 * appending, so the last result delivered wins. In both remote callbacks, a count change only
 * shows a toast.
 */
package com.ss.android.buzz.photoviewer

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.videolist.data.VideoListAlbumLoader
import com.ss.android.buzz.profile.album.AlbumDataCallback
import com.ss.android.buzz.profile.album.AlbumDataSource
import com.ss.android.buzz.profile.album.AlbumMediaItem
import com.ss.android.buzz.profile.album.AlbumMediaType
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R

class PhotoViewerViewModel : ViewModel() {
    /**
     * LiveData.value may only be assigned on the main thread, so every writer here, the loader
     * callbacks included, must run there.
     */
    private val mutableAlbumState = MutableLiveData<AlbumPageState>()
    val albumState: LiveData<AlbumPageState>
        get() = mutableAlbumState

    fun loadVideoAlbum(firstGid: Long) {
        VideoListAlbumLoader.loadAlbum(
            firstGid = firstGid,
            callback = object : AlbumDataCallback {
                override fun onCountChanged(count: Int) {
                    ToastUtils.show(R.string.rh, Toast.LENGTH_SHORT)
                }

                override fun onItemsLoaded(items: List<AlbumMediaItem>, hasMore: Boolean) {
                    mutableAlbumState.value = AlbumPageState(items, hasMore)
                }
            }
        )
    }

    fun loadAlbumFromArticle(article: ArticleModel) {
        val items = ArrayList<AlbumMediaItem>()
        // Builds a single VIDEO item from the article; largeCoverUrl must be non-null, or the !!
        // throws a NullPointerException.
        items.add(
            AlbumMediaItem(
                media_ID = article.mediaId.toString(),
                group_ID = article.groupId,
                mediaType = AlbumMediaType.VIDEO,
                imageInfo = article.largeCoverUrl!!,
                behotTime = article.hotTime.toLong(),
                videoInfo = article.video,
                item_ID = article.itemId
            )
        )

        mutableAlbumState.value = AlbumPageState(items, false)
    }

    fun loadUserAlbum(userId: String, behotTime: String) {
        val dataSource =
            ServiceFactory.getService(AlbumDataSource::class.java)

        // behotTime must parse as a decimal long; otherwise toLong throws a NumberFormatException
        // before any request is made.
        dataSource.loadAlbum(
            userId,
            behotTime.toLong(),
            object : AlbumDataCallback {
                override fun onCountChanged(count: Int) {
                    ToastUtils.show(R.string.rh, Toast.LENGTH_SHORT)
                }

                override fun onItemsLoaded(items: List<AlbumMediaItem>, hasMore: Boolean) {
                    mutableAlbumState.value = AlbumPageState(items, hasMore)
                }
            }
        )
    }
}
