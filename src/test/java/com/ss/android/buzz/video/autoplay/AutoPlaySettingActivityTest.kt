/*
 * Opens the autoplay setting page and checks that always-open starts checked. It then taps the
 * close row and checks that the check moves and that the feed visibility callback now reports not
 * user visible.
 */
package com.ss.android.buzz.video.autoplay

import android.view.View
import android.widget.RadioButton
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.visibility.FeedVisibilityCallback
import id.co.quavinia.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The autoplay setting page shows the stored choice and stores the one the user taps.
 */
@RunWith(RobolectricTestRunner::class)
class AutoPlaySettingActivityTest {
    @Test
    fun aTapOnOffStoresItAndMovesTheCheck() {
        val page = Robolectric.buildActivity(AutoPlaySettingActivity::class.java).setup().get()
        val root = page.window.decorView
        assertTrue(root.findViewById<RadioButton>(R.id.auto_play_always_open_button)!!.isChecked)
        // The click goes to the close_rect view rather than the radio button, yet the close button
        // ends up checked.
        root.findViewById<View>(R.id.close_rect)!!.performClick()
        assertTrue(root.findViewById<RadioButton>(R.id.close_button)!!.isChecked)
        assertFalse(root.findViewById<RadioButton>(R.id.auto_play_always_open_button)!!.isChecked)
        assertFalse(ServiceFactory.get(FeedVisibilityCallback::class.java).isUserVisible)
    }
}
