/*
 * Tests the media download manager along two paths. The first is a cover download driven by the
 * video presenter. The test uploads a byte pattern to the stub server and reads back the uri, then
 * points an article's share-download URL at the server's files path for that uri. It waits for the
 * proxy view to see COMPLETE and compares the saved file byte for byte. The second path plants a
 * task in the manager's lazy task list by reflection, reports an error for its file name and
 * checks that the listener hears onComplete.
 */
package com.ss.android.buzz.mediadownloader

import android.Manifest
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.AppData
import com.ss.android.application.article.video.api.DownloadTask
import com.ss.android.application.article.video.api.VideoDownloadCallback2
import com.ss.android.application.social.CacheDirs
import com.ss.android.bean.MediaData
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.config.TitledMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.buzz.section.mediacover.presenter.BuzzVideoMediaPresenter
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.buzz.videodowload.VideoDownloadTask
import com.ss.android.buzz.videodowload.VideoDownloader
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.buzz.view.BuzzVideoDownloadView
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServerFixture
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MediaDownloadManagerTest {

    /**
     * Polls for up to 8 seconds; each round moves the main looper's clock on by 100 ms and sleeps
     * 10 ms of real time, so both posted work and other threads advance. On timeout it just
     * returns, leaving the caller's assert to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    @Test
    fun theCoverDownloadSavesTheVideoThroughTheVideoSource() {
        // use closes the stub server when the block ends, even if an assert throws.
        StubServerFixture.start(0, "{}").use { stub ->
            val file = ByteArray(600_000) { (it % 251).toByte() }
            val answer = OkHttpClient().newCall(Request.Builder()
                .url("http://localhost:${stub.port()}/api/1124/ugc/upload_video")
                .post(RequestBody.create(null, file)).build()).execute().body()!!.string()
            // The answer is read as text and the first uri string value is pulled out with a
            // regex; the !! fails the test if none is there.
            val uri = Regex("\"uri\"\\s*:\\s*\"([^\"]+)\"").find(answer)!!.groupValues[1]

            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            VideoDownloader.allowMobileDownload = true
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            AppData.inst().onActivityVisible(activity)
            // the cover view: the download states the presenter shows on it
            val states = ArrayList<BuzzVideoDownloadView.DOWNLOADSTAUTS>()
            // A dynamic proxy stands in for the view. It records each updateDownloadStatus
            // argument under a lock that the test thread also takes when reading. Other calls get
            // false for boolean returns, 0 for int returns, the activity for a Context, and null
            // for the rest.
            val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IBuzzVideoMediaContract.VideoView::class.java)) { _, m, args ->
                if (m.name == "updateDownloadStatus") synchronized(states) { states.add(args[0] as BuzzVideoDownloadView.DOWNLOADSTAUTS) }
                when (m.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    android.content.Context::class.java -> activity
                    else -> null
                }
            } as IBuzzVideoMediaContract.VideoView
            val presenter = BuzzVideoMediaPresenter(activity, view, EventParamHelper(null as EventParamHelper?),
                TitledMediaCoverConfig(Locale.US, title = "0", fragment = null), null, null)
            val article = ArticleModel().apply {
                groupId = 7
                video = BuzzVideo("v7").apply { videoShareDownloadUrl = "http://localhost:${stub.port()}/files/$uri" }
            }
            // The video id v7 matches the v7.mp4 file name read from the cache dir below.
            presenter.bindModel(VideoMediaModel(null, 7, 7, null, null, "3", article, false))

            // what the cover's download button asks of its presenter
            presenter.onPositionChanged(VideoCoreModel.Position.BuzzCoverDownload)
            // waitFor gives up quietly after eight seconds, so the assertTrue that follows is what
            // fails on a timeout.
            waitFor { synchronized(states) { BuzzVideoDownloadView.DOWNLOADSTAUTS.COMPLETE in states } }
            assertTrue(synchronized(states) { BuzzVideoDownloadView.DOWNLOADSTAUTS.COMPLETE in states })
            // getCacheDirEnsured is called with true, and the saved file is expected there under
            // the video id with an .mp4 suffix.
            val saved = File(CacheDirs.getCacheDirEnsured(app, true), "v7.mp4")
            assertArrayEquals(file, saved.readBytes())
        }
    }

    @Test
    fun anErrorWithoutMessageOrCodeStillEndsTheDownloadForItsListeners() {
        val app = RuntimeEnvironment.getApplication()
        val completed = ArrayList<String>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoDownloadCallback2::class.java)) { _, m, args ->
            if (m.name == "onComplete") completed.add(args[0] as String)
            null
        } as VideoDownloadCallback2
        @Suppress("UNCHECKED_CAST")
        val tasks = MediaDownloadManager.javaClass.getDeclaredField("tasks\$delegate")
            .apply { isAccessible = true }.get(MediaDownloadManager) as Lazy<ArrayList<DownloadTask>>
        // The MediaData file name e1.mp4 is the key the error call below names.
        tasks.value.add(VideoDownloadTask(MediaData("e1.mp4", listOf(), VideoCoreModel.Position.BuzzCoverDownload, 0),
            listener, MediaDownloadManager, app, EventParamHelper(null as EventParamHelper?)))

        // Both message and code are null; the listener still has to get onComplete with the file
        // name.
        MediaDownloadManager.onVideoError("e1.mp4", app, null, null)
        // Idling the main looper runs anything the error posted there before the list is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("e1.mp4"), completed)
    }
}
