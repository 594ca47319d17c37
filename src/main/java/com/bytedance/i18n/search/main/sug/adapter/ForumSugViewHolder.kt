/*
 * Renders one topic suggestion row and wires its impression, click and navigation. bind builds a
 * single event helper through buildEventParams. That helper is shared by three things: the SugShow
 * impression event, the SugClick event and the bundle handed to the opened link, so all three
 * carry the same search context. The text fields are filled from the nested topic data, which may
 * be null.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.model.SearchTopicItem
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.isSuperTopic
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.topic.BuzzTopicAvatarView
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.ss.android.utils.app.AppViewUtils
import com.ss.android.utils.context.ContextDrawableUtils
import id.co.quavinia.R

class ForumSugViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Fills search-context params from the item, storing its startTime as sug_search_id and its
     * endTime as impr_id; when the view's context has no activity, associate_cnt and
     * helo_sug_position are left out.
     */
    private fun buildEventParams(eventParamHelper: EventParamHelper, data: SearchTopicItem): EventParamHelper {
        val helper = EventParamHelper(eventParamHelper, ForumSugViewHolder::class.java.name)
        helper.put("enter_profile_click_by", BuzzEvents.EnterHomepage.defaultTab)
        helper.put("topic_click_position", "sug")
        // A missing id is logged as 0.
        helper.put("word_id", data.id ?: 0L)
        helper.put("raw_query", data.source)
        helper.put("sug_search_id", data.startTime)
        helper.put("impr_id", data.endTime)

        rootView.context?.findActivity()?.let {
            // ViewModelProvider scoped to the activity returns the activity's shared
            // SearchViewModel, so the page number and type tag reflect the current search state
            // rather than a fresh instance.
            val vm: SearchViewModel = ViewModelProvider(it).get(SearchViewModel::class.java)
            helper.put("associate_cnt", vm.pageNumber)
            helper.put("helo_sug_position", vm.getSearchTypeTag())
        }
        return helper
    }

    fun bind(eventParamHelper: EventParamHelper, data: SearchTopicItem, forumSelect: (String) -> Unit) {
        val helper = buildEventParams(eventParamHelper, data)
        // No impression event is ever sent unless a lifecycle owner is found and the root view is
        // a SimpleImpressionConstraintLayout.
        rootView.context?.findActivity()?.let {
            ContextDrawableUtils.getLifecycleOwner(it)?.let { owner ->
                (rootView as? SimpleImpressionConstraintLayout)?.setOnShowListener {
                    if (it) {
                        // The key joins outer id, topic id and source, e.g. "12_34_cat"; it
                        // changes if any of the three changes.
                        BuzzEvents.SugShow(helper).sendEventIfChanged(
                            owner,
                            "${data.id}_${data.data?.id}_${data.source}"
                        )
                    }
                }
            }
        }
        rootView.findViewById<BuzzTopicAvatarView>(R.id.search_forum_sug_avatar)!!.apply {
            setLabelEnable(BuzzSettings.superTopicLabelConfig.value)
            setAvatarScaleType(ImageView.ScaleType.CENTER_CROP)
            data.data?.let {
                bindTopic(it)
            }
        }

        // Super topics show the bare name and others get a "#" prefix, e.g. "news" becomes
        // "#news"; a null name leaves the text untouched.
        data.data?.name?.let {
            rootView.findViewById<SSTextView>(R.id.search_forum_sug_name)!!.text =
                if(data.data?.isSuperTopic == true) it else "#$it"
        }

        // Missing counts default to 0, which sends a non-super topic into the blank-text branch
        // below.
        val topicFollowCount = data.data?.followerCount ?: 0L
        val topicReviewsTotalCount = data.data?.talkCount ?: 0L
        rootView.findViewById<SSTextView>(R.id.search_forum_sug_views_count)?.apply {
            // A super topic with followers shows its follower count. A super topic with none, or
            // any topic with no talks, shows nothing. Otherwise talkCount 5 shows formatCount(5)
            // followed by the quantity string for 5.
            if (data.data?.isSuperTopic == true && topicFollowCount > 0) {
                this.text = AppViewUtils.formatCount(rootView.context, topicFollowCount) + " " + rootView.context.getString(
                    R.string.aip
                )
            } else if (data.data?.isSuperTopic == true || topicReviewsTotalCount <= 0) {
                this.text = ""
            } else {
                // toInt is used only to pick the plural form; the displayed number is formatted
                // from the full Long.
                val countStr = rootView.resources.getQuantityString(R.plurals.q, topicReviewsTotalCount.toInt(), topicReviewsTotalCount)
                this.text = AppViewUtils.formatCount(
                    rootView.context,
                    topicReviewsTotalCount
                ) + " $countStr"
            }
        }

        rootView.setOnClickListener(object : DebouncedClickListener(1000) {
            // Order is fixed: the callback receives the name (empty if missing), then SugClick is
            // sent, then the link opens with the helper's params packed into a Bundle.
            override fun doClick(view: View?) {
                forumSelect(data.data?.name ?: "")
                EventDispatcher.sendEvent(BuzzEvents.SugClick(helper))
                openUrl(
                    data.data?.link ?: "",
                    rootView.context,
                    StatisticBundleHelper.fillBundle(Bundle(), helper)
                )
            }

        })
    }
}
