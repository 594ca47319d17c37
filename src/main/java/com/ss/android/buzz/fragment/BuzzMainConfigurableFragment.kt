/*
 * Hosts a configurable video feed under a title bar. The view is inflated from a layout, and the
 * title text comes from the "video_fragment_title" argument. On first creation, a feed fragment
 * built by the FeedFragmentFactory service is added as a tagged child. Position changes received
 * through BuzzPositionListener go to that child when it also implements the listener. The tag lets
 * later lookups find the child and keeps it from being added twice.
 */
package com.ss.android.buzz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.position.BuzzPositionListener
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class BuzzMainConfigurableFragment : BuzzAbsFragment(), BuzzPositionListener {

    private var selectedIndex = -1

    companion object {
        private const val TAG_BUZZ_MAIN_VIDEO_FRAGMENT = "BuzzMainVideoFragment_Tag"
    }

    override fun initImmersionBar() {
        // Every step uses ?., so a null from any call skips the rest of the chain, including
        // init().
        ImmersionBar.with(this)?.statusBarDarkFont(true)?.fitsSystemWindows(true)
            ?.titleBar(R.id.title_bar)?.init()
    }

    override fun isEventReportEnabled(): Boolean {
        return true
    }

    override fun onPositionChanged(position: Int) {
        // The cast uses as?, so nothing is forwarded when the child is missing or does not
        // implement BuzzPositionListener.
        val buzzAssociationFragment = childFragmentManager.findFragmentByTag(
            TAG_BUZZ_MAIN_VIDEO_FRAGMENT
        ) as? BuzzPositionListener
        buzzAssociationFragment?.onPositionChanged(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()?.findViewById<SSTextView>(R.id.title_bar)?.apply {
            // A missing arguments bundle or a missing key gives an empty title.
            text = arguments?.getString("video_fragment_title") ?: ""
        }

        // After recreation the child fragment manager already holds the tagged child, so this
        // check stops a second feed from being added.
        if (childFragmentManager.findFragmentByTag(TAG_BUZZ_MAIN_VIDEO_FRAGMENT) == null) childFragmentManager.beginTransaction().apply {
            val feedFragmentFactory = ServiceFactory.getService(FeedFragmentFactory::class.java)
            var eventParamHelper = EventParamHelper(
                this@BuzzMainConfigurableFragment.eventParamHelper,
                "video_feed"
            )
            val arg = Bundle().apply {
                // The bundle given to the factory holds what this fragment's helper builds from
                // this fragment's own arguments.
                putAll(this@BuzzMainConfigurableFragment.eventParamHelper.toBundle(this@BuzzMainConfigurableFragment.arguments))
            }
            val feed = feedFragmentFactory.createFeedFragment(eventParamHelper,
                arg, "", FeedType.CONFIGURABLE_FEED)
            add(R.id.video_fragment_container, feed, TAG_BUZZ_MAIN_VIDEO_FRAGMENT).commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.a5h, container, false)
    }

    override fun fillEventParams(helper: EventParamHelper) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
