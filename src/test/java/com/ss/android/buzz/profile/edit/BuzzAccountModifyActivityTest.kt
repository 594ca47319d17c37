/*
 * Exercises the own-profile edit page, BuzzAccountModifyActivity. The first test opens it from the
 * main page's me tab, saves a new name and checks it reaches SpipeData and the profile page. The
 * second checks that cancelling with an unsaved change opens a discard dialog. The third checks
 * that a birthday picked on the wheels is saved and then reloaded from the stub server. The shared
 * helpers sign user 42 in, poll the main looper, and find shown text outside edit fields.
 */
package com.ss.android.buzz.profile.edit

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bytedance.i18n.settings.listener.SettingsHolder
import com.bytedance.i18n.settings.listener.SettingsListener
import com.bytedance.news.common.settings.SettingsUpdater
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.article.feed.view.FeedTabLayout
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.profile.view.DiscardDialogFragment
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.birthday.BirthdayChooseDialogFragment
import com.ss.android.buzz.profile.loader.ProfileLoadListener
import id.co.quavinia.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServerFixture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The own profile's edit page, opened from the profile's edit button, shows the profile; a saved
 * name goes to the API server and the profile page shows it. A sandbox of its own keeps the URL
 * classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.profile.edit.sandbox"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BuzzAccountModifyActivityTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Seeds user 42, the user signIn logs in, with the name the edit page must prefill.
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

    private fun findText(view: View, text: String): TextView? {
        // EditText extends TextView, so edit fields are excluded. Otherwise the name field would
        // match the very text the page is expected to show.
        if (view is TextView && view !is EditText && view.text.toString() == text && view.isShown) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findText(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

    /**
     * Polls for up to 20 seconds, running main-looper tasks and sleeping 20 ms per round. It
     * returns the condition's final value for the caller to assert.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return condition()
    }

    private fun signIn() {
        // Changed settings sign out, so the user signs in once the app's first settings are applied.
        val applied = CountDownLatch(1)
        val listener = SettingsListener { applied.countDown() }
        SettingsHolder.addListener(listener, false)
        // Requests an update so the first settings snapshot gets applied before the sign-in below.
        SettingsUpdater.requestUpdate(true)
        assertTrue(applied.await(10, TimeUnit.SECONDS))
        SettingsHolder.removeListener(listener)
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun editButtonOpensTheProfileAndASavedNameReachesTheProfilePage() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, BuzzMainActivity::class.java.name)
        val main = Robolectric.buildActivity(BuzzMainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        signIn()
        val tabs = main.requireViewById<FeedTabLayout>(R.id.bottom_tab)
        tabs.getTabAt(tabs.tabCount - 1)!!.customView!!.performClick()
        // The profile page shows the name from the server before the edit button is used.
        assertTrue(waitFor { findText(main.window.decorView, "Ayu Lestari") != null })

        main.window.decorView.requireViewById<View>(R.id.btn_profile_edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The edit button starts the edit page for a result, with request code 123.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(123, started.requestCode)
        // The page is built from the recorded intent, so it gets the profile the button sent, and
        // its name field must be prefilled.
        val page = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, started.intent).setup().get()
        val name = page.requireViewById<EditText>(R.id.account_name_text)
        assertEquals("Ayu Lestari", name.text.toString())

        name.setText("Ayu L")
        page.requireViewById<View>(R.id.ss_change_account_save).performClick()
        // The page finishing marks that the save completed.
        assertTrue(waitFor { page.isFinishing })
        assertEquals("Ayu L", SpipeData.instance().userName)
        // The main activity's profile page must then show the saved name.
        assertTrue(waitFor { findText(main.window.decorView, "Ayu L") != null })
    }

    @Test
    fun leavingWithAnUnsavedChangeAsksFirst() {
        // The profile is handed in directly as the "key_profile_info" extra, so no main activity
        // or sign-in is needed.
        val intent = Intent().putExtra("key_profile_info", BuzzProfile(userId = 42, name = "Ayu Lestari"))
        val page = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()
        page.requireViewById<EditText>(R.id.account_desc_text).setText("New bio")
        page.requireViewById<View>(R.id.ss_change_account_cancle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cancel tap must leave the page open and show a DiscardDialogFragment instead.
        assertFalse(page.isFinishing)
        assertNotNull(page.supportFragmentManager.fragments.filterIsInstance<DiscardDialogFragment>().firstOrNull())
    }

    @Test
    fun aBirthdayPickedOnTheWheelsIsSavedThroughTheServer() {
        // Signs in first so the save request goes out as user 42.
        signIn()
        val intent = Intent().putExtra("key_profile_info", BuzzProfile(userId = 42, name = "Ayu Lestari", birthday = "1990-03-07"))
        val page = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()
        page.requireViewById<View>(R.id.account_birthday_text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the birthday first shows a BuzzEditOrRemoveDialogFragment. single() fails unless
        // there is exactly one. Its positive button opens the wheels.
        val ask = page.supportFragmentManager.fragments.filterIsInstance<BuzzEditOrRemoveDialogFragment>().single()
        (ask.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val wheels = page.supportFragmentManager.fragments.filterIsInstance<BirthdayChooseDialogFragment>().single().requireView()
        // One tap on iv_day_down moves the day from 07 to 08, giving "1990-03-08".
        wheels.requireViewById<View>(R.id.iv_day_down).performClick()
        wheels.requireViewById<View>(R.id.btn_set).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1990-03-08", page.requireViewById<EditText>(R.id.account_birthday_text).text.toString())

        page.requireViewById<View>(R.id.ss_change_account_save).performClick()
        assertTrue(waitFor { page.isFinishing })
        var saved: BuzzProfile? = null
        // The profile is reloaded from the server to confirm the new birthday was stored there,
        // not only shown. onError rethrows the failure.
        ProfileRepository.loadProfile(42, object : ProfileLoadListener {
            override fun onSuccess(dataModel: BuzzProfile) {
                saved = dataModel
            }

            override fun onError(e: Exception) = throw e
        })
        // The listener may be called later, so the test polls until it has a result.
        assertTrue(waitFor { saved != null })
        assertEquals("1990-03-08", saved!!.birthday)
    }
}
