/*
 * Registers an entry-type service that offers four types and checks that setup keeps the trace
 * params it is given and turns the offered types into entries.
 */
package com.bytedance.i18n.ugc.entrance.impl.viewmodel

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.entrance.impl.viewmodel.UgcEntranceViewModel.EntryItem
import com.ss.android.application.ugc.UgcEntryTypeService
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UgcEntranceViewModelTest {
    @Test
    fun setupKeepsTheOfferedTypesThatHaveATabInOrder() {
        // The service is registered before setup runs, so setup sees its four types.
        ServiceFactory.register(UgcEntryTypeService::class.java, object : ServiceFactory.Keyed<UgcEntryTypeService>() {
            override fun getKey(): Any = "test"
            override fun provide(): UgcEntryTypeService = UgcEntryTypeService {
                listOf(UgcType.VOTE, UgcType.REPOST, UgcType.IMAGE_GALLERY, UgcType.VE_VIDEO_SHOOT)
            }
        })
        val trace = UgcTraceParams(enterFrom = "main_tab")
        val viewModel = UgcEntranceViewModel()

        viewModel.setup(trace)

        assertSame(trace, viewModel.traceParams)
        // REPOST has no tab and is dropped; IMAGE_GALLERY maps to IMAGE and VE_VIDEO_SHOOT to
        // VIDEO, in the order offered.
        assertEquals(listOf(EntryItem.VOTE, EntryItem.IMAGE, EntryItem.VIDEO), viewModel.entries)
    }
}
