/*
 * Shows the unblock dialog in a bare host with recording callbacks, checks its name and button
 * text, then taps the button. calls keeps the callbacks in the order they ran, so both an extra
 * dismiss and a missing unblock would change the final list.
 */
package com.bytedance.i18n.search.ugc.user

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.search.ugc.user.view.BuzzUserUnblockDialog
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The unblock confirmation names the user; confirming runs only the unblock callback and closes it. */
@RunWith(RobolectricTestRunner::class)
class BuzzUserUnblockDialogTest {
    @Test
    fun confirmRunsUnblockAndCloses() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        // The name and callbacks are set before show, so they are in place when the dialog builds
        // its view.
        val dialog = BuzzUserUnblockDialog().apply {
            userName = "Budi Santoso"
            clearCallback = { calls += "unblock" }
            dismissCallback = { calls += "dismiss" }
        }
        dialog.show(host.supportFragmentManager, "unblock")
        // Idling the main looper runs the pending show transaction, so requireView has a view to
        // return.
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        assertTrue(view.requireViewById<TextView>(R.id.tv_sure_clear).text.contains("Budi Santoso"))
        assertEquals("Unblock", view.requireViewById<TextView>(R.id.btn_clear).text.toString())

        view.requireViewById<TextView>(R.id.btn_clear).performClick()
        // Idling again lets the dismissal finish before calls and isAdded are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("unblock"), calls)
        assertFalse(dialog.isAdded)
    }
}
