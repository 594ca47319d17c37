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
    fun textAndPollTabsComeWithAPublishPageAndTemplatesWithTheServerSwitch() {
        val service = UgcEntryTypeServiceImpl()
        BuzzSettings.ugcTemplateEnabled.value = false
        val galleryOnly = service.entryTypes

        ServiceFactory.register(UgcPublishService::class.java, object : ServiceFactory.Keyed<UgcPublishService>() {
            override fun getKey(): Any = "entry-type-test"
            override fun provide(): UgcPublishService = object : UgcPublishService {
                override fun publish(activity: FragmentActivity, traceParams: UgcTraceParams,
                                     publishParams: IUgcPublishParams, bundle: Bundle, helper: EventParamHelper) = Unit

                override fun createFragment(activity: FragmentActivity, traceParams: UgcTraceParams,
                                            publishParams: IUgcPublishParams, uiParams: UgcUIParams,
                                            helper: EventParamHelper): Fragment = Fragment()
            }
        })
        BuzzSettings.ugcTemplateEnabled.value = true

        assertEquals(listOf(UgcType.IMAGE_GALLERY, UgcType.VIDEO_GALLERY), galleryOnly)
        assertEquals(
            listOf(UgcType.WORD_WITH_PIC, UgcType.IMAGE_GALLERY, UgcType.VIDEO_GALLERY, UgcType.VOTE, UgcType.VE_TEMPLATE_VIDEO),
            service.entryTypes
        )
    }
}
