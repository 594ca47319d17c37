/*
 * Exercises two pages that edit the signed-in user's name: the card page opened directly, and
 * ModifyProxyActivity, which shows its card as a dialog. Before each test, settings are fetched
 * and applied, then user 42 is signed in with the server's name and description; after each test,
 * the user is signed out. Each test edits the name, taps save and pumps the main looper until the
 * page finishes. It then expects SpipeData to hold the new name.
 */
package com.ss.android.application.social

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.bytedance.i18n.settings.listener.SettingsHolder
import com.bytedance.i18n.settings.listener.SettingsListener
import com.bytedance.news.common.settings.SettingsUpdater
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import id.co.quavinia.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StubServerFixture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The profile card page and the proxy's profile card show the signed-in user's name; a new name is
 * saved through the API server, taken into the stored user, and the page closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.social.sandbox.lite"])
class TopBuzzAccountModifyLiteActivityTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"profiles": {"42": {"user_id": 42, "name": "Ayu Lestari", "description": "Hi"}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Blocks up to 10 seconds for the first settings-applied callback after a forced update,
     * failing setup otherwise, and only then signs the user in.
     */
    @Before
    fun signIn() {
        val applied = CountDownLatch(1)
        val listener = SettingsListener { applied.countDown() }
        SettingsHolder.addListener(listener, false)
        SettingsUpdater.requestUpdate(true)
        assertTrue(applied.await(10, TimeUnit.SECONDS))
        SettingsHolder.removeListener(listener)
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        SpipeData.instance().updateNameAndDescription("Ayu Lestari", "Hi")
    }

    @After
    fun signOut() {
        SpipeData.instance().logout()
    }

    /**
     * Polls for up to 20 seconds, idling the main looper each round so queued callbacks run, and
     * returns the last result rather than throwing on timeout.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return condition()
    }

    @Test
    fun theCardPageSavesANewName() {
        // The page is opened with an enter_from extra and should fill its name field from the
        // stored user.
        val intent = Intent(RuntimeEnvironment.getApplication(), TopBuzzAccountModifyLiteActivity::class.java)
            .putExtra("enter_from", "me_tab")
        val page = Robolectric.buildActivity(TopBuzzAccountModifyLiteActivity::class.java, intent).setup().get()
        val name = page.requireViewById<EditText>(R.id.modify_proxy_activity_edit_name)
        assertEquals("Ayu Lestari", name.text.toString())
        name.setText("Ayu L")
        page.requireViewById<View>(R.id.modify_proxy_activity_save).performClick()
        assertTrue(waitFor { page.isFinishing })
        assertEquals("Ayu L", SpipeData.instance().userName)
    }

    @Test
    fun theProxyCardSavesANewName() {
        // The proxy receives the current name through the user_name extra and is expected to show
        // it in its card.
        val intent = Intent(RuntimeEnvironment.getApplication(), ModifyProxyActivity::class.java)
            .putExtra("user_name", "Ayu Lestari").putExtra("enter_from", "comment")
        val proxy = Robolectric.buildActivity(ModifyProxyActivity::class.java, intent).setup().get()
        // The proxy shows its card as a dialog, so the views are looked up on the latest dialog
        // rather than on the activity.
        val card = ShadowDialog.getLatestDialog()!!
        val name = card.findViewById<EditText>(R.id.modify_proxy_activity_edit_name)!!
        assertEquals("Ayu Lestari", name.text.toString())
        name.setText("Ayu Proxy")
        card.findViewById<View>(R.id.modify_proxy_activity_save)!!.performClick()
        // Saving from the dialog is expected to finish the proxy activity itself, not only close
        // the card.
        assertTrue(waitFor { proxy.isFinishing })
        assertEquals("Ayu Proxy", SpipeData.instance().userName)
    }
}
