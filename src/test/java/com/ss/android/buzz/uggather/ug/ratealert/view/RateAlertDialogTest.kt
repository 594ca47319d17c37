/*
 * Checks how rate-alert dialogs are built from AlertInfo. One with an empty title and no content
 * is not built at all. One with text shows its title, and a tap on the rate button starts a view
 * intent for the app's market page and removes the dialog.
 */
package com.ss.android.buzz.uggather.ug.ratealert.view

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateAlertDialogTest {
    @Test
    fun alertWithNothingToSayIsNotBuilt() {
        assertNull(RateAlertDialogFactory.create(AlertInfo(title = "", content = null)))
    }

    @Test
    fun rateOpensTheAppsStorePageAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RateAlertDialogFactory.create(AlertInfo(title = "Enjoying the app?", content = "Tell us"))!!
        // Showing commits a fragment transaction that runs only when the main looper is idled, so
        // the views exist only after the idle that follows.
        dialog.show(activity.supportFragmentManager, "tryShowGpStarDialog")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Enjoying the app?", (dialog.findCachedView(R.id.rate_alert_title) as TextView).text.toString())
        dialog.findCachedView(R.id.rate_alert_rate)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=${activity.packageName}", started.dataString)
        // Not being added any more shows that the rate tap also dismissed the dialog.
        assertFalse(dialog.isAdded)
    }
}
