package com.ss.android.buzz.album.transform

import com.bytedance.i18n.helo.protobuf2.stream.Article
import com.bytedance.i18n.helo.protobuf2.stream.Image
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.helo.protobuf2.stream.Stream
import com.ss.android.buzz.card.albumcard.model.AlbumCardModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProtobufStreamAlbumTest {

    /**
     * A protobuf stream page (as the feed engine's stream transform takes it) reads each item's
     * Article into the feed's ArticleModel: the album gets one cell per picture, with the article,
     * its pictures and the item's hot time; an item without an article gives no cell.
     */
    @Test
    fun protobufItemsBecomeAlbumCells() {
        val article = Article.Builder()
            .group_id(1201L).item_id(1201L).title("Harbour at dawn")
            .image_list(listOf(Image.Builder().uri("harbour/1").width(640).height(480).build(),
                Image.Builder().uri("harbour/2").width(480).height(640).build()))
            .build()
        val stream = Stream(Stream.BaseResponse("success", null, 0),
            Stream.Data(listOf(Item(1L, 0, article, 1700.5), Item(1L, 0, null, 1.0)), true, emptyMap(), 2, 5L))

        val cells = toAlbumModel(stream).data!!.streamItems!!.map { it as AlbumCardModel }

        assertEquals(listOf("1201_0", "1201_1"), cells.map { it.albumId })
        assertEquals(listOf("harbour/1", "harbour/2"), cells.map { it.image.uri })
        assertEquals(480, cells[1].image.width)
        assertEquals("Harbour at dawn", cells[0].item!!.title)
        assertEquals(1700.5, cells[0].oriHotTime, 0.0)
    }

    @Test
    fun aPageWithoutLatencyInfoStillGivesItsCells() {
        val article = Article.Builder().group_id(1202L).item_id(1202L)
            .image_list(listOf(Image.Builder().uri("harbour/3").width(640).height(480).build())).build()
        val stream = Stream(Stream.BaseResponse("success", null, 0),
            Stream.Data(listOf(Item(1L, 0, article, 1.0)), false, null, 1, 5L))

        assertEquals(1, toAlbumModel(stream).data!!.streamItems!!.size)
    }
}
