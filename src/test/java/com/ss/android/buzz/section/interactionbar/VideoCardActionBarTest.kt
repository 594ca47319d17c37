package com.ss.android.buzz.section.interactionbar

import android.app.Activity
import android.os.Looper
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.article.DetailActionView
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A home feed video card's interaction bar: comment opens the post's detail page with its comment
 * input, share the share panel (like: VideoCardTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.section.interactionbar"]) // own sandbox: the URL classes read the stub server once
class VideoCardActionBarTest {
    @Test
    fun commentOpensTheDetailsInputAndShareThePanel() {
        BabeArticleNoImageCardTest.onHomeFeed(
            "[{\"cell_type\": 1, \"list_style\": 6, \"id\": 61, \"group_id\": 61, \"title\": \"Video 61\"," +
                " \"author\": {\"user_id\": 5, \"name\": \"Budi\"}, \"video\": {\"id\": \"v61\", \"duration\": 42}}]", 1
        ) { _, cards ->
            val app = shadowOf(RuntimeEnvironment.getApplication())
            fun tap(id: Int) {
                cards[0].findViewById<android.view.View>(id)!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            tap(R.id.action_bar_comment)
            val detail = app.nextStartedActivity
            assertEquals("com.ss.android.buzz.detail.BuzzDetailContentActivity", detail.component!!.className)
            assertEquals(61L, detail.getLongExtra("group_id", 0))
            assertTrue(detail.getBooleanExtra("open_input", false))
            // What the shown activity tells the app (the share panel opens over it).
            AppSettingsManager.getInstance().onActivityVisible(cards[0].context as Activity)
            tap(R.id.action_bar_share)
            val panel = ShadowDialog.getLatestDialog()!!
            assertTrue(panel is DetailActionView && panel.isShowing)
        }
    }
}
