/*
 * Exercises the block flow of BuzzNativeProfileTitlePresenter against a stub server seeded with an
 * empty JSON object. Each test builds a host activity, attaches the presenter to a new title view,
 * binds a profile and calls showBlockDialog. In a plain FragmentActivity that call shows the
 * confirm AlertDialog directly. In BuzzBlockListActivity it shows a BuzzBlockDialog sheet, whose
 * block row leads to the confirm dialog and whose report row opens the report page. Outcomes are
 * read from the latest toast and the last started intent.
 */
package com.ss.android.buzz.block

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.R as AppCompatR
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.title.BuzzNativeProfileTitlePresenter
import com.ss.android.buzz.profile.title.BuzzNativeProfileTitleView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServerFixture
import id.co.quavinia.R

/**
 * Blocking another user from the profile's title bar: the confirm dialog, the block request to the
 * API server, the toast. A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.block"])
class BlockUserDialogTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, "{}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun confirmingBlocksTheUserOnTheServerAndSaysSo() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // An androidx AlertDialog needs an AppCompat theme on its context.
        activity.setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val presenter = BuzzNativeProfileTitlePresenter(activity, false, callback = null)
        presenter.attachView(BuzzNativeProfileTitleView(activity))
        presenter.bindProfile(BuzzProfile(userId = 5L, name = "Ana"), true)

        presenter.showBlockDialog()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The request completes asynchronously, so the toast is polled for below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Polls for up to 20 seconds. Each round idles the main looper so posted results run, then
        // sleeps 20 ms so background work can move on.
        val deadline = System.currentTimeMillis() + 20_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Ana is blocked", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun onAPageOfTheAppTheSheetsBlockRowBlocksTheUser() {
        // Marks a user as logged in before the page is built; the state is reset at the end so it
        // does not carry into other tests.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "9401" })
        val controller = Robolectric.buildActivity(BuzzBlockListActivity::class.java).setup()
        val activity = controller.get()
        val presenter = BuzzNativeProfileTitlePresenter(activity, false, callback = null)
        presenter.attachView(BuzzNativeProfileTitleView(activity))
        presenter.bindProfile(BuzzProfile(userId = 6L, name = "Budi"), true)

        presenter.showBlockDialog()
        // Inside this activity, showBlockDialog opens the sheet rather than the confirm dialog,
        // and the cast fails the test otherwise.
        val sheet = ShadowDialog.getLatestDialog() as BuzzBlockDialog
        sheet.findViewById<View>(R.id.block_action)!!.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val deadline = System.currentTimeMillis() + 20_000
        // Waits for this exact text rather than any toast, since a toast already present from
        // earlier could otherwise end the wait at once.
        while (ShadowToast.getTextOfLatestToast() != "Budi is blocked" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Budi is blocked", ShadowToast.getTextOfLatestToast())
        SpipeData.instance().reset()
        controller.destroy()
    }

    @Test
    fun theSheetsReportRowOpensTheUsersReportPage() {
        val controller = Robolectric.buildActivity(BuzzBlockListActivity::class.java).setup()
        val activity = controller.get()
        val presenter = BuzzNativeProfileTitlePresenter(activity, false, callback = null)
        presenter.attachView(BuzzNativeProfileTitleView(activity))
        presenter.bindProfile(BuzzProfile(userId = 7L, name = "Citra"), true)

        presenter.showBlockDialog()
        (ShadowDialog.getLatestDialog() as BuzzBlockDialog).findViewById<View>(R.id.report_action)!!.performClick()
        // Idles the main looper so the report row's work runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        // The report link may come as the intent's data or inside its extras, and the extras are
        // joined into one string so the check below works either way.
        val opened = started.dataString ?: started.extras?.keySet()?.joinToString { started.extras?.get(it).toString() }
        // Checks the report path and a query built from the bound profile's id 7 and its name.
        assertTrue(opened, opened!!.contains("/hybrid/report?") && opened.contains("type=user&user_id=7&name=Citra"))
        controller.destroy()
    }
}
