/*
 * Exercises the UGC entrance page three ways: reached from the main page's bottom tab, fed medias
 * by a new intent while open, and closed with back. Robolectric records started activities rather
 * than launching them, so each page is built from an intent and the main looper is idled to settle
 * posted work.
 */
package com.bytedance.i18n.ugc.entrance.impl.view

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.UgcBundleListener
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.listener.UgcDispatchEvent
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.PublishDataKeys
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishFragment
import com.ss.android.article.ugc.bean.AddMediaType
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extension.getParam
import com.ss.android.article.ugc.bean.extension.putParam
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import android.widget.TextView
import com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout
import com.ss.android.application.article.feed.view.FeedTabLayout
import com.ss.android.buzz.BuzzMainActivity
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The main page's UGC centre button opens the UGC entrance page, which shows its tabs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // AppStartTest's sandbox, as BuzzMainActivityTest
class UgcPagerEntranceActivityTest {
    @Test
    fun ugcCentreButtonOpensTheEntranceWithItsTabs() {
        val main = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bottomTabs = main.findViewById<FeedTabLayout>(R.id.bottom_tab)!!

        // Index 2 is the third tab of the bottom bar.
        bottomTabs.getTabAt(2)!!.customView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The main page's start request is only recorded, so the test takes it back and builds the
        // entrance from that same intent below.
        val started = shadowOf(main).nextStartedActivity
        assertNotNull(started)
        assertEquals(UgcPagerEntranceActivity::class.java.name, started.component!!.className)

        val entrance = Robolectric.buildActivity(UgcPagerEntranceActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = entrance.findViewById<UgcPagerTabLayout>(R.id.ugc_entrance_tab)!!
        val titles = ArrayList<String>()
        // Titles come out in view-tree order, which is the tab order; any other TextView inside
        // the tab layout would show up in the list too.
        collectTexts(tabs, titles)
        // Text and Poll are there since the publish page is bound
        assertEquals(listOf("Text", "Photo", "Video", "Poll"), titles)
        // the first tab is selected: its page (the publish page) is added
        val pager = entrance.supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment)!!
        assertNotNull(pager.childFragmentManager.fragments.filterIsInstance<UgcPublishFragment>().firstOrNull())
    }

    @Test
    fun mediasHandedToTheOpenEntranceReachItsPagesAsEffectMediaItems() {
        val app = RuntimeEnvironment.getApplication()
        // The controller is kept, not just the activity, so a new intent can be delivered to the
        // running page later.
        val controller = Robolectric.buildActivity(UgcPagerEntranceActivity::class.java,
            Intent(app, UgcPagerEntranceActivity::class.java).putExtra("trace_params", UgcTraceParams() as Parcelable))
            .setup()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = controller.get().supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment)!!
        val received = ArrayList<Bundle>()
        val page = BundlePage(received)
        // commitNow attaches the listener page to the pager's child fragments before the new
        // intent arrives; with a plain commit it could still be pending.
        pager.childFragmentManager.beginTransaction().add(page, "page").commitNow()

        val medias = UgcMediasBean(AddMediaType.SIMPLE_IMAGE, listOf(MediaItem("/sdcard/a.jpg"), MediaItem("/sdcard/b.jpg")))
        // the edit strategies hand the medias on under the PERMISSION key, which the fragment reads
        val passThrough = Bundle().apply { putParcelable(UgcParams.PERMISSION.name, medias) }
        // newIntent delivers onNewIntent at once, so the bundle must be recorded by the time it
        // returns.
        controller.newIntent(Intent(app, UgcPagerEntranceActivity::class.java).also { PassThroughExtras.putToIntent(it, passThrough) })

        // Exactly one bundle: the page was told once, not once per media.
        assertEquals(1, received.size)
        val items = received[0].getParam(PublishDataKeys.getEffectMediaItemsKey())!!
        // Every item must be an EffectMediaItem, and the paths keep the order given.
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.jpg"), items.map { (it as EffectMediaItem).mediaItem.filePath })
    }

    @Test
    fun backLeavesTheEntranceTellingWhereThePostWouldHaveGone() {
        val app = RuntimeEnvironment.getApplication()
        // The pass-through extras name NEARBY as the send channel; the dispatch event on leaving
        // must carry it back.
        val passThrough = Bundle().apply { putParam(UgcParams.SEND_CHANNEL, UploadDoneEvent.UploadDoneSendChannel.NEARBY) }
        val entrance = Robolectric.buildActivity(UgcPagerEntranceActivity::class.java,
            Intent(app, UgcPagerEntranceActivity::class.java).putExtra("trace_params", UgcTraceParams() as Parcelable)
                .also { PassThroughExtras.putToIntent(it, passThrough) })
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val subscriber = DispatchSubscriber()
        EventBus.getDefault().register(subscriber)
        // Unregistering in finally keeps the subscriber off the default bus for later tests even
        // if the back press throws.
        try {
            entrance.onBackPressed()
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }

        // Exactly one event was posted, and it has type 2.
        assertEquals(listOf(2), subscriber.events.map { it.type })
        assertEquals(UploadDoneEvent.UploadDoneSendChannel.NEARBY, subscriber.events[0].sendChannel)
        assertTrue(entrance.isFinishing)
    }

    class DispatchSubscriber {
        val events = ArrayList<UgcDispatchEvent>()

        @Subscribe
        fun onDispatch(event: UgcDispatchEvent) {
            events.add(event)
        }
    }

    /**
     * A fragment needs a no-argument constructor for the fragment manager to recreate it; that one
     * records into a fresh list the test never reads.
     */
    class BundlePage(private val received: MutableList<Bundle>) : Fragment(), UgcBundleListener {
        constructor() : this(ArrayList())

        override fun onBundle(bundle: Bundle) {
            received.add(bundle)
        }
    }

    /**
     * Both checks run for each view, collecting texts depth-first in child order.
     */
    private fun collectTexts(view: android.view.View, out: MutableList<String>) {
        if (view is TextView) out.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
