/*
 * Signs user 100 in through SpipeData, opens the mention activity, and waits for the two followed
 * users the server keeps under that same id. It then taps one row and reads the activity result
 * from the shadow. The sign-in happens before the page is built, and the test resets that state
 * and destroys the activity at its end.
 */
package com.ss.android.buzz.repost.metion

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.repost.metion.model.BuzzMentionUserView
import host.views
import host.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The mention page lists whom the signed-in user follows, from the server; a tap on one hands that
 * user back to the page's caller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.repost.metion"]) // own sandbox
class MentionPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, "{\"followings\": {\"100\": [" +
                "{\"user_id\": 501, \"name\": \"Rina Kusuma\", \"description\": \"Street food every day\"}, " +
                "{\"user_id\": 502, \"name\": \"Dimas Pratama\", \"description\": \"Football and coffee\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun theFollowedUsersAreListedAndATapPicksOne() {
        // A successful auth result with user id "100" matches the followings key the stub server
        // holds.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "100" })
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzMentionActivity::class.java)
        val controller = Robolectric.buildActivity(BuzzMentionActivity::class.java, intent).setup()
        val page = controller.get()
        val texts = { views(page.window.decorView).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() } }
        waitFor("the followed users") { texts().contains("Dimas Pratama") }
        assertTrue(texts().containsAll(listOf("Mention", "Rina Kusuma", "Street food every day")))

        // single fails if the name appears in more than one view. The loop climbs parents from
        // that text view until it reaches the BuzzMentionUserView row, which is what the test
        // clicks.
        var row = views(page.window.decorView).single { (it as? TextView)?.text == "Rina Kusuma" }
        while (row !is BuzzMentionUserView) row = row.parent as View
        row.performClick()
        // The tap alone must finish the page with RESULT_OK. Its selected_users extra must hold
        // exactly one BuzzUser, the tapped one with id 501.
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val picked = shadowOf(page).resultIntent.getParcelableArrayExtra("selected_users")!!.single() as BuzzUser
        assertEquals(501L, picked.userId)
        SpipeData.instance().reset()
        controller.destroy()
    }
}
