package com.bytedance.i18n.dialog.kirby

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.dialog.kirby.area.contentarea.ContentArea
import com.bytedance.i18n.dialog.kirby.area.controlarea.ControlArea
import com.bytedance.i18n.dialog.kirby.view.button.KirbyButton
import com.ss.android.buzz.mine.LogoutDialogHelper
import host.views
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The log-out question is a Kirby dialog: its content area holds the title and line, its control
 * area the two Kirby buttons side by side, and a button's tap runs its action and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class KirbyDialogTest {
    @Test
    fun theLogOutQuestionShowsItsAreasAndKirbyButtons() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = Fragment()
        page.get().supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        var cancelled = false
        LogoutDialogHelper.cancelAction = { cancelled = true }
        try {
            LogoutDialogHelper.showLogoutDialog(host, "logout")
            val dialog = waitFor { (page.get().supportFragmentManager.findFragmentByTag("logout") as? KirbyDialog)?.dialog?.takeIf { it.isShowing } }
            val all = views(dialog.window!!.decorView)
            val texts = views(all.filterIsInstance<ContentArea>().single()).mapNotNull { (it as? TextView)?.text?.toString() }
            assertEquals(listOf("Log out?", "You can log in again at any time."), texts)
            val control = all.filterIsInstance<ControlArea>().single()
            val buttons = views(control).filterIsInstance<KirbyButton>()
            assertEquals(listOf("Cancel", "Log out"), buttons.map { it.text.toString() })
            // Two buttons share the row, with the divider between them.
            assertEquals(LinearLayout.HORIZONTAL, control.orientation)
            assertEquals(3, control.childCount)
            buttons[0].performClick()
            waitFor("the dialog to close") { !dialog.isShowing }
            assertTrue(cancelled)
        } finally {
            LogoutDialogHelper.cancelAction = null
            page.destroy()
        }
    }
}
