package com.ss.android.buzz.card

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract.ActionType
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.AppInit
import com.ss.android.uilib.base.DetailActionItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The feed card's action bar as the attacher adds it: bound with an article's action model it
 * shows the counts, and its items hand their taps to the bar's presenter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuzzActionBarAttacherTest {
    /** Keeps the actions the bar hands on (the presenter itself is not in the build yet). */
    private class Taps : IBuzzActionBarContract.ActionBarPresenter {
        val actions = ArrayList<List<Any?>>()
        override fun doActionWithFlags(t: ActionType, p: DetailActionParams?, extra: Boolean?, flag: Boolean) {
            actions.add(listOf(t, p, extra, flag))
        }
        override fun isActionActive() = false
        override fun doActionWithId(t: ActionType, flag: Boolean, id: Long) = Unit
        override fun setCount(count: Int) = Unit
        override fun applyState(model: BuzzActionModel, payload: Any?) = Unit
        override fun setVisible(visible: Boolean) = Unit
        override fun setEnabledStates(enabled: Boolean, flag: Boolean) = Unit
        override fun restoreState(model: BuzzActionModel) = Unit
        override fun refresh() = Unit
        override fun clear() = Unit
        override fun reset() = Unit
        override fun addObserver(o: ActionObserver<in BuzzSectionAction>) = Unit
        override fun removeObserver(o: ActionObserver<in BuzzSectionAction>) = Unit
        override fun getMObserverList() = ArrayList<ActionObserver<BuzzSectionAction>>()
    }

    private fun text(bar: AbsBuzzActionBarView, id: Int) = bar.findViewById<DetailActionItemView>(id)!!.primaryTextView.text.toString()

    @Test
    fun anAttachedBarShowsTheCountsAndHandsALikeTapToItsPresenter() {
        AppInit.init(RuntimeEnvironment.getApplication())
        // The settings the bar reads need the application the app's start sets.
        GlobalState.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        addActionBar(container, BuzzActionBarStyle.V2)
        val bar = container.findViewById<AbsBuzzActionBarView>(AbsBuzzActionBarView.viewActionId)!!
        val taps = Taps()
        bar.setPresenter(taps)

        val article = ArticleModel.parse(
            "{\"group_id\": 21, \"item_id\": 21, \"digg_count\": 1200, \"comment_count\": 3, \"repost_count\": 7," +
                " \"action_control\": {\"6\": false}}"
        )
        bar.bindState(article.createFeedActionModel())
        assertEquals("1.2K", text(bar, id.co.quavinia.R.id.action_bar_dig))
        assertEquals("3", text(bar, id.co.quavinia.R.id.action_bar_comment))
        // No shares yet: the share item shows its name; the reposts of an article that forbids them
        // give way to the word.
        assertEquals("Share", text(bar, id.co.quavinia.R.id.action_bar_share))
        assertEquals("Repost", text(bar, id.co.quavinia.R.id.action_bar_repost))

        bar.likeView!!.performClick()
        assertEquals(listOf(listOf(ActionType.LIKE_VIEW, null, null, false)), taps.actions)
    }
}
