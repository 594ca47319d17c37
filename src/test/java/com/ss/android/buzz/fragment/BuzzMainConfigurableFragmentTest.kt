/*
 * Builds the configurable main fragment from its factory with category "0" and title "Home", then
 * hosts it in a plain FragmentActivity. It checks the title text, the title bar's top padding for
 * the status bar, and that the fragment added its feed child. Hiding and then showing the fragment
 * checks that the padding is applied once and not stacked.
 */
package com.ss.android.buzz.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuzzMainConfigurableFragmentTest {
    @Test
    fun channelFragmentShowsItsTitleAndAddsTheFeed() {
        val fragment = BuzzMainConfigurableFragmentFactory()
            .createFragment(Bundle().apply { putString("category", "0") }, "0", "Home")
        assertEquals("0", fragment.requireArguments().getString("video_fragment_category"))

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "0").commitNow()
        // The feed is added through the child fragment manager, and running its pending
        // transactions makes it findable by tag below.
        fragment.childFragmentManager.executePendingTransactions()

        val titleBar = fragment.requireView().findViewById<TextView>(R.id.title_bar)!!
        assertEquals("Home", titleBar.text.toString())
        // Shown pages style the status bar: the title bar is pushed below it, once.
        val statusBar = fragment.resources.getDimensionPixelSize(
            fragment.resources.getIdentifier("status_bar_height", "dimen", "android")
        )
        // This is 12 dp in pixels: 12 at density 1.0, 24 at density 2.0. The expected top padding
        // is this value plus the system's status bar height.
        val padding = (12 * fragment.resources.displayMetrics.density).toInt()
        assertEquals(padding + statusBar, titleBar.paddingTop)
        fragment.onHiddenChanged(true)
        fragment.onHiddenChanged(false)
        assertEquals(padding + statusBar, titleBar.paddingTop)
        val feed = fragment.childFragmentManager.findFragmentByTag("BuzzMainVideoFragment_Tag")
        assertNotNull(feed)
        controller.destroy()
    }
}
