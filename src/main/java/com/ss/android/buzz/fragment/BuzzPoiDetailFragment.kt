/*
 * Shows a POI detail feed. newInstance builds the arguments: it picks an action bar style from
 * settings and a Jigsaw query parameter from "sort_type". It then stores FeedRequestParams naming
 * BuzzPoiDetailComponent as the feed component. onCreate reads the POI id and sort type back,
 * fills this page's event parameters and sends an EnterPoiPage event. onViewCreated then
 * configures the refresh layout.
 */
package com.ss.android.buzz.fragment

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.FeedRequestParams
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.buzz.util.getActionBarStyleValue
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class BuzzPoiDetailFragment : MainFeedFragment() {

    private var poiId: String? = null
    private var sortType: String? = null
    /**
     * Assigned in initRefreshLayout from onViewCreated, so reading it before then throws.
     */
    private lateinit var refreshLayoutCustom: SwipeRefreshLayoutCustom

    private fun initRefreshLayout(view: View) {
        // The !! throws if the layout has no article_list_refresh_layout.
        this.refreshLayoutCustom =
            view.findViewById<SwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)!!
        // Pull-to-refresh is turned off. The progress offsets of minus 50dp for start and end are
        // set only while a context is attached.
        refreshLayoutCustom.isEnabled = false
        context?.run {
            refreshLayoutCustom.setProgressViewOffset(
                true,
                -DimenUtils.dpToPx(this, 50).toInt(),
                -DimenUtils.dpToPx(this, 50).toInt()
            )
        }
    }

    companion object {
        fun newInstance(
            bundle: Bundle?,
            eventHelper: EventParamHelper
        ): BuzzPoiDetailFragment {
            val fragment = BuzzPoiDetailFragment()
            fragment.arguments = bundle
            // A null bundle becomes an empty one for assembleFragmentArguments. requireArguments
            // below throws if arguments are still unset after that call.
            val trueArgs = bundle ?: Bundle()
            assembleFragmentArguments(fragment, trueArgs, eventHelper)
            val args = fragment.requireArguments()
            // The same id goes to the settings lookup, the engine param and categoryName.
            val tabId = "522"
            // A missing setting, or a value that is not a BuzzActionBarStyle name, falls back to V2.
            val actionBarStyle =
                BuzzSettings.getActionBarStyleValue(tabId)?.let { s -> BuzzActionBarStyle.values().firstOrNull { it.name == s } }
                    ?: BuzzActionBarStyle.V2
            args.putString("ACTION_BAR_STYLE", actionBarStyle.name)
            // Missing values default to an empty POI id and the "Popular" sort, the same defaults
            // onCreate uses.
            val poiId = args.getString("poi_id") ?: ""
            val sortType = args.getString("sort_type") ?: "Popular"
            val coreEngineParam = JigsawCoreEngineParam(
                15,
                tabId,
                poiId,
                isPreLoad = false
            )
            // "Popular" adds sort_type 0 and "Realtime" adds sort_type 1. Any other value adds
            // only_featured 1 and no sort_type.
            when (sortType) {
                "Popular" -> coreEngineParam.setQueryExtraParam("sort_type", "0")
                "Realtime" -> coreEngineParam.setQueryExtraParam("sort_type", "1")
                else -> coreEngineParam.setQueryExtraParam("only_featured", 1.toString())
            }
            val requestParams = FeedRequestParams(
                categoryName = tabId,
                engineParam = coreEngineParam,
                targetId = poiId,
                isCustomFeed = true,
                componentList = mutableListOf("BuzzPoiDetailComponent")
            )
            FeedArgs.putParams(args, requestParams)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.poiId = this.arguments?.getString("poi_id") ?: ""
        this.sortType = this.arguments?.getString("sort_type") ?: "Popular"

        super.onCreate(savedInstanceState)

        eventParamHelper.addParam("View", "poi_detail_page")
        eventParamHelper.addParam("category_name", channelName)
        eventParamHelper.addParam("View Channel", channelName)
        eventParamHelper.addParam("follow_source", "popular")
        eventParamHelper.addParam("enter_profile_position", "poi_detail_page")
        eventParamHelper.addParam("enter_from", "poi_detail_page")
        eventParamHelper.addParam("comment_click_by", "click_list_page")
        eventParamHelper.addParam("poi_follow_position", "poi_detail_page")
        // Only "Popular", including the default for a missing argument, gives 522. "Realtime" or
        // any other sort gives 5222.
        if (sortType == "Popular") {
            eventParamHelper.addParam("category_name", "522")
        } else {
            eventParamHelper.addParam("category_name", "5222")
        }
        eventParamHelper.addParam("share_type", "poi")
        eventParamHelper.addParam("action_position", "channel")
        // poiId is defaulted to an empty string above, so toString() yields the id or "".
        eventParamHelper.addParam("poi_id", poiId.toString())

        // Sent last, once every parameter above has been added.
        EventDispatcher.sendEventInContext(context, BuzzEvents.EnterPoiPage(eventParamHelper))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRefreshLayout(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
