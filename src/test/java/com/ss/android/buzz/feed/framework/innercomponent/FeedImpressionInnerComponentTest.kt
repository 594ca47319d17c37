package com.ss.android.buzz.feed.framework.innercomponent

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.feed.impressionGroup
import com.bytedance.i18n.android.feed.impressionManager
import com.bytedance.i18n.business.service.feed.FeedType
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory2
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.framework.AppInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The home tab's feed page gets, from its impression component, the impression manager and the
 * category's impression group that its card binders bind each card's impressions with. A sandbox of
 * its own: another test registers a feed fragment factory of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.ss.android.buzz.feed.impression"])
class FeedImpressionInnerComponentTest {
    @Test
    fun feedPageContextHoldsTheImpressionManagerAndTheCategoryGroup() {
        AppInit.init(RuntimeEnvironment.getApplication())
        val fragment = FeedFragmentFactory2.createFragment(
            null, Bundle().apply { putString("video_fragment_category", "0") }, "", FeedType.CONFIGURABLE_FEED
        ) as MainFeedFragment
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()

        // Read as FeedImpressionItemViewBinderV2 reads them: both throw while unset.
        assertNotNull(fragment.feedContext.impressionManager)
        val group = fragment.feedContext.impressionGroup
        assertEquals(1, group.source)
        assertEquals("0", group.sourceId)
        assertEquals("0", group.extra.getString("category_name"))

        // Leaving and coming back pauses and resumes the page's showings without failing.
        controller.pause().resume()
        controller.pause().stop().destroy()
    }
}
