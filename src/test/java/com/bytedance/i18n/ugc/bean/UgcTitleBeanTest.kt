/*
 * Checks how the title builder lays out its parts: the topic passed to setTopic comes first even
 * though it is set last, then added topics, mentions and display text, one space apart.
 */
package com.bytedance.i18n.ugc.bean

import com.ss.android.buzz.BuzzTopic
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UgcTitleBeanTest {
    @Test
    fun builderKeepsTopicsAndMentionsInOrderAfterTheSetTopic() {
        val title = UgcTitleBean.Builder().apply {
            addTopic(BuzzTopic(id = 2, name = "cats"))
            addUserMention("ann", 7L)
            addDisplayText("hello")
            setTopic(BuzzTopic(id = 1, name = "main"))
        }.build()

        assertEquals("#main #cats @ann hello", title.content)
        assertEquals(listOf(1L, 2L, 7L), title.richSpanList.map { it.id })
        // Offsets follow the content: "#main" starts at 0, a space puts "#cats" at 6, another
        // space puts "@ann" at 12, and the plain text adds no span.
        assertEquals(listOf(0, 6, 12), title.richSpanList.map { it.start })
        assertEquals(listOf(5, 5, 4), title.richSpanList.map { it.length })
    }
}
