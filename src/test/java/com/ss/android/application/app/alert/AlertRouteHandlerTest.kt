/*
 * Drives the alert and rate routes through openUrl on a test page and checks what the user sees.
 * The first test opens an alert whose cancel button carries a store action and taps that button.
 * It then follows the rate hint window: absent 1.9 s after the page pauses, shown within the next
 * few main-looper tasks, and gone 4.5 s later. The second test sets five stars in the rate dialog
 * and submits, expecting the store page to open and the dialog to be removed. A resolve entry for
 * the market URI is registered first, so that intent resolves.
 */
package com.ss.android.application.app.alert

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.alert.rate.RateHandHintView
import com.ss.android.application.app.alert.rate.StarRateDialog
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.framework.AppInit
import com.ss.android.uilib.base.page.AbsActivity
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import android.view.WindowManagerGlobal
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AlertRouteHandlerTest {
    /**
     * Gives buildActivity a concrete AbsActivity to create.
     */
    class Page : AbsActivity()

    private fun open(): ActivityController<Page> {
        val app = RuntimeEnvironment.getApplication()
        AppInit.init(app)
        // A store app takes the app's store page.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" } })
        val controller = Robolectric.buildActivity(Page::class.java)
        /**
         * Set before setup because AppCompat views need an AppCompat theme by the time onCreate
         * runs.
         */
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup()
        AppSettingsManager.getInstance().onActivityVisible(controller.get())
        return controller
    }

    /**
     * Walks every root view registered with the window manager, so the hint is found whichever
     * window holds it.
     */
    private fun hintShown(): Boolean = WindowManagerGlobal.getInstance().let { global ->
        global.viewRootNames.any { global.getRootView(it) is RateHandHintView }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun alertsRateButtonShowsTheRateHintOverTheStore() {
        val controller = open()
        val page = controller.get()
        assertTrue(openUrl("sslocal://alert?id=7&title=Enjoying%20it%3F&message=Rate%20us" +
            "&button0_title=Later&cancel_id=rate&cancel_title=Rate&cancel_action=gp%3A%2F%2Fshow_prompt", page))
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)

        // The negative button carries the cancel action, which leads to the market URI started
        // below.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // The choice is recorded, so the dismiss is not logged as one.
        assertEquals(false, AlertRouteHandler.getAlertHandler(page).dismissedAlerts["7"])
        assertEquals("market://details?id=${page.packageName}", shadowOf(page).nextStartedActivity.dataString)

        // The store comes to the front: our page pauses, and the hint is shown over it 2 s later.
        Thread.sleep(300)
        controller.pause()
        // 1900 ms of looper time stops just short of the 2 s delay, so the hint must not be
        // showing yet.
        shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS)
        assertFalse(hintShown())
        var shown = false
        // Runs at most 20 single tasks, stopping once the hint is seen.
        repeat(20) { if (!shown) { shadowOf(Looper.getMainLooper()).runOneTask(); shown = hintShown() } }
        assertTrue(shown)
        // Another 4.5 s of looper time and the hint has been taken down.
        shadowOf(Looper.getMainLooper()).idleFor(4500, TimeUnit.MILLISECONDS)
        assertFalse(hintShown())
    }

    @Test
    fun fiveStarsLeadOnToTheStore() {
        val page = open().get()
        openUrl("sslocal://rate?id=3&title=Rate%20the%20app", page)
        idle()
        // The rate route shows a fragment tagged star_rate, so it is looked up in the support
        // fragment manager.
        val dialog = page.supportFragmentManager.findFragmentByTag("star_rate") as StarRateDialog
        (dialog.findCachedView(R.id.star_rate_stars) as RatingBar).rating = 5f
        // Submitting with five stars takes the branch that starts the store; the dialog is then
        // dismissed, so isAdded is false.
        dialog.findCachedView(R.id.star_rate_submit)!!.performClick()
        idle()
        assertEquals("market://details?id=${page.packageName}", shadowOf(page).nextStartedActivity.dataString)
        assertFalse(dialog.isAdded)
    }
}
