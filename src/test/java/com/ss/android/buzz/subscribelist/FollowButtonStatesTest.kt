/*
 * Builds a FollowView in an AppCompat activity, sets style 22 and compares colors across two
 * statuses. The label's text color must differ from the background under status 5. Switching from
 * status 5 to status 4 must change the background color.
 */
package com.ss.android.buzz.subscribelist

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.R as AppCompatR
import com.ss.android.buzz.feed.component.follow.FollowView
import id.co.quavinia.R
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The followers list's Follow button (style 22, as FollowViewHolder builds it): its label reads
 * against its background, and following changes the background.
 */
@RunWith(RobolectricTestRunner::class)
class FollowButtonStatesTest {
    @Test
    fun followButtonLabelReadsAndFollowedLooksDifferent() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup creates the activity, because AppCompatActivity needs an
        // AppCompat theme.
        controller.get().setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val follow = FollowView(controller.setup().get()).apply { setViewStyle(22) }
        // The second argument is false in both updateStatus calls, so only the status number
        // changes between them.
        follow.updateStatus(5, false)
        // Both comparisons cast the background to GradientDrawable and read the default color of
        // its color state list.
        val notFollowed = (follow.background as GradientDrawable).color!!.defaultColor
        assertNotEquals(follow.requireViewById<TextView>(R.id.follow_btn).currentTextColor, notFollowed)
        follow.updateStatus(4, false)
        assertNotEquals(notFollowed, (follow.background as GradientDrawable).color!!.defaultColor)
    }
}
