/*
 * Sends a JSON push through NotifyMessageHandler while the screen is off and checks the pop-up
 * dialog that follows. popup turns the screen off and passes the message to the handler, then
 * waits for the started activity. It builds NotifyPopupWindowActivity from the captured intent and
 * polls until a new PopupDialog attached to its window appears, destroying the activity
 * afterwards. The test expects floating_window_style 1 to give SmallPopupDialog and style 2 to
 * give LargePopupDialog.
 */
package com.ss.android.application.app.notify.window

import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.PowerManager
import android.widget.TextView
import com.ss.android.application.app.notify.NotifyMessageHandler
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A push that asks for the pop-up window, arriving while the screen is off, starts
 * NotifyPopupWindowActivity, which shows the window in the style the message asks for (normal or
 * compact) with the message's text and image; its Open button opens the message's page.
 */
@RunWith(RobolectricTestRunner::class)
class NotifyPopupWindowTest {
    private val context: Application = org.robolectric.RuntimeEnvironment.getApplication()

    private fun popup(id: Int, style: Int): PopupDialog {
        // The latest dialog before this push is remembered so that a dialog left by an earlier
        // call is not taken for the new one.
        val previous = ShadowDialog.getLatestDialog()
        // Makes the shadow PowerManager report the screen as off, the condition under which this
        // push leads to the pop-up activity.
        shadowOf(context.getSystemService(Context.POWER_SERVICE) as PowerManager).turnScreenOn(false)
        NotifyMessageHandler().onMessage(context, "{\"id\": $id, \"title\": \"Street food week\"," +
            " \"text\": \"Night markets near you\", \"open_url\": \"//buzz/block\", \"image_url\": \"$IMAGE\"," +
            " \"float_window_mode\": 1, \"floating_window_style\": $style}")
        // Polls up to 200 rounds of idling the main looper and sleeping 20 ms, about 4 seconds
        // plus idle time; return@repeat only skips the rest of a round, so once an activity is
        // found the remaining rounds do nothing, and if none starts, the !! below throws.
        var started = shadowOf(context).nextStartedActivity
        repeat(200) {
            if (started != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            started = shadowOf(context).nextStartedActivity
        }
        assertEquals(NotifyPopupWindowActivity::class.java.name, started!!.component!!.className)
        // Only create() is run, on the intent the handler started, so the activity sees the
        // message's extras; the dialog must appear from creation alone.
        val controller = Robolectric.buildActivity(NotifyPopupWindowActivity::class.java, started).create()
        try {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                val dialog = ShadowDialog.getLatestDialog()
                // Shown on the main thread, the window is added (a show from the image pool's thread fails).
                if (dialog is PopupDialog && dialog !== previous && dialog.window!!.decorView.isAttachedToWindow) {
                    // Because repeat is inline, this return leaves popup itself, and the finally
                    // block still destroys the activity.
                    return dialog
                }
                Thread.sleep(20)
            }
            // Reached only after 200 rounds with no new attached PopupDialog.
            throw AssertionError("no pop-up window")
        } finally {
            // The activity is destroyed whether or not a dialog appeared, so the second call to
            // popup starts with no live pop-up activity from the first.
            controller.destroy()
        }
    }

    @Test
    fun normalAndCompactWindowsShowTheMessage() {
        val normal = popup(9201, 1)
        // Style 1 must give SmallPopupDialog showing the title, the content and a loaded large
        // image.
        assertTrue(normal is PopupDialog.SmallPopupDialog)
        assertEquals("Street food week", normal.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("Night markets near you", normal.findViewById<TextView>(R.id.content)!!.text.toString())
        assertNotNull(normal.findViewById<android.widget.ImageView>(R.id.large_image)!!.drawable)

        val compact = popup(9202, 2)
        // Style 2 must give LargePopupDialog, which shows the content in a different view id.
        assertTrue(compact is PopupDialog.LargePopupDialog)
        assertEquals("Night markets near you",
            compact.findViewById<TextView>(R.id.notify_pop_content_tv)!!.text.toString())
    }

    companion object {
        /**
         * An inline image data URL, so the message's image loads without any network access.
         */
        private const val IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav0CAALIAbyWt4nEAAAAAElFTkSuQmCC"
    }
}
