package com.ss.android.buzz.card.imagecardv2.card

import com.ss.android.application.app.core.BaseApplicationTest
import android.view.View
import android.widget.TextView
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImageRepostMediaView
import com.ss.android.buzz.section.mediacover.view.GalleryNineGridView
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home feed shows the stream's picture posts (list style 40) as image cards: the author, the
 * text and the post's pictures, or the pictures of the post a repost shares; a tap opens the post.
 * The instrumented package gives this test a sandbox of its own (the URL classes read the API base
 * once).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.imagecardv2.card"])
class ImageCardV2CardTest {
    @Test
    fun homeFeedShowsThePicturePostsAsImageCards() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 40, \"id\": 1, \"group_id\": 11, \"title\": \"Sunset\", \"author\": {\"user_id\": 7, \"name\": \"Rina\"},"
            + " \"image_list\": [$PICTURE, $PICTURE]},"
            + " {\"cell_type\": 1, \"list_style\": 40, \"id\": 2, \"root_item\": {\"group_id\": 12, \"item_id\": 12, \"title\": \"Look\","
            + " \"author\": {\"user_id\": 8, \"name\": \"Budi\"}, \"root_item\": {\"group_id\": 11, \"item_id\": 11, \"title\": \"Sunset\", \"image_list\": [$PICTURE]}}},"
            + " {\"cell_type\": 1, \"list_style\": 40, \"id\": 3, \"group_id\": 13, \"title\": \"Dancing cat\", \"image_list\": [${PICTURE.dropLast(1)}, \"mimetype\": \"image/gif\"}]}]", 3
    ) { _, cards ->
        assertEquals(listOf(R.id.buzz_image_card, R.id.buzz_image_card, R.id.buzz_image_card), cards.map { it.id })
        // A GIF picture is marked so; plain pictures are not.
        assertEquals(View.VISIBLE, cards[2].findViewById<View>(R.id.gif_label)!!.visibility)
        assertNotEquals(View.VISIBLE, cards[0].findViewById<View>(R.id.gif_label)?.visibility)
        assertEquals(listOf("Sunset", "Look", "Dancing cat"), cards.map { it.findViewById<TextView>(R.id.content)!!.text.toString() })
        assertEquals("Budi", cards[1].findViewById<NameIconView>(R.id.name)!!.getNameTextView().text.toString())
        // The post's own pictures; the repost shows the shared post's pictures instead.
        assertEquals(View.VISIBLE, find<BuzzGalleryCoverView>(cards[0]).visibility)
        assertEquals(2, find<GalleryNineGridView>(cards[0]).childCount)
        assertEquals(View.GONE, find<BuzzImageRepostMediaView>(cards[0]).visibility)
        val repost = find<BuzzImageRepostMediaView>(cards[1])
        assertEquals(View.VISIBLE, repost.visibility)
        assertEquals(View.GONE, find<BuzzGalleryCoverView>(cards[1]).visibility)
        // A tap on a card opens its post's detail page.
        cards[0].performClick()
        assertEquals(11L, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getLongExtra("group_id", 0))
    }

    private inline fun <reified V : View> find(view: View): V = V::class.java.cast(find(view, V::class.java)!!)

    private fun find(view: View, type: Class<out View>): View? {
        if (type.isInstance(view)) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        }
        return null
    }

    companion object {
        private const val PICTURE = "{\"url_list\": [{\"url\": \"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGN4WlwMAAQMAcyQvNF3AAAAAElFTkSuQmCC\"}]}"
    }
}
