/*
 * Shows ShareVideoDownloadProgressView over a bare AppCompat activity, lets the main looper run
 * the stepped progress, then feeds download progress and taps cancel. The bar and the hint are
 * looked up in the dialog window's decor view, because the dialog's views live in its own window
 * and not in the activity's.
 */
package com.ss.android.application.social.view

import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.article.share.base.ShareDialogBase
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A share video download's progress dialog: the settings' steps (0, 10, 30 by default) fill the
 * bar to 30%, the download's own progress then takes the bar, and cancel closes it and tells the
 * listener.
 */
@RunWith(RobolectricTestRunner::class)
class ShareVideoDownloadProgressViewTest {
    @Test
    fun stepsThenDownloadProgressFillTheBarAndCancelEndsIt() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the built but not yet created activity. The setup call on the next
        // line then creates it with an AppCompat theme, which AppCompatActivity needs.
        page.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = page.setup().get()
        var dismissed = false
        val progressView = ShareVideoDownloadProgressView()
        progressView.showDialog(activity, "", object : ShareDialogBase.ShareDialogListener {
            override fun onDismiss() { dismissed = true }
        }, false)
        // Advances the paused main looper by 20 ms so the posted steps run. The asserts below
        // expect the last step, 30, to be reached by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

        val card = progressView.dialog!!.window!!.decorView
        val bar = card.findViewById<ProgressBar>(R.id.share_video_download_progress)!!
        assertEquals(30, bar.progress)
        assertEquals("Downloading the video to share… 30%", card.findViewById<TextView>(R.id.download_hint)!!.text.toString())

        // The pair 1000 and 500 gives 50, a percentage of the two values, and it replaces the step
        // value of 30.
        progressView.updateProgress(1000, 500)
        assertEquals(50, bar.progress)

        card.findViewById<android.view.View>(R.id.video_download_cancel)!!.performClick()
        // Runs what the click posted, so the dismissal and the listener callback finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dismissed)
        // isAdded being false shows the dialog fragment was removed, not just hidden.
        assertFalse(progressView.isAdded)
        page.destroy()
    }
}
