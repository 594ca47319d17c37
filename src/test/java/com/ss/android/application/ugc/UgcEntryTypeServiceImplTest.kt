package com.ss.android.application.ugc

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.publish.UgcPublishService
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.statistic.EventParamHelper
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
        BuzzSettings.ugcTemplateEnabled.value = true

        // the app binds the publish page (UgcPublishServiceImpl), so Text and Poll are offered
        assertEquals(listOf(UgcType.WORD_WITH_PIC, UgcType.IMAGE_GALLERY, UgcType.VIDEO_GALLERY, UgcType.VOTE), withoutTemplates)
        assertEquals(
            listOf(UgcType.WORD_WITH_PIC, UgcType.IMAGE_GALLERY, UgcType.VIDEO_GALLERY, UgcType.VOTE, UgcType.VE_TEMPLATE_VIDEO),
            service.entryTypes
        )
    }
}
