/*
 * Registers a keyed FeedFragmentFactory for the configurable feed with ServiceFactory. It then
 * checks that FeedFragmentFactory2 builds that feed through this factory and passes the caller's
 * bundle through, and returns null for MAIN_FEED, for which this test registers no factory.
 */
package com.ss.android.buzz.feed.fragment.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedFragmentFactory2Test {
    /**
     * The stub copies the given bundle and adds "built_for" with the feed type's name, so the
     * result shows both which factory ran and that the caller's arguments arrived.
     */
    private val configurable = object : FeedFragmentFactory {
        override fun createFragment(helper: EventParamHelper?, bundle: Bundle, name: String, type: FeedType): Fragment =
            Fragment().apply { arguments = Bundle(bundle).apply { putString("built_for", type.name) } }

        override fun getFeedType(): FeedType = FeedType.CONFIGURABLE_FEED
    }

    @Test
    fun feedIsBuiltByTheFactoryOfItsType() {
        // The same instance serves as the key and as the provided factory.
        ServiceFactory.register(FeedFragmentFactory::class.java, object : ServiceFactory.Keyed<FeedFragmentFactory>() {
            override fun getKey(): Any = configurable
            override fun provide(): FeedFragmentFactory = configurable
        })
        val fragment = FeedFragmentFactory2.createFragment(
            null, Bundle().apply { putString("video_fragment_category", "0") }, "", FeedType.CONFIGURABLE_FEED
        )!!
        assertEquals("CONFIGURABLE_FEED", fragment.requireArguments().getString("built_for"))
        assertEquals("0", fragment.requireArguments().getString("video_fragment_category"))
        assertNull(FeedFragmentFactory2.createFragment(null, Bundle(), "", FeedType.MAIN_FEED))
    }
}
