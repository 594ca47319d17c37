package com.ss.android.buzz.section.interactionbar

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.addActionBar
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.DetailActionItemView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuzzActionBarPresenterTest {
    /**
     * The presenter refuses a like of a deleted post and a repost of a post that forbids reposts,
     * and tells the user why; the like count stays.
     */
    @Test
    fun aDeletedPostIsNotLikedAndAForbiddenRepostIsRefused() {
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        GlobalState.appContext = RuntimeEnvironment.getApplication() // where ToastUtils shows its toasts
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        addActionBar(container, BuzzActionBarStyle.V2)
        val bar = container.findViewById<AbsBuzzActionBarView>(AbsBuzzActionBarView.viewActionId)!!
        val config = BuzzActionBarConfig(
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, EventDefine.SharePositionV1.BUZZ_CARD_TOOL_BAR, Locale.ENGLISH
        )
        val presenter = BuzzActionBarPresenter(bar, config, EventParamHelper(null, "test"))
        val article = ArticleModel.parse("{\"group_id\": 41, \"item_id\": 41, \"digg_count\": 2, \"delete\": 1, \"action_control\": {\"6\": false}}")
        presenter.restoreState(article.createFeedActionModel())
        presenter.reset()

        bar.likeView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("This post has been deleted", ShadowToast.getTextOfLatestToast())
        assertEquals("2", bar.findViewById<DetailActionItemView>(R.id.action_bar_dig)!!.primaryTextView.text.toString())

        bar.repostView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Reposting is turned off for this post", ShadowToast.getTextOfLatestToast())
        presenter.clear()
    }
}
