/*
 * Checks that the home fragment from the bound HomeTabFactory shows one child channel page per
 * selected category, and switches between pages by hiding and showing them. A test FragmentFactory
 * registered in ServiceFactory builds each channel page and writes the channel id into its
 * arguments, so every child can be traced to the category it was built for. The home fragment is
 * added to a real Robolectric activity. selectCategory is then called on its HomeFragmentHost
 * view, and the current child is read after each call.
 */
package com.bytedance.i18n.business.home.impl

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.home.api.HomeTabFactory
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.fragment.FragmentFactory
import com.ss.android.buzz.home.HomeFragmentHost
import com.ss.android.buzz.home.HomeTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTabControllerTest {
    class ChannelFragment : Fragment()

    /**
     * Copies the incoming bundle before adding "channel", so the caller's bundle is not changed
     * and each page carries its own id.
     */
    private val channels = object : FragmentFactory {
        override fun createFragment(bundle: Bundle, channelId: String, triggerFrom: String): Fragment =
            ChannelFragment().apply { arguments = Bundle(bundle).apply { putString("channel", channelId) } }
    }

    @Test
    fun homeTabShowsTheChannelOfEachSelectedCategory() {
        // The key and the provided service are the same object. It is registered before the home
        // fragment is created, and the channel assertions only hold if the home tab builds its
        // pages through it.
        ServiceFactory.register(FragmentFactory::class.java, object : ServiceFactory.Keyed<FragmentFactory>() {
            override fun getKey(): Any = channels
            override fun provide(): FragmentFactory = channels
        })
        val factory = ServiceFactory.getService(HomeTabFactory::class.java)
        val home = factory.createFragment(Bundle().apply { putString("category", "518") }, object : HomeTag {})
        assertTrue(factory.isHomeFragment(home))
        // A plain Fragment is not recognised, so isHomeFragment does more than check for a
        // Fragment.
        assertFalse(factory.isHomeFragment(Fragment()))

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) // the home tab's category tabs need it
        controller.setup()
        val activity = controller.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home, "home").commitNow()
        val host = home as HomeFragmentHost
        val nearby = host.currentChildFragment!!
        // The "518" category from the creation bundle decides which page is shown first after the
        // commit.
        assertEquals("518", nearby.requireArguments().getString("channel"))

        host.selectCategory("0")
        val follow = host.currentChildFragment!!
        assertEquals("0", follow.requireArguments().getString("channel"))
        assertTrue(nearby.isHidden)

        host.selectCategory("518")
        // Selecting "518" again returns the very same instance, so pages are kept and toggled
        // rather than rebuilt. The page shown before is hidden.
        assertSame(nearby, host.currentChildFragment)
        assertFalse(nearby.isHidden)
        assertTrue(follow.isHidden)
        controller.destroy()
    }
}
