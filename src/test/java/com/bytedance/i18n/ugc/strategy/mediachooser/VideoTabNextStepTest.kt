package com.bytedance.i18n.ugc.strategy.mediachooser

import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.bytedance.mediachooser.UgcEntranceMediaTabsTest
import com.ss.android.buzz.BuzzMainActivity
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** On the UGC entrance's video tab, tapping a video leads through the editor to the publish page with it. */
@RunWith(RobolectricTestRunner::class)
class VideoTabNextStepTest {

    @Test
    fun tappingAVideoOpensThePublishPageWithIt() {
        val app = UgcEntranceMediaTabsTest.setUpDevice()
        app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            UgcEntranceMediaTabsTest.video("/sdcard/DCIM/clip.mp4", "video/mp4", 1000L, 15_000L))
        val controller = UgcEntranceMediaTabsTest.openEntrance(app)
        val entrance = controller.get()
        entrance.findViewById<UgcPagerTabLayout>(R.id.ugc_entrance_tab)!!.selectTab(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        val pager = entrance.supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment)!!
        val grid = pager.childFragmentManager.findFragmentByTag("VIDEO")!!.requireView()
            .findViewById<RecyclerView>(R.id.media_chooser_grid)!!
        waitUntil { grid.childCount >= 2 }

        // the record cell comes first, then the video
        grid.getChildAt(1).performClick()
        var started: Intent? = null
        // With only UGC screens on the stack, the entrance's finish also opens the main feed.
        waitUntil {
            started = shadowOf(entrance).nextStartedActivity?.takeIf { it.component?.className != BuzzMainActivity::class.java.name }
            started != null
        }

        assertEquals(UgcPublishActivity::class.java.name, started!!.component!!.className)
        started!!.setExtrasClassLoader(UgcPublishVideoParams::class.java.classLoader)
        val params = started!!.getParcelableExtra<UgcPublishVideoParams>("publish_params")!!
        val video = params.effectMediaItems.single().mediaItem
        assertEquals("/sdcard/DCIM/clip.mp4", video.filePath)
        assertEquals(15_000L, video.duration)
    }

    /** The page and the strategies work off the main thread, then come back to it. */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
