/*
 * Checks the share video dialog under Robolectric. The test hosts the dialog in a freshly set-up
 * FragmentActivity and gives it a listener that records each callback as a string. It then clicks
 * the link button and expects exactly a link share followed by a dismiss, with the dialog no
 * longer showing.
 */
package com.ss.android.application.article.share

import androidx.fragment.app.FragmentActivity
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The share video dialog: its link button tells the listener to share the link and closes.
 */
@RunWith(RobolectricTestRunner::class)
class ShareVideoDialogTest {
    @Test
    fun theLinkButtonSharesTheLinkAndCloses() {
        // setup() drives the activity through create, start and resume, so the dialog has a live
        // window to attach to when show() is called.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val heard = mutableListOf<String>()
        val dialog = ShareVideoDialog.Builder().setContext(host).setDismissListener(object : ShareVideoDialog.Listener {
            override fun onVideoShare(flag: Boolean) { heard.add("video $flag") }
            override fun onLinkShare() { heard.add("link") }
            override fun onDismiss() { heard.add("dismiss") }
        }).build()
        dialog.show()
        dialog.findViewById<android.view.View>(R.id.share_link_bt)!!.performClick()
        // Runs queued main-thread work so any callback that follows the click lands in heard
        // before the assertions; comparing whole lists also proves that the link share comes
        // before the dismiss.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(listOf("link", "dismiss"), heard)
        assertFalse(dialog.isShowing)
    }
}
