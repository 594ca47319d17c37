package com.bytedance.i18n.ugc.entrance.impl.view

import android.os.Looper
import android.widget.TextView
import com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout
import com.ss.android.application.article.feed.view.FeedTabLayout
import com.ss.android.buzz.BuzzMainActivity
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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

        bottomTabs.getTabAt(2)!!.customView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(main).nextStartedActivity
        assertNotNull(started)
        assertEquals(UgcPagerEntranceActivity::class.java.name, started.component!!.className)

        val entrance = Robolectric.buildActivity(UgcPagerEntranceActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = entrance.findViewById<UgcPagerTabLayout>(R.id.ugc_entrance_tab)!!
        val titles = ArrayList<String>()
        collectTexts(tabs, titles)
        assertEquals(listOf("Photo", "Video"), titles)
        // the first tab is selected: its page (the media chooser) is added under the entry's name
        val pager = entrance.supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment)!!
        assertNotNull(pager.childFragmentManager.findFragmentByTag("IMAGE"))
    }

    private fun collectTexts(view: android.view.View, out: MutableList<String>) {
        if (view is TextView) out.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
