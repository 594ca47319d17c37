/*
 * Reads UgcEntryTypeServiceImpl.entryTypes once with ugcTemplateEnabled off and once with it on.
 * The list is worked out on each read from the current setting. VE_TEMPLATE_VIDEO is appended
 * after the four fixed types only when the setting is true.
 */
package com.ss.android.application.ugc

import com.ss.android.article.ugc.UgcType
import com.ss.android.buzz.BuzzSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UgcEntryTypeServiceImplTest {
    @Test
    fun textAndPollTabsComeWithThePublishPageAndTemplatesWithTheServerSwitch() {
        val service = UgcEntryTypeServiceImpl()
        BuzzSettings.ugcTemplateEnabled.value = false
        val withoutTemplates = service.entryTypes
        // The setting is flipped after the first read, so the last assertion reads entryTypes
        // again with templates on.
        BuzzSettings.ugcTemplateEnabled.value = true

        // the app binds the publish page (UgcPublishServiceImpl), so Text and Poll are offered
        assertEquals(listOf(UgcType.WORD_WITH_PIC, UgcType.IMAGE_GALLERY, UgcType.VIDEO_GALLERY, UgcType.VOTE), withoutTemplates)
        assertEquals(
            listOf(UgcType.WORD_WITH_PIC, UgcType.IMAGE_GALLERY, UgcType.VIDEO_GALLERY, UgcType.VOTE, UgcType.VE_TEMPLATE_VIDEO),
            service.entryTypes
        )
    }
}
