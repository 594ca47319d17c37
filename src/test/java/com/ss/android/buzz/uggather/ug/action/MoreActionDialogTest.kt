package com.ss.android.buzz.uggather.ug.action

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.AppData
import com.ss.android.application.article.dialog.ArticleActionDialog
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.BuzzRepostDialogEvent
import com.ss.android.buzz.section.babe.LongArticleNoImageView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The more icon of a home tab card opens the article's action dialog; a repost picked there is
 * carried out by the card's own action bar.
 */
@RunWith(RobolectricTestRunner::class)
class MoreActionDialogTest {
    private val seen = ArrayList<BuzzRepostDialogEvent>()

    @Subscribe
    fun onRepost(event: BuzzRepostDialogEvent) {
        seen.add(event)
    }

    @Test
    fun moreIconShowsTheActionsAndARepostGoesToTheCardsActionBar() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        AppData.inst().onActivityVisible(activity)
        val card = LongArticleNoImageView(activity)
        activity.setContentView(card)
        val article = ArticleModel.parse("{\"group_id\": 31, \"item_id\": 31, \"title\": \"A story\", \"user\": {\"user_id\": 5, \"name\": \"Ann\"}}")
        card.bindArticle(article, EventParamHelper(null, "test"))
        EventBus.getDefault().register(this)
        try {
            card.findViewById<SSImageView>(R.id.article_more_icon)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val dialog = ShadowDialog.getLatestDialog() as ArticleActionDialog
            assertTrue(dialog.isShowing)
            val rows = dialog.findViewById<LinearLayout>(R.id.action_list)!!
            val labels = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.action_text)!!.text.toString() }
            // Another user's article: the reposts, blocking its author and reporting it.
            assertEquals(listOf("Repost", "Repost with comment", "Block", "Report"), labels)

            rows.getChildAt(1).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isShowing)
            assertEquals(1, seen.size)
            assertFalse(seen[0].isRepost)
            assertEquals(31L, seen[0].groupId)
            assertEquals("feed_card", seen[0].position)
            // The card's action bar took it and starts the repost.
            assertTrue(seen[0].isConsumed)
        } finally {
            EventBus.getDefault().unregister(this)
            controller.destroy()
        }
    }
}
