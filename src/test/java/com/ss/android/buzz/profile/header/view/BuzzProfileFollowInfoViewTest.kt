package com.ss.android.buzz.profile.header.view

import android.widget.TextView
import com.ss.android.buzz.profile.data.BuzzProfile
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuzzProfileFollowInfoViewTest {
    private fun text(view: BuzzProfileFollowInfoView, id: Int) = view.requireViewById<TextView>(id).text.toString()

    @Test
    fun showsTheCountsShortAndCountsANewFollowerOfTheShownUser() {
        val view = BuzzProfileFollowInfoView(RuntimeEnvironment.getApplication())
        view.setProfile(BuzzProfile(userId = 9L, followingsCount = 35L, followersCount = 1200L))
        assertEquals("35", text(view, R.id.tv_profile_following))
        assertEquals("1.2K", text(view, R.id.tv_profile_followers))
        assertEquals("Followers", text(view, R.id.tv_profile_followers_title))

        view.onFollowChanged(9L, true)
        assertEquals("1.2K", text(view, R.id.tv_profile_followers))
        view.setProfile(BuzzProfile(userId = 9L, followersCount = 0L))
        view.onFollowChanged(9L, true)
        assertEquals("1", text(view, R.id.tv_profile_followers))
        assertEquals("Follower", text(view, R.id.tv_profile_followers_title))
    }
}
