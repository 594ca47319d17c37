/*
 * Checks that a visible GuideBubble registered on the default EventBus hides itself when an
 * EventMessage is posted there.
 */
package com.ss.android.guide

import android.app.Activity
import android.view.View
import com.ss.android.buzz.eventbus.EventMessage
import com.ss.android.buzz.profile.helper.ProfileIconHelper
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideBubbleTest {
    @Test
    fun registeredBubbleHidesWhenAnEventMessageIsPosted() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = View(activity)
        val bubble = GuideBubble(activity, anchor, "tip", GuideOption(title = "tip"), listOf("ProfileFragment"), 233,
                ProfileIconHelper.TipGuideConfig())
        // The bubble is shown first, so the final check proves that the event hid it.
        bubble.setVisible(true)

        // Registration is undone in finally so the process-wide default bus does not keep this
        // bubble subscribed after the test, even if posting throws.
        EventBus.getDefault().register(bubble)
        try {
            EventBus.getDefault().post(EventMessage())
        } finally {
            EventBus.getDefault().unregister(bubble)
        }

        assertFalse(bubble.isShowing())
    }
}
