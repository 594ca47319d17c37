/*
 * Checks that the follow-info view shows the following and follower counts in short form and
 * updates the follower count when the shown user gains a follower. The test applies the UI
 * language to the application before building the view, binds profiles with setProfile, fires
 * onFollowChanged and reads the labels back by id.
 */
package com.ss.android.buzz.profile.header.view

import android.widget.TextView
import android.ss.com.uilanguage.UiLanguageManager
import com.ss.android.buzz.profile.data.BuzzProfile
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuzzProfileFollowInfoViewTest {
    /**
     * Reads a child TextView's text as a plain String; requireViewById throws if the layout lacks
     * the id.
     */
    private fun text(view: BuzzProfileFollowInfoView, id: Int) = view.requireViewById<TextView>(id).text.toString()

    @Test
    fun showsTheCountsShortAndCountsANewFollowerOfTheShownUser() {
        val app = RuntimeEnvironment.getApplication()
        // The start's layout preloader applies the UI language (Indonesian here) on a pool thread: apply it first.
        val before = java.util.Locale.getDefault()
        UiLanguageManager.applyLocale(app)
        try {
        val view = BuzzProfileFollowInfoView(app)
        view.setProfile(BuzzProfile(userId = 9L, followingsCount = 35L, followersCount = 1200L))
        assertEquals("35", text(view, R.id.tv_profile_following))
        assertEquals("1.2K", text(view, R.id.tv_profile_followers))
        assertEquals("Followers", text(view, R.id.tv_profile_followers_title))

        // At 1200 followers, one more follower still has the same short form, so this step only
        // shows that the text stays 1.2K.
        view.onFollowChanged(9L, true)
        assertEquals("1.2K", text(view, R.id.tv_profile_followers))
        // Rebinding with zero followers makes the next change visible: onFollowChanged for the
        // same userId 9 turns 0 into the shown 1.
        view.setProfile(BuzzProfile(userId = 9L, followersCount = 0L))
        view.onFollowChanged(9L, true)
        assertEquals("1", text(view, R.id.tv_profile_followers))
        // The title is compared with the quantity-1 plural resource rather than a literal, so the
        // expected singular form follows whichever language was applied.
        assertEquals(app.resources.getQuantityText(R.plurals.profile_followers, 1).toString(), text(view, R.id.tv_profile_followers_title))
        } finally {
            java.util.Locale.setDefault(before) // the resources' update set the JVM's default too
        }
    }
}
