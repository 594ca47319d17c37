package com.ss.android.buzz.section.interactionbar

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.uilib.base.DetailActionItemView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A home feed image card's Save: with storage allowed, the post's pictures (its gallery) are
 * saved and its card shows the post as saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.section.interactionbar.savesandbox"]) // own sandbox: the URL classes read the stub server once
class ImageCardSaveTest {
    @Test
    fun saveMarksThePostSavedOnItsCard() {
        BabeArticleNoImageCardTest.onHomeFeed(
            "[{\"cell_type\": 1, \"list_style\": 40, \"id\": 1, \"group_id\": 11, \"title\": \"Sunset\", \"author\": {\"user_id\": 7, \"name\": \"Rina\"},"
                + " \"image_list\": [$RED], \"gallery\": [{\"image\": $RED}]}]", 1, "\"images\": {\"red.png\": \"#e53935\"}, "
        ) { _, cards ->
            val app = RuntimeEnvironment.getApplication()
            GlobalState.appName = "Helo-BaBe" // as the app's start sets it (the saved pictures' folder)
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // The card's context is cast to Activity and reported as visible before the save is
            // clicked.
            AppSettingsManager.getInstance().onActivityVisible(cards[0].context as Activity)
            // The favourite item is the card's save control, and its isSelected state is the saved
            // mark the test waits for.
            val save = cards[0].findViewById<DetailActionItemView>(R.id.action_bar_favorite)!!
            save.performClick()
            val end = System.currentTimeMillis() + 10_000
            // idleFor moves the looper clock forward 100 ms on each pass, so delayed tasks run
            // too. The 10 ms sleep gives background threads time to work.
            while (!save.isSelected && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
            assertEquals(true, save.isSelected)
        }
    }

    companion object {
        private const val RED = "{\"url_list\": [{\"url\": \"stub://images/red.png\"}]}"
    }
}
