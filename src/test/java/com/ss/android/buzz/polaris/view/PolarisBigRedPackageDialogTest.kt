/*
 * Shows the big red package dialog through its layer, as the app shows it over a visible page, and
 * checks the title, amount and button text taken from PolarisRedPacketHolder.copy. A tap on the
 * packet by a signed-in user must start RedPacketGuideActivity with from=feed, close the dialog
 * and clear the holder's copy. The finally block undoes each shared singleton the test set, so
 * that later tests in the same sandbox start without them.
 */
package com.ss.android.buzz.polaris.view

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.extensions.holder.FragmentManagerHolder
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.polaris.activity.RedPacketGuideActivity
import com.ss.android.buzz.polaris.model.PolarisRedPacketHolder
import com.ss.android.buzz.polaris.model.RedPacketCopy
import host.waitFor
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The big red package dialog, shown as its layer shows it on the page on screen: the pending
 * packet's text, and for a signed-in user a tap on the packet opens the red packet page and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class PolarisBigRedPackageDialogTest {
    @Test
    fun theDialogShowsThePacketAndATapOpensItsPage() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // What the app's activity tracker records when a page shows, and the layer system's page.
        AppData.inst().onActivityVisible(page.get())
        FragmentManagerHolder.fragmentManager = page.get().supportFragmentManager
        // The copy also sets the prefix Rp, but the earnings view is expected to show only the
        // middle content, 12.
        PolarisRedPacketHolder.copy = RedPacketCopy().apply {
            titleContent = "A gift for you"; middleContent = "12"; middleContPrefix = "Rp"; buttonContent = "Open"
        }
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "100"; nickname = "Ayu" })
        try {
            val dialog = PolarisBigRedPackageBaseDialogV1()
            dialog.layerItem.show()
            // waitFor hands back the dialog once it is showing. That window is kept so the test
            // can check later that it closed.
            val window = waitFor { dialog.dialog?.takeIf { it.isShowing } }
            val view = dialog.requireView()
            assertEquals("A gift for you", view.findViewById<TextView>(R.id.polaris_red_package_title)!!.text.toString())
            assertEquals("12", view.findViewById<TextView>(R.id.polaris_earnings_text)!!.text.toString())
            assertEquals("Open", view.findViewById<TextView>(R.id.polaris_click_button)!!.text.toString())

            view.findViewById<View>(R.id.polaris_red_package_dialog_view)!!.performClick()
            val started = waitFor { shadowOf(page.get()).nextStartedActivity }
            assertEquals(RedPacketGuideActivity::class.java.name, started.component!!.className)
            assertEquals("feed", started.getStringExtra("from"))
            waitFor("the dialog to close") { !window.isShowing }
            // After the tap, the pending copy is expected to be gone from the holder.
            assertEquals(null, PolarisRedPacketHolder.copy)
        } finally {
            // Each reset undoes a global set above. onActivityVisible(null) comes last, after the
            // page is destroyed.
            PolarisRedPacketHolder.copy = null
            FragmentManagerHolder.fragmentManager = null
            SpipeData.instance().logout()
            page.destroy()
            AppData.inst().onActivityVisible(null)
        }
    }
}
