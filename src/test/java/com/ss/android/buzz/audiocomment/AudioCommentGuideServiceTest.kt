/*
 * Checks that a guide-page fragment on screen switches the shared guide state on, and that pausing
 * its activity switches it off again. The test registers GuideLifecycleCallbacks on the
 * application, adds the fragment with commitNow, then reads both LoginStateHolder.guideState and a
 * freshly built AudioCommentGuideService so the two are seen to agree at each step.
 */
package com.ss.android.buzz.audiocomment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.guide.lifecycle.GuideLifecycleCallbacks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AudioCommentGuideServiceTest {
    // named like one of the guide pages (GuideFragmentFilter's basic list)
    class ProfileFragment : Fragment()

    @Test
    fun guidePageOnScreenTurnsTheGuideStateOnAndOff() {
        /**
         * Registered before the activity is built, so the callbacks receive its lifecycle events
         * from creation on.
         */
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(GuideLifecycleCallbacks())
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        /**
         * commitNow adds the fragment synchronously, so the state can be asserted on the next line
         * without idling the looper.
         */
        controller.get().supportFragmentManager.beginTransaction().add(ProfileFragment(), "profile").commitNow()
        assertEquals(true, LoginStateHolder.guideState.value)
        assertEquals(true, AudioCommentGuideService().enabled)

        /**
         * Only the activity is paused here and the fragment stays added, yet both readings must
         * turn false.
         */
        controller.pause()
        assertEquals(false, LoginStateHolder.guideState.value)
        assertEquals(false, AudioCommentGuideService().enabled)
        controller.destroy()
    }
}
