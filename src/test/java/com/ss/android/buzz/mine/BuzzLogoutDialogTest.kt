package com.ss.android.buzz.mine

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import host.waitFor
import id.co.quavinia.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The log-out dialog asks with its title, and its log-out button closes it and runs the caller's
 * log-out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.mine.logoutdialog"]) // own sandbox: no accounts stored yet
class BuzzLogoutDialogTest {
    @Test
    fun theLogOutButtonClosesTheDialogAndLogsOut() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val dialog = BuzzLogoutDialog()
        var loggedOut = false
        dialog.logoutCallback = { loggedOut = true }
        dialog.show(page.get().supportFragmentManager, "logout")
        val shown = waitFor { dialog.dialog?.takeIf { it.isShowing } }
        val title = shown.findViewById<TextView>(R.id.dialog_logout_title)!!
        // One account on the device: the plain question, without a name.
        waitFor("the title") { title.text.toString() == "Log out?" }
        shown.findViewById<TextView>(R.id.dialog_logout_btn_logout)!!.performClick()
        waitFor("the dialog to close") { !shown.isShowing }
        assertTrue(loggedOut)
        waitFor("the dialog to leave") { !dialog.isAdded }
        page.destroy()
    }
}
