/*
 * Checks the order in which createGalleryCoverModel picks a picture post's main image. One
 * ArticleModel is built holding every source, then imageList, coverGif and galleryList are cleared
 * one at a time and the model is rebuilt after each step. Each group of assertions therefore shows
 * which source is used once the sources ahead of it are gone. The boolean argument is passed as
 * false, as true, or left to its default.
 */
package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.ImageDescriptor
import com.ss.android.buzz.util.extensions.createGalleryCoverModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GalleryCoverModelTest {

    /**
     * Builds a BzImage with a JPEG mime type unless another is given; only the uri tells these
     * images apart.
     */
    private fun image(uri: String, mime: String = "image/jpeg") = BzImage(uri = uri, mimeType = mime)

    @Test
    fun aPicturePostsGalleryTakesItsPicturesThenItsGifThenItsGalleryThenItsCover() {
        val pictures = mutableListOf(image("a"), image("b"), image("c"))
        val gif = image("g", "image/gif")
        val described = image("d")
        val cover = image("large")
        val article = ArticleModel().apply {
            groupId = 7
            imageList = pictures
            coverGif = gif
            galleryList = mutableListOf(ImageDescriptor("first", described))
            largeCoverUrl = cover
        }

        // With all three pictures present, the model lists them all, takes the first as its image,
        // holds one media item and has showTitle false.
        val withPictures = article.createGalleryCoverModel(false)
        assertEquals(3, withPictures.images?.size)
        assertSame(pictures[0], withPictures.image)
        assertEquals(1, withPictures.mediaItems?.size)
        assertFalse(withPictures.showTitle)

        // With the picture list cleared, the GIF is the first source left. The model built with
        // true uses it as both image and coverImage, and has no mediaItems.
        article.imageList = null
        val withGif = article.createGalleryCoverModel(true)
        assertSame(gif, withGif.image)
        assertSame(gif, withGif.coverImage)
        assertNull(withGif.mediaItems)

        article.coverGif = null
        // With no pictures and no GIF, the image is the picture inside the first gallery
        // descriptor.
        assertSame(described, article.createGalleryCoverModel().image)

        article.galleryList = null
        // With only largeCoverUrl left, it becomes the image and the model has no images list.
        val plain = article.createGalleryCoverModel()
        assertSame(cover, plain.image)
        assertNull(plain.images)
        // Without a playable GIF the gallery shows still pictures.
        assertFalse(plain.coverReady)
    }
}
