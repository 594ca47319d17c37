/*
 * Fills the main feed fragment's event-parameter helper with fixed channel-tracking values and
 * with values carried in the fragment's arguments, then calls check() on the ApplicationProvider
 * service. Both steps run on every onStart, with the channel values written first. The two sets
 * use different keys, so neither overwrites the other.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.utils.ApplicationProvider

/**
 * 设置Feed页面基础的埋点参数
 */
class HeloFeedBasicEventParamInnerComponent(private val fragment: MainFeedFragment, mainFeedEventManager: FeedEventManager) : FragmentComponent(mainFeedEventManager) {

    /**
     * Each argument is copied only when present, so a missing "Enter By" or "view_tab" leaves the
     * helper's earlier value in place; "Enter By" goes through putParam with a true flag, while
     * view_tab uses put.
     */
    private fun applyEnterArguments() {
        val args = fragment.arguments

        val enterBy = args?.getString("Enter By")
        if (enterBy != null) {
            fragment.eventParamHelper.putParam("Enter By", enterBy, true)
        }

        args?.getString("view_tab")?.let {
            fragment.eventParamHelper.put("view_tab", it)
        }

        // The main-thread check is made on every start, after the parameters are in place.
        ServiceFactory.getService(ApplicationProvider::class.java).check()
    }

    /**
     * Fixed values, most of them marking the position as "channel". "View Channel" and
     * "category_name" both take the fragment's category, and category_parameter is null when
     * requestParams or its engineParam is null.
     */
    private fun applyChannelParams() {
        fragment.eventParamHelper.put("View", "Channel")
        fragment.eventParamHelper.put("View Channel", fragment.getCategory())
        fragment.eventParamHelper.put("enter_from", "click_category")
        fragment.eventParamHelper.put("action_position", "channel")
        fragment.eventParamHelper.put("report_position", "channel")
        fragment.eventParamHelper.put("enter_profile_position", "channel")
        fragment.eventParamHelper.put("follow_source", "popular")
        fragment.eventParamHelper.put("fans_card_show_position", "feed")
        fragment.eventParamHelper.put("category_parameter", fragment.requestParams?.engineParam?.categoryParameter)
        fragment.eventParamHelper.put("comment_click_by", "click_list_page")
        fragment.eventParamHelper.put("vote_position", "channel")
        fragment.eventParamHelper.put("category_name", fragment.getCategory())
        fragment.eventParamHelper.put("download_position", "channel")
        fragment.eventParamHelper.put("favor_position", "channel")
        fragment.eventParamHelper.put("video_position" , "channel")
        fragment.eventParamHelper.put("comment_view_position", "channel")
        fragment.eventParamHelper.put("gif_position", "channel")

    }

    /**
     * Runs on every start, so all of these keys are written again each time the fragment returns.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        applyChannelParams()
        applyEnterArguments()
    }

    companion object
}
