/*
 * Holds a gallery's images, descriptors, music, cover and drawables, along with its display flags.
 * At construction it works out once whether the gallery's GIFs can autoplay as cover videos. The
 * only caller of the private setter is init, so coverReady never changes after construction.
 */
package com.ss.android.buzz.section.mediacover.model

import android.graphics.drawable.Drawable
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.ImageDescriptor

class GalleryMediaModel(
    groupId: Long,
    itemId: Long,
    image: BzImage?,
    val images: List<BzImage>? = null,
    val mediaItems: List<ImageDescriptor>? = null,
    article: ArticleModel?,
    val showTitle: Boolean = false,
    val music: BuzzMusic? = null,
    val coverImage: BzImage? = null,
    val drawables: List<Drawable>? = null,
    val autoPlay: Boolean = false

) : MediaCoverItem(groupId, itemId, image, article) {

    var coverReady = false
        private set

    init {
        updateCoverReady()
    }

    // Ready only when there is at least one GIF and every GIF has a playable cover video.
    private fun updateCoverReady() {
        // Both the showGalleryGifVideo setting and autoPlay must be on, and there must be images,
        // before any GIF is checked.
        if (images.isNullOrEmpty() || !(BuzzSettings.showGalleryGifVideo.value && autoPlay)) {
            coverReady = false
            return
        }

        val gifCount = images.count { it.isGifType() }
        if (gifCount == 0) {
            coverReady = false
            return
        }

        // This counts GIFs that lack a usable video. For example, if three GIFs are present and
        // one has no video URLs, the count is 1 and coverReady stays false.
        val otherGifCount =
            images.count { !hasCoverVideo(it.video) && it.isGifType() }
        coverReady = otherGifCount == 0
    }

    /**
     * A video qualifies when it exists, has at least one URL, and has a cover image that also has
     * at least one URL.
     */
    private fun hasCoverVideo(video: BuzzVideo?): Boolean {
        if (video == null) return false
        if (video.urlList.isNullOrEmpty()) return false
        if (video.coverImage?.urlList.isNullOrEmpty()) return false
        return true
    }
}
