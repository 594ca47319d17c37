/*
 * Inflates the follow-entry holder into a bare frame layout and binds a model parsed with Gson
 * from JSON. It checks the bound views, then clicks the row and reads the intent Robolectric
 * recorded as started. The asserted type 500 is the one the sub page test uses to open its
 * followers page.
 */
package com.ss.android.buzz.notification.base.ui.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.ss.android.notification.entity.FollowEntranceModel
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The follow row shows its label's text and the newest avatars with the rest as "+N"; a tap opens
 * the new followers' sub page by its route.
 */
@RunWith(RobolectricTestRunner::class)
class FollowNotificationHolderTest {
    @Test
    fun newFollowersRowShowsCountAndOpensSubPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val holder = FollowNotificationHolder(LayoutInflater.from(activity), FrameLayout(activity))
        // With five unread and three avatars, the row is expected to show "+3" and to hide the
        // third avatar slot.
        val model = Gson().fromJson("""{"label": "new_follower", "avatars": ["a", "b", "c"], "unread_count": 5}""",
            FollowEntranceModel::class.java)
        holder.bindData(model)

        assertEquals("New followers", holder.itemView.findViewById<TextView>(R.id.tv_follow_text)!!.text.toString())
        assertEquals("+3", holder.itemView.findViewById<TextView>(R.id.number_text)!!.text.toString())
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.avatar_3)!!.visibility)

        holder.itemView.performClick()
        // nextStartedActivity is null if the click started nothing, which makes the next line
        // throw.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("//buzz/sub_notification", started.dataString)
        assertEquals(500, started.getIntExtra("type", 0))
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.multi_avatar_view)!!.visibility)
    }
}
