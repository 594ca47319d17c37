/*
 * Binds PreLinkPresenter to a BuzzPreLinkCardView placed in an activity and checks the link card
 * shown for a preview that has a title but no image. The compact LinkPreviewCardView is visible
 * while the big-image view is gone. The title is shown as given, and the site text is the URL's
 * host lowercased without its www prefix. A tap writes url and link_click_by into the
 * EventParamHelper handed to the presenter and starts an activity.
 */
package com.ss.android.buzz.section.prelink

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.card.link.LinkPreviewBigImageView
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.link.LinkPreviewCardView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class)
class PreLinkPresenterTest {
    /**
     * A post's link without a picture shows as the compact card (the page's title and site); a
     * tap tells the link click and opens the page.
     */
    @Test
    fun aLinkPreviewShowsThePageAndATapOpensIt() {
        AppInit.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = BuzzPreLinkCardView(activity)
        activity.setContentView(view)
        val helper = EventParamHelper(null, "test")
        val presenter = PreLinkPresenter(view, helper, null)
        // PreLinkData gets the preview, group id 61, a null and false. With no image in the
        // preview, the compact card is the one shown.
        presenter.bindView(PreLinkData(UrlPreviewInfo(url = "https://www.Example.com/news/1", title = "Rain today"), 61L, null, false))

        val card = view.findViewById<LinkPreviewCardView>(R.id.link_preview)!!
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals(View.GONE, view.findViewById<LinkPreviewBigImageView>(R.id.link_preview_big_iamge)!!.visibility)
        assertEquals("Rain today", card.findViewById<TextView>(R.id.link_title)!!.text.toString())
        assertEquals("example.com", card.findViewById<TextView>(R.id.link_text)!!.text.toString())

        card.performClick()
        // The helper passed to the presenter is the one the tap writes to, so its values can be
        // read back here.
        assertEquals("https://www.Example.com/news/1", helper.getString("url"))
        assertEquals("preview", helper.getString("link_click_by"))
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }
}
