/*
 * Writes a fully filled UgcRepostBundle into a Parcel as a Parcelable and reads it back, then
 * checks a sample of fields, including both nested rich-span lists and the boolean and trailing
 * numeric arguments.
 */
package com.ss.android.article.ugc.bean

import android.os.Parcel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UgcRepostBundleTest {
    @Test
    fun survivesAParcelRoundTrip() {
        // Arguments are positional, so the asserted values below (22, "ann", true, false, 33, 2)
        // depend on the constructor's parameter order.
        val bundle = UgcRepostBundle(
            11L, 22L, "//@ann:hi",
            listOf(TitleRichContent.create(null, 2, 4, 9L), TitleRichContent.createLink(" Link", 7, 5, "site", "icon", null)),
            "root title", listOf(RichSpan.RichSpanItem(start = 1, length = 3, type = 2, topicItemId = 5L)),
            BzImage(), emptyList(), "channel", "{}", "", 1, 4, "ann", true, false, 33L, 2
        )
        val parcel = Parcel.obtain()
        // writeParcelable stores the class name with the data, so the read needs a class loader
        // that can find UgcRepostBundle.
        parcel.writeParcelable(bundle, 0)
        parcel.setDataPosition(0)
        val read = parcel.readParcelable<UgcRepostBundle>(UgcRepostBundle::class.java.classLoader)!!
        parcel.recycle()

        assertEquals(22L, read.repostGroupId)
        assertEquals("//@ann:hi", read.content)
        // The link item is created without an id and reads back as 0, while the first item keeps
        // 9.
        assertEquals(listOf(9L, 0L), read.contentRichSpanItems.map { it.id })
        assertEquals("site", read.contentRichSpanItems[1].name)
        assertEquals(5L, read.rootContentRichSpanItems[0].topicItemId)
        assertEquals("ann", read.rootUserName)
        assertEquals(true, read.canPublish)
        assertEquals(false, read.canEdit)
        assertEquals(33L, read.rootItemId)
        assertEquals(2, read.rootAggrType)
    }
}
