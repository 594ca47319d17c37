/*
 * Checks that a card's share button opens ShareDialog with a network banner once the share panel
 * is switched on. A stub server started once per class serves one type-1 banner, whose image is an
 * inline data URI. The test turns the panel on through ShareConfigHolder, builds a V2 action bar
 * in an activity, binds a feed action model for post 47 and taps share. It then polls until the
 * banner parent is visible, and checks that the share-apk layout is gone and that a row named
 * "Share via…" exists.
 */
package com.ss.android.buzz.share

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.AppSettings
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.article.share.base.ShareConfigHolder
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.addActionBar
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StubServerFixture
import java.util.Locale

/**
 * A sandbox of its own, where the stub server's base is set before the app starts and the URL
 * classes load.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.share.banner"])
class BannerSharePanelTest {
    companion object {
        /**
         * A data URI, so the banner picture loads without a network request.
         */
        private const val IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav0CAALIAbyWt4nEAAAAAElFTkSuQmCC"
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The stub's JSON maps banner type "1" to one banner that links to the invite URL and
            // uses IMAGE as its picture.
            server = StubServerFixture.start(0, "{\"banners\": {\"1\": [{\"url\": \"https://example.com/invite\", \"image\": {\"url_list\": [{\"url\": \"$IMAGE\"}]}}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Where the server's settings turn the share panel on, a card's share opens the panel with the
     * server's share-slot banner (/community/banner, type 1) above the rows, in place of the
     * share-apk prompt.
     */
    @Test
    fun theServersPanelShowsItsBannerAboveTheRows() {
        // The panel flag is applied before the action bar is built and tapped.
        ShareConfigHolder.getInstance().applyConfig(AppSettings().apply {
            shareDirectGuide = AppSettings.ShareDirectGuide().apply { share_panel_enable = true }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppSettingsManager.getInstance().onActivityVisible(activity)
        val container = FrameLayout(activity)
        activity.setContentView(container)
        addActionBar(container, BuzzActionBarStyle.V2)
        val bar = container.findViewById<AbsBuzzActionBarView>(AbsBuzzActionBarView.viewActionId)!!
        val config = BuzzActionBarConfig(
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, EventDefine.SharePositionV1.BUZZ_CARD_TOOL_BAR, Locale.ENGLISH
        )
        val presenter = BuzzActionBarPresenter(bar, config, EventParamHelper(null, "test"))
        // Parsing the JSON and calling createFeedActionModel gives the presenter post 47 with its
        // share URL; reset runs after restoreState.
        presenter.restoreState(ArticleModel.parse("{\"group_id\": 47, \"item_id\": 47, \"share_url\": \"https://example.com/a/47\"}").createFeedActionModel())
        presenter.reset()
        bar.shareView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog must be the ShareDialog; the cast fails if another dialog was shown.
        val panel = ShadowDialog.getLatestDialog() as ShareDialog
        val view = panel.getDialogView()!!
        val banner = view.findViewById<View>(R.id.net_banner_parent)!!
        // Polls up to 300 rounds, each an idle plus a 10 ms sleep, about 3 s in all, because the
        // banner becomes visible after the dialog opens.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (banner.visibility == View.VISIBLE) break
            Thread.sleep(10)
        }
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.buzz_action_dialog_share_apk_layout)!!.visibility)
        assertTrue(names(view).contains("Share via…"))
    }

    /**
     * Collects the text of every action_name view in the tree, depth first, to list the share
     * rows' names.
     */
    private fun names(view: View): List<String> = when {
        view.id == R.id.action_name -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { names(view.getChildAt(it)) }
        else -> emptyList()
    }
}
