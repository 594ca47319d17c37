/*
 * Walks the account edit flow. Settings are fetched and applied first, then user 42 is signed in
 * through SpipeData with a stored name and description. The account page's edit button must start
 * the modify page for a result; that page is built from the started intent, its name is edited and
 * saved through the server fixture. Once the page finishes, its result is fed back to the account
 * page, which must show the new name and set its own result. waitFor pumps the main looper while
 * polling, because the save completes asynchronously.
 */
package com.ss.android.application.social

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The account page shows the signed-in user; its edit button opens the account modify page, whose new
 * name is saved through the API server, taken into the stored user and shown on the account page. Its own sandbox keeps the URL classes
 * unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.social.sandbox"])
class TopBuzzAccountModifyActivityTest {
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

    @After
    fun signOut() {
        SpipeData.instance().logout()
    }

    /**
     * Polls the condition for up to 20 seconds, idling the main looper between checks so callbacks
     * queued there can run. It returns the final check, so a timeout yields false instead of
     * throwing.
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
    fun aNameSavedFromTheAccountPageReachesTheServerAndThePage() {
        // A latch of one waits for the first settings-applied callback after the forced update,
        // and the test fails if none arrives within 10 seconds.
        val applied = CountDownLatch(1)
        val listener = SettingsListener { applied.countDown() }
        SettingsHolder.addListener(listener, false)
        SettingsUpdater.requestUpdate(true)
        assertTrue(applied.await(10, TimeUnit.SECONDS))
        // The listener is removed right after the wait, so it only counts the update requested
        // here.
        SettingsHolder.removeListener(listener)
        // Signs in as user 42, the profile held by the server data, and stores the name and
        // description the pages are expected to show.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        SpipeData.instance().updateNameAndDescription("Ayu Lestari", "Hi")

        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ayu Lestari", account.requireViewById<TextView>(R.id.account_name).text.toString())
        account.requireViewById<View>(R.id.account_edit).performClick()
        // The edit button must start the modify page for a result; the same intent is then used to
        // build that page and to send its result back.
        val started = shadowOf(account).nextStartedActivityForResult
        assertEquals(TopBuzzAccountModifyActivity::class.java.name, started.intent.component!!.className)

        val page = Robolectric.buildActivity(TopBuzzAccountModifyActivity::class.java, started.intent).setup().get()
        val name = page.requireViewById<EditText>(R.id.account_name_text)
        assertEquals("Ayu Lestari", name.text.toString())
        assertEquals("Hi", page.requireViewById<EditText>(R.id.account_desc_text).text.toString())

        name.setText("Ayu L")
        page.requireViewById<View>(R.id.ss_change_account_save).performClick()
        assertTrue(waitFor { page.isFinishing })
        // The modify page is expected to finish with result code 122, which is then handed to the
        // account page as the returned result.
        assertEquals(122, shadowOf(page).resultCode)
        shadowOf(account).receiveResult(started.intent, 122, null)
        assertEquals("Ayu L", account.requireViewById<TextView>(R.id.account_name).text.toString())
        // After receiving that result, the account page is expected to set result code 112, and
        // SpipeData must hold the saved name.
        assertEquals(112, shadowOf(account).resultCode)
        assertEquals("Ayu L", SpipeData.instance().userName)
    }
}
