/*
 * Opens the privacy page as a user would: from a bare activity through the settings route, then
 * through the settings page's privacy entry. The stub server lists two switches. Flipping the
 * first one, private_account, must show its enabled text as a toast, send enabled true for key 1
 * and set PrivacySettings.enablePrivacyAccount. The second, key 106, carries an alert: tapping it
 * opens a dialog with that text, and Cancel must leave the switch off and the server's item
 * unchanged.
 */
package com.ss.android.buzz.privacy

import host.runFor
import host.views
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.mine.BuzzSettingActivity
import com.ss.android.buzz.privacy.ui.BuzzPrivacySettingActivity
import id.co.quavinia.R
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServerFixture

/**
 * The settings page's privacy entry opens the privacy page, which lists its switches from the stub
 * server; flipping one sends it there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.privacy.page"]) // own sandbox
class PrivacySettingPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, "{\"privacy\": [{\"key\": 1, \"name\": \"private_account\", " +
                "\"title\": \"Private account\", \"description\": \"Only followers see your posts\", \"enabled\": false, " +
                "\"enabled_text\": \"Your account is private\", \"disabled_text\": \"Your account is public\"}, " +
                "{\"key\": 106, \"title\": \"People nearby\", \"enabled\": false, \"alert\": \"Others near you will see you\"}]}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    private fun openPage(): BuzzPrivacySettingActivity {
        val profile = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//topbuzz/setting", profile)
        // No activity starts by itself here, so each hop takes the intent from the shadow's
        // nextStartedActivity and builds the next page with Robolectric. The final runFor lets the
        // list arrive from the server.
        val settings = Robolectric.buildActivity(BuzzSettingActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.privacy_settings)!!.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(BuzzPrivacySettingActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(BuzzPrivacySettingActivity::class.java, intent).setup().get()
        runFor(1500)
        return page
    }

    /**
     * Hidden switches are dropped, so indexes 0 and 1 refer to the first and second switches on
     * screen.
     */
    private fun switches(page: BuzzPrivacySettingActivity) = views(page.window.decorView).filterIsInstance<SwitchCompat>().filter { it.isShown }

    /**
     * Reads the server's current list back over HTTP. This is how the tests see what the page
     * sent.
     */
    private fun serverList() = URL("http://localhost:${server.port()}/api/v1/user/privacy/get_list").readText()

    @Test
    fun thePrivacyEntryListsTheSwitchesAndSendsAFlip() {
        val page = openPage()
        val shown = views(page.window.decorView).mapNotNull { (it as? TextView)?.takeIf { v -> v.isShown }?.text?.toString() }
        assertTrue(shown.toString(), shown.containsAll(listOf("Private account", "Only followers see your posts", "Blocked accounts")))

        switches(page)[0].performClick()
        runFor(1500)
        // The switch went from off to on, so the toast must show the item's enabled_text.
        assertEquals("Your account is private", ShadowToast.getTextOfLatestToast())
        val list = serverList()
        assertTrue(list, list.contains("\"key\":1,") && list.contains("\"enabled\":true"))
        assertEquals(true, PrivacySettings.enablePrivacyAccount.value)
    }

    @Test
    fun aSwitchWithAnAlertAsksFirstAndCancelSendsNothing() {
        val toggle = switches(openPage())[1]
        toggle.performClick()
        runFor(300)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(views(dialog.window!!.decorView).any { (it as? TextView)?.text == "Others near you will see you" })
        views(dialog.window!!.decorView).single { (it as? TextView)?.text == "Cancel" }.performClick()
        runFor(1000)
        // Cancel must leave the switch unchecked as well as the server's item unchanged.
        assertFalse(toggle.isChecked)
        assertFalse(serverList(), serverList().contains("\"key\":106,\"title\":\"People nearby\",\"enabled\":true"))
    }
}
