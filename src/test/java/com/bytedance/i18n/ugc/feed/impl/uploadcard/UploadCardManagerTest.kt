package com.bytedance.i18n.ugc.feed.impl.uploadcard

import android.os.Looper
import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.PublishTask
import com.bytedance.i18n.QuickSendRepository
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.feed.service.BaseUploadItem
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemFour
import com.bytedance.i18n.ugc.feed.service.ListUploadItem
import com.bytedance.i18n.ugc.feed.service.UploadType
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields
import com.ss.android.article.ugc.quicksend.support.PublishFileBean
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The upload card's states come from the publish list (the bound PublishManager over the task
 * store): a post whose picture is missing fails and stays listed, its card offering to send it
 * again; the card's retry (the actions dialog's) sends it once the picture is there (the stub
 * server, in this test's own sandbox), the card then naming the new post, which leaves the list.
 * One test: the list lives as long as the app's process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.ugc.feed.impl"])
class UploadCardManagerTest {
    companion object {
        private lateinit var fixture: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            fixture = StubServerFixture.start(0, "{\"feed\": {\"0\": [{\"id\": 1, \"title\": \"older\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = fixture.close()
    }

    private fun idleUntil(what: String, state: () -> Any? = { null }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what: ${state()}", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aFailedPostsCardOffersRetryAndTheRetryIsSent() {
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "later.png")
        val fields = PublishEntityFields.createImagesEntity("Second try", UgcType.WORD_WITH_PIC,
            UgcImagesPublishInfo(traceId = "t-9", title = "Second try"), listOf(PublishFileBean(picture.path, 0)), "{}", "popular")
        val taskId = runBlocking { ServiceFactory.getService(QuickSendRepository::class.java).saveTask(fields) }!!
        val listed = UploadCardManager.uploadCards
        listed.observeForever { }
        val card = ArrayList<Pair<BaseUploadItem, Int>>()
        runBlocking { UploadCardManager.observeTask(taskId) }.observeForever { card.add(it) }

        idleUntil("the failed card", { card }) { card.lastOrNull()?.first is BooleanFlagUploadItemFour }
        val failed = card.last().first as BooleanFlagUploadItemFour
        assertTrue(failed.enabled)
        assertEquals(UploadType.IMAGE, failed.type)
        idleUntil("the failed task listed", { listed.value }) { listed.value?.map { it.taskId } == listOf(taskId) }

        ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", picture)
        runBlocking { UploadCardManager.removeTask(taskId) }
        idleUntil("the sent card", { card }) { card.last().first is ListUploadItem }
        val sent = card.last().first as ListUploadItem
        assertTrue(sent.startTime!! > 0)
        assertEquals(100, card.last().second)
        idleUntil("the sent task off the list", { listed.value }) { listed.value == emptyList<Any>() }

        // A failure's kind, told by its message and code, decides whether the card offers a retry.
        val manager = ServiceFactory.getService(PublishManager::class.java)
        assertFalse(manager.getPublishTask("file_missing", 0).enabled)
        assertEquals(PublishTask.AccountStatus(1), manager.getPublishTask("status: banned", 5))
        assertEquals(PublishTask.StatusOnly, manager.getPublishTask("status: review", 9))
        assertEquals(PublishTask.Normal, manager.getPublishTask("timeout", 9))
    }
}
