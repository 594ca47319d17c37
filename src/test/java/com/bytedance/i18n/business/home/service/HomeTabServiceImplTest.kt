/*
 * Checks that HomeTabService.insertPublishedItem turns an upload-done event into one call on the
 * bound UploadCardService. The task and group ids are passed through, and the event's send channel
 * becomes the content. A recording UploadCardService registered in ServiceFactory appends one
 * "task group content" line to uploads per call.
 */
package com.bytedance.i18n.business.home.service

import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.feed.service.UploadCardService
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.Continuation

@RunWith(RobolectricTestRunner::class)
class HomeTabServiceImplTest {
    private val uploads = mutableListOf<String>()

    private val cards = object : UploadCardService {
        // Written in the compiled form of a suspend function: the continuation is an explicit
        // parameter, and Unit is returned at once instead of suspending.
        override fun upload(taskId: Long, groupId: Long, content: String, cover: List<String>, continuation: Continuation<in Unit>): Any {
            uploads += "$taskId $groupId $content"
            return Unit
        }
    }

    @Test
    fun publishedItemBecomesAnUploadCardOfItsChannel() {
        ServiceFactory.register(UploadCardService::class.java, object : ServiceFactory.Keyed<UploadCardService>() {
            override fun getKey(): Any = cards
            override fun provide(): UploadCardService = cards
        })
        val service = ServiceFactory.getService(HomeTabService::class.java)
        runBlocking {
            service.insertPublishedItem(Fragment(), UploadDoneEvent(true, "post", UgcType.VE_PICTURE_SHOOT, null, UploadDoneEvent.UploadDoneSendChannel.NEARBY), 11L, 12L)
            service.insertPublishedItem(Fragment(), UploadDoneEvent(true, "post", UgcType.VE_PICTURE_SHOOT, null, null), 21L, 22L)
        }
        // The event with channel NEARBY gives "nearby". The event with a null channel gives "0".
        assertEquals(listOf("11 12 nearby", "21 22 0"), uploads)
    }
}
