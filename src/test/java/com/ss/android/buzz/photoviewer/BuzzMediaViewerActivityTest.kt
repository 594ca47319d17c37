package com.ss.android.buzz.photoviewer

import android.app.Activity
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
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.videolist.model.VideoItemModel
import com.ss.android.buzz.feed.videolist.section.VideoListSectionCallback
import com.ss.android.buzz.feed.videolist.store.VideoListStore
import com.ss.android.buzz.feed.videolist.view.BuzzVideoItemCardBinder
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.nameicon.NameIconView
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R
import java.lang.ref.WeakReference
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A tap on a related-video list's card opens the media viewer on that video, with the list's
 * other videos beside it and the video's author in the head.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.photoviewer.media"]) // own sandbox
class BuzzMediaViewerActivityTest {
    private fun video(id: Long, author: String): ArticleModel = GsonProvider.getDefaultGson().fromJson(
        "{\"group_id\": $id, \"item_id\": $id, \"title\": \"clip $id\", " +
            "\"author\": {\"user_id\": ${id + 100}, \"name\": \"$author\"}, " +
            "\"large_image\": {\"url_list\": [{\"url\": \"https://img.example/$id.jpg\"}], \"width\": 16, \"height\": 9}, " +
            "\"video\": {\"id\": \"v$id\", \"duration\": 30, \"url_list\": [{\"bit_rate\": 500000, \"urls\": [\"https://video.example/$id.mp4\"]}]}}",
        ArticleModel::class.java
    )

    @Test
    fun aVideoCardsTapOpensTheViewerOnThatVideo() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppSettingsManager.getInstance().currentActivityRef = WeakReference(host)
        // What the related-video card keeps for its list (RelatedVideoCard.bindVideoList).
        val videos = listOf(video(11, "Sari"), video(12, "Budi"))
        val batch = LongSparseArray<ArticleModel>().apply { videos.forEach { put(it.groupId, it) } }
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
        adapter.items = videos.map { VideoItemModel().apply { setArticle(it); setVideoId(7L) } }
        val list = RecyclerView(host).apply {
            layoutManager = LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
            measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 2000, 600)
        }

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(BuzzMediaViewerActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(BuzzMediaViewerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        val pager = page.findViewById<CatchExceptionViewPager>(R.id.view_pager)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertTrue(page.currentFragment is MediaViewerVideoFragment)
        assertEquals("2/2", page.findViewById<TextView>(R.id.indexTips).text.toString())
        val name = page.findViewById<NameIconView>(R.id.name).getNameTextView().text.toString()
        assertEquals("Budi", name)
    }
}
