/*
 * Checks the publish page's shape without a server. openEntrance builds the entrance activity.
 * selectTab finds a tab by its label and returns the visible page, failing with the labels or
 * pages it found. section returns a page's only child fragment of a given type. Tests check that
 * typed text reaches the title view model, that a new poll has its rows, that editing a picture
 * reaches a registered picture-edit launcher, and that the publish service starts a publish
 * activity whose page has a poll section.
 */
package com.bytedance.i18n.ugc.publish

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.entrance.impl.view.UgcPagerEntranceActivity
import com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishFragment
import com.bytedance.i18n.ugc.publish.media.ui.UgcEditMediaSectionFragment
import com.bytedance.i18n.ugc.publish.title.ui.EditTextForUGC
import com.bytedance.i18n.ugc.publish.title.ui.UgcPublishPoemTitleSectionFragment
import com.bytedance.i18n.ugc.publish.vote.ui.UgcPollSectionFragment
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditLauncher
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The UGC entrance's Text and Poll tabs show the publish page (the bound UgcPublishService). */
@RunWith(RobolectricTestRunner::class)
class UgcPublishPageTest {
    private fun openEntrance(): UgcPagerEntranceActivity {
        val app = RuntimeEnvironment.getApplication()
        val entrance = Robolectric.buildActivity(UgcPagerEntranceActivity::class.java,
            Intent(app, UgcPagerEntranceActivity::class.java).putExtra("trace_params", UgcTraceParams() as Parcelable))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return entrance
    }

    private fun selectTab(entrance: UgcPagerEntranceActivity, title: String): UgcPublishFragment {
        val tabs = entrance.findViewById<UgcPagerTabLayout>(R.id.ugc_entrance_tab)!!
        val titles = ArrayList<String>()
        collectTexts(tabs, titles)
        val index = titles.indexOf(title)
        // The message lists every label found, so a missing tab shows what was there instead.
        assertTrue("tabs: $titles", index >= 0)
        tabs.selectTab(index, false)
        shadowOf(Looper.getMainLooper()).idle()
        val pager = entrance.supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment)!!
        // firstOrNull with the assertNotNull below reports the pager's fragments instead of
        // throwing NoSuchElementException.
        val page = pager.childFragmentManager.fragments.filterIsInstance<UgcPublishFragment>().firstOrNull { it.isVisible }
        assertNotNull("pages: ${pager.childFragmentManager.fragments}", page)
        return page!!
    }

    /**
     * The reified type lets filterIsInstance check T at run time. single() throws when the page
     * has no such section or more than one.
     */
    private inline fun <reified T : Fragment> section(page: UgcPublishFragment): T =
        page.childFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun textTabShowsThePublishPageWhoseTitleTakesTheText() {
        val page = selectTab(openEntrance(), "Text")

        val title = section<UgcPublishPoemTitleSectionFragment>(page)
        val input = title.requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)!!
        input.setText("hello quavinia")
        shadowOf(Looper.getMainLooper()).idle()

        // After the idle, the typed text is expected in the title view model's live data.
        assertEquals("hello quavinia", title.titleViewModel.titleBeanLiveData.value!!.title)
    }

    @Test
    fun pollTabShowsThePublishPageWithTwoEmptyOptions() {
        val page = selectTab(openEntrance(), "Poll")

        val poll = section<UgcPollSectionFragment>(page)
        val list = poll.requireView().findViewById<RecyclerView>(R.id.poll_edit_recyclerview)!!
        // two empty options and the add row
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun editOnAPlainPictureOpensThePictureEditor() {
        val edited = ArrayList<UgcEditPictureParams>()
        // The empty launcher does the actual launch. The wrapper delegates every member to it and
        // overrides only launch, forwarding the call and then recording the params.
        val empty = SimplePictureEditLauncher.EmptySimplePictureEditLauncher()
        // Registered under the key UgcPublishPageTest, so getService for SimplePictureEditLauncher
        // in this test returns the recording wrapper.
        ServiceFactory.register(SimplePictureEditLauncher::class.java, object : ServiceFactory.Keyed<SimplePictureEditLauncher>() {
            override fun getKey() = "UgcPublishPageTest"
            override fun provide(): SimplePictureEditLauncher = object : SimplePictureEditLauncher by empty {
                override fun launch(activity: FragmentActivity, params: UgcEditPictureParams, helper: EventParamHelper, passThroughBundle: Bundle) =
                    empty.launch(activity, params, helper, passThroughBundle).also { edited.add(params) }
            }
        })
        val media = section<UgcEditMediaSectionFragment>(selectTab(openEntrance(), "Text"))
        // The path does not need to exist; the test only checks which params reach the launcher.
        val picture = EffectMediaItem(MediaItem("/sdcard/DCIM/a.jpg", mimeType = "image/jpeg"))

        media.onEditClick(picture)
        shadowOf(Looper.getMainLooper()).idle()

        // The editor must receive exactly the clicked item's MediaItem as its only item.
        assertEquals(listOf(picture.mediaItem), edited.single().mediaItems)
    }

    @Test
    fun publishOpensThePublishScreenWithThePage() {
        // A bare FragmentActivity is enough as host; the service only needs something to start an
        // activity from.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        UgcPublishServiceImpl().publish(host, UgcTraceParams(), com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams(),
            android.os.Bundle(), com.ss.android.framework.statistic.EventParamHelper(null, "test"))
        // Robolectric records the intent the host started without running it; the intent is
        // replayed below.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity::class.java.name, started.component!!.className)

        val screen = Robolectric.buildActivity(com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val container = screen.supportFragmentManager.findFragmentById(R.id.container_fragment)!!
        val page = container.childFragmentManager.findFragmentById(R.id.fragment_container) as UgcPublishFragment
        // singleOrNull is non-null only when the page holds exactly one poll section, which vote
        // params are expected to produce.
        assertNotNull(page.childFragmentManager.fragments.filterIsInstance<UgcPollSectionFragment>().singleOrNull())
    }

    private fun collectTexts(view: android.view.View, out: MutableList<String>) {
        if (view is TextView) out.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
