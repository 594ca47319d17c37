/*
 * Binds one warning view first with a jumper URL and then with an empty one, as a recycled card
 * would, and checks that no click listener is left from the first bind. A plain Application keeps
 * the app's own start out of this test.
 */
package com.ss.android.buzz.section.head.warning

import android.app.Application
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A feed card's warning strip, reused for the next item the way a recycled card binds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WarningTipsViewTest {
    @Test
    fun rebindingWithoutJumperUrlDropsThePreviousItemsClick() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = WarningTipsView(activity)
        view.bindData(WarningParams(jumperUrl = "https://example.com/a", groupId = "1"))
        // The empty jumperUrl is what the second item brings, so after this bind the view must
        // hold no click listener.
        view.bindData(WarningParams(jumperUrl = "", groupId = "2"))
        assertFalse(view.hasOnClickListeners())
    }
}
