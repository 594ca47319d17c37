/*
 * Drives the viewer from a real card binder. openViewer fills a horizontal list with the binder
 * and one item per video, clicks the second card, and starts the activity from the intent
 * Robolectric records. The binder's batch is keyed by group id, while the store, the items and the
 * impression group share the key 7. The save test runs a stub server on a free port, uploads a
 * payload to it, points the shown video's download URL at the stored file, and polls for the copy
 * in the cache. The delete test posts a delete event on the default EventBus and expects the
 * viewer to close.
 */
package com.ss.android.buzz.photoviewer

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.bytedance.i18n.service.ServiceFactory
import com.ixigua.touchtileimageview.CatchExceptionViewPager
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.article.video.download.VideoDownloadService
import com.ss.android.application.social.CacheDirs
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.feed.videolist.model.VideoItemModel
import com.ss.android.buzz.feed.videolist.section.VideoListSectionCallback
import com.ss.android.buzz.feed.videolist.store.VideoListStore
import com.ss.android.buzz.feed.videolist.view.BuzzVideoItemCardBinder
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.nameicon.NameIconView
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R
import java.io.File
import java.lang.ref.WeakReference
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import server.StubServerFixture

/**
 * A tap on a related-video list's card opens the media viewer on that video, with the list's
 * other videos beside it and the video's author in the head.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.photoviewer.media"]) // own sandbox
class BuzzMediaViewerActivityTest {
    /**
     * Each call gives a post whose group and item ids both equal id, with an author whose user id
     * is id + 100. It has one 16 by 9 cover image and one video stream of duration 30 whose video
     * id is "v" followed by id.
     */
    private fun video(id: Long, author: String): ArticleModel = GsonProvider.getDefaultGson().fromJson(
        "{\"group_id\": $id, \"item_id\": $id, \"title\": \"clip $id\", " +
            "\"author\": {\"user_id\": ${id + 100}, \"name\": \"$author\"}, " +
            "\"large_image\": {\"url_list\": [{\"url\": \"https://img.example/$id.jpg\"}], \"width\": 16, \"height\": 9}, " +
            "\"video\": {\"id\": \"v$id\", \"duration\": 30, \"url_list\": [{\"bit_rate\": 500000, \"urls\": [\"https://video.example/$id.mp4\"]}]}}",
        ArticleModel::class.java
    )

    @Test
    fun aVideoCardsTapOpensTheViewerOnThatVideo() {
        val page = openViewer(listOf(video(11, "Sari"), video(12, "Budi")))
        assertFalse(page.isFinishing)
        val pager = page.findViewById<CatchExceptionViewPager>(R.id.view_pager)
        assertEquals(2, pager.adapter!!.count)
        // The second card was clicked, so page index 1 is current, and "2/2" shows it one-based.
        assertEquals(1, pager.currentItem)
        assertTrue(page.currentFragment is MediaViewerVideoFragment)
        assertEquals("2/2", page.findViewById<TextView>(R.id.indexTips).text.toString())
        val name = page.findViewById<NameIconView>(R.id.name).getNameTextView().text.toString()
        assertEquals("Budi", name)
    }

    @Test
    fun theSaveButtonDownloadsTheShownVideoIntoTheCache() {
        StubServerFixture.start(0, "{}").use { stub ->
            val file = ByteArray(300_000) { (it % 241).toByte() }
            val answer = OkHttpClient().newCall(Request.Builder()
                .url("http://localhost:${stub.port()}/api/1124/ugc/upload_video")
                .post(RequestBody.create(null, file)).build()).execute().body()!!.string()
            // Takes the first "uri" string field from the upload's JSON answer; the !! fails the
            // test if there is none.
            val uri = Regex("\"uri\"\\s*:\\s*\"([^\"]+)\"").find(answer)!!.groupValues[1]
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // the platform hands the bound download service's binder to the connection
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, VideoDownloadService.Host::class.java),
                Robolectric.setupService(VideoDownloadService.Host::class.java).onBind(null)
            )
            // on Wi-Fi the download starts without asking
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            val videos = listOf(video(21, "Sari"), video(22, "Budi"))
            // Only the second video, the one shown, gets a download URL, and it points at the file
            // just uploaded.
            videos[1].video!!.videoShareDownloadUrl = "http://localhost:${stub.port()}/files/$uri"
            val page = openViewer(videos)

            page.findViewById<View>(R.id.action_bar_favorite).performClick()
            // The expected file name is the shown video's id, "v22", followed by ".mp4".
            val saved = File(CacheDirs.getCacheDirEnsured(app, true), "v22.mp4")
            val end = System.currentTimeMillis() + 8000
            // Waits up to 8 seconds for the file to reach the upload's full size. Each pass
            // advances the paused main looper's clock by 100 ms, so delayed tasks run as well as
            // queued ones.
            while (!(saved.exists() && saved.length() == file.size.toLong()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
            // readBytes throws if the file never appeared, which fails the test before the
            // comparison.
            assertArrayEquals(file, saved.readBytes())
        }
    }

    @Test
    fun deletingTheShownPostClosesTheViewer() {
        // a post's item id differs from its group id
        val page = openViewer(listOf(video(31, "Sari"), video(32, "Budi")).onEach { it.itemId = it.groupId + 1000 })
        assertFalse(page.isFinishing)
        // The event carries 32, the shown post's group id, not its item id 1032, and finishing is
        // checked at once with no looper run.
        EventBus.getDefault().post(ArticleDeleteEvent(32))
        assertTrue(page.isFinishing)
    }

    /** A tap on the second of a related-video card's videos, and the viewer that it opens. */
    private fun openViewer(videos: List<ArticleModel>): BuzzMediaViewerActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppSettingsManager.getInstance().currentActivityRef = WeakReference(host)
        // What the related-video card keeps for its list (RelatedVideoCard.bindVideoList).
        val batch = LongSparseArray<ArticleModel>().apply { videos.forEach { put(it.groupId, it) } }
        // Stored under 7, the same key the items get through setVideoId and that the impression
        // group reports as its source id.
        VideoListStore.put(7L, videos)
        val binder = BuzzVideoItemCardBinder(
            EventParamHelper(null, "test"),
            object : VideoListSectionCallback {
                override fun bindSectionPresenter(data: VideoItemModel) {}
                override fun onSectionShow() {}
                override fun onSectionHide() {}
            },
            object : ImpressionGroup {
                override fun getSource(): Int = 1
                override fun getSourceId(): String = "7"
                override fun getExtra(): JSONObject = JSONObject()
            },
            ServiceFactory.getService(ServiceProvider::class.java).buzzFacade,
            batch
        )
        // The card's list, as RelatedVideoCard builds it.
        val adapter = SafeMultiTypeAdapter()
        adapter.register(VideoItemModel::class.java, binder)
        // One item per video in the given order, so adapter position 1 is the second video.
        adapter.items = videos.map { VideoItemModel().apply { setArticle(it); setVideoId(7L) } }
        val list = RecyclerView(host).apply {
            layoutManager = LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
            // Laid out at 2000 by 600 pixels so the cards get view holders; a position that is not
            // laid out gives null, and the !! below throws.
            measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 2000, 600)
        }

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(BuzzMediaViewerActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(BuzzMediaViewerActivity::class.java, intent).setup().get()
        // Runs the posted main-looper tasks so the pager and the author head are filled before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }
}
