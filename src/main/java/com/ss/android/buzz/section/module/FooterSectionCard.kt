/*
 * Renders a module's footer "more" button as a Jigsaw section. onBind reads a BuzzModuleTailItem
 * from footerDataHolder and hides the container when the tail has no more-button. When there is
 * one, it shows the button title and installs a click handler. The handler opens the button's URL
 * through Router, passing tracking values copied from eventParamHelper, and then sends
 * HotTopicViewMoreClickEvent. initView must run before onBind, because the views are lateinit and
 * are first assigned there.
 */
package com.ss.android.buzz.section.module

import android.view.View
import android.widget.RelativeLayout
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.JigsawSection.DataHolder
import com.bytedance.i18n.router.Router
import com.ss.android.buzz.event.putEventParam
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.model.BuzzModuleTailItem
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class FooterSectionCard(val eventParamHelper: EventParamHelper) : JigsawSection() {
    private lateinit var bottomText: SSTextView
    private lateinit var parentView: RelativeLayout

    /**
     * onBind reads its data from this holder under the fixed key, so the item must be stored under
     * that key before the section is bound.
     */
    val footerDataHolder: JigsawSection.DataHolder<BuzzModuleTailItem>

    init {
        layoutId = R.layout.xc
        footerDataHolder = object : DataHolder<BuzzModuleTailItem>() {
            override fun getDataClass(): Class<BuzzModuleTailItem> = BuzzModuleTailItem::class.java

            override fun getDataKey(): String = "buzz_group_footer_section_data_key"
        }
    }

    override fun initView() {
        super.initView()
        parentView = findViewById(R.id.rl_footer) as RelativeLayout
        bottomText = findViewById(R.id.tv_bottom_text) as SSTextView
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        val tail = footerDataHolder.getData().tail
        // The container is hidden when either tail or its moreButton is null, and shown only when
        // both are present.
        if (tail?.moreButton == null) {
            parentView.visibility = View.GONE
        } else {
            parentView.visibility = View.VISIBLE
        }
        val moreButton = footerDataHolder.getData().tail?.moreButton
        // The listener is attached only when a button exists, and it captures this bind's
        // moreButton, so a click uses the values from the latest non-null bind.
        if (moreButton != null) {
            bottomText.text = moreButton.title
            parentView.setOnClickListener {
                val openUrl = moreButton.openUrl
                // A null openUrl is passed on as an empty string rather than skipping the
                // navigation.
                Router.openUrl(openUrl ?: "", parentView.context) {
                    putString("topic_id", eventParamHelper.getParam("topic_id"))
                    putString("view_tab", eventParamHelper.getParam("view_tab"))
                    putString("category_name", eventParamHelper.getParam("category_name"))
                    // The "category" key is filled from the helper's "View Channel" parameter, not
                    // from "category".
                    putString("category", eventParamHelper.getParam("View Channel"))
                    // Copies the helper's statistic parameters into the same bundle, after the
                    // four explicit keys.
                    StatisticBundleHelper.putToBundle(this, eventParamHelper)
                }
                // When moduleType is null, the event reports module 0.
                sendEvent(HotTopicViewMoreClickEvent(footerDataHolder.getData().moduleType ?: 0, eventParamHelper))
            }
        }
    }

    /**
     * Builds its parameter map in init, so the event is fully filled when constructed.
     * putEventParam copies each named value from the helper, using the given fallback when the
     * value is absent. The LinkedHashMap keeps the keys in insertion order before
     * extractJsonStrings reads them, and finally the event name is recorded on the helper.
     */
    class HotTopicViewMoreClickEvent(module: Int, helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            val map: MutableMap<String, Any> = LinkedHashMap()
            putEventParam(helper, map, "topic_id", defaultValue = -1024L)
            putEventParam(helper, map, "category_name", defaultValue = "BLAME_JANEDOE")
            putEventParam(helper, map, "view_tab", defaultValue = "BLAME_JANEDOE")
            map["module"] = module
            extractJsonStrings(map)
            helper.recordEvent(getEventName())
        }

        override fun getEventName(): String = "hot_topic_view_more_click"
    }

    companion object
}
