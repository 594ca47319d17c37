/*
 * Binds another user's profile into the native profile title through its presenter. It checks the
 * shown name and which buttons are visible, and that the share button starts a chooser wrapping a
 * send intent with the profile's share URL. The view is attached before bindProfile so that the
 * bind can reach the title's views.
 */
package com.ss.android.buzz.profile.title

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.profile.data.BuzzProfile
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuzzNativeProfileTitlePresenterTest {
    @Test
    fun showsAnotherUsersNameAndSharesTheProfileUrl() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val titleView = BuzzNativeProfileTitleView(activity)
        val presenter = BuzzNativeProfileTitlePresenter(activity, false, callback = null)
        presenter.attachView(titleView)
        presenter.bindProfile(BuzzProfile(userId = 5L, name = "Ana", shareUrl = "https://example.com/u/5"), true)

        assertEquals("Ana", titleView.requireViewById<TextView>(R.id.profile_title_name).text.toString())
        // On someone else's profile the settings button is hidden while the more button stays
        // visible.
        assertEquals(View.GONE, titleView.requireViewById<View>(R.id.profile_title_settings).visibility)
        assertEquals(View.VISIBLE, titleView.requireViewById<View>(R.id.profile_title_more).visibility)

        titleView.requireViewById<View>(R.id.profile_title_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // A chooser intent carries its target in EXTRA_INTENT; the text is matched with contains
        // because it may hold more than the URL.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://example.com/u/5"))
    }
}
