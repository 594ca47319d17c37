/*
 * Draws the header of a trends topic page and redraws it each time new topic data arrives for the
 * host activity. The view is built by a TopicViewFactory service; once it exists, an observer
 * feeds each non-null TrendsTopic into updateTopic. updateTopic handles the background image, the
 * description, one of three title paths chosen by trendInfo and isTrendRank, the count line and
 * the announcement. The title helpers measure the name with StaticLayout against the screen width
 * and step the text size down to 18 and then 16 dip while it still wraps. A click on the badge
 * opens trendInfo's link with a source parameter.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.business.topic.framework.reset.TopicViewFactory
import com.bytedance.i18n.business.topic.refactor.trends.events.HotTopicBadgeClickEvent
import com.bytedance.i18n.business.topic.refactor.trends.events.HotTopicBadgeShowEvent
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.business.topic.uicommon.view.BuzzViewMoreTextView
import com.bytedance.i18n.business.topic.uicommon.view.announcement.BuzzTopicDetailAnnoView
import com.bytedance.i18n.business.topic.uicommon.view.listener.OnLinkClickListener
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.event.send
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.listener.BitmapLoadListener
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.params.ParamBundleUtils
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.app.ViewUtils
import com.ss.android.utils.networkenhance.valueobj.Resource
import id.co.quavinia.R

class TrendsTopicHeaderFragment : BuzzAbsFragment() {

    /**
     * The layout is not inflated directly: the factory service builds it from the activity, the
     * number 3 and R.layout.ru, and may return null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ServiceFactory.get(TopicViewFactory::class.java)
            .createView(activity, 3, R.layout.ru, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity  = activity ?: return
        // The observer is bound to viewLifecycleOwner, so updateTopic runs only while the view
        // exists; its many requireView calls depend on that. A Resource with null data is skipped
        // and the header keeps what it last showed.
        ServiceFactory.get(TopicFragmentProvider::class.java).getTopicTabs(activity).observeTopic<TrendsTopic>().observe(viewLifecycleOwner, Observer<Resource<TrendsTopic>> {
            val trendsTopic = it.data ?: return@Observer
            this.updateTopic(trendsTopic, eventParamHelper)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun fillEventParams(helper: EventParamHelper) {

    }

    /**
     * Gives the pixel width a title line may use: the screen width minus 32dp, and minus another
     * 26dp when a rank icon shares the row. At density 2 on a 720px screen this is 720 − 64 = 656,
     * or 656 − 52 = 604 with ranking. It returns 0 when the fragment is detached.
     */
    private fun getTextWidth(hasRanking: Boolean): Float {
        val activity = activity ?: return 0f
        var width = DimenUtils.getScreenWidth(activity) - DimensionUtils.dpToPx(32, activity)
        if (hasRanking) {
            width -= DimensionUtils.dpToPx(26, activity)
        }
        return width
    }

    private fun updateTopic(trendsTopic: TrendsTopic, eventHelper: EventParamHelper) {

        val activity = activity ?: return

        loadBackgroundImage(trendsTopic.trendsBgImage?.getFirstUrl())

        // A null or empty description hides the view. Otherwise the text is cut to 3 lines with a
        // "more" string, and a tap expands it in place.
        if (TextUtils.isEmpty(trendsTopic.description)) {
            requireView().findViewById<BuzzViewMoreTextView>(R.id.trends_details)!!.visibility = View.GONE
        } else {
            requireView().findViewById<BuzzViewMoreTextView>(R.id.trends_details)!!.visibility = View.VISIBLE
            requireView().findViewById<BuzzViewMoreTextView>(R.id.trends_details)!!.setTextWithMore(trendsTopic.description, 3, activity.getString(R.string.me))
            requireView().findViewById<BuzzViewMoreTextView>(R.id.trends_details)!!.setOnClickListener {
                requireView().findViewById<BuzzViewMoreTextView>(R.id.trends_details)!!.expand()
            }
        }

        val trendInfo = trendsTopic.trendInfo
        if (trendInfo != null) {
            // Type 0 formats the rank into the badge text and type 1 uses a fixed string. Any
            // other type hides the badge. The show event is sent only in the two cases where the
            // badge becomes visible.
            if (trendInfo.type == 0) {
                requireView().findViewById<SSTextView>(R.id.tv_trend_tag_desc)!!.text = resources.getString(R.string.aku, trendInfo.rank)
                requireView().findViewById<LinearLayout>(R.id.ll_trend_tag_bg)!!.visibility = View.VISIBLE
                HotTopicBadgeShowEvent(trendsTopic.id).send()
            } else if (trendInfo.type == 1) {
                requireView().findViewById<SSTextView>(R.id.tv_trend_tag_desc)!!.text = resources.getString(R.string.aks)
                requireView().findViewById<LinearLayout>(R.id.ll_trend_tag_bg)!!.visibility = View.VISIBLE
                HotTopicBadgeShowEvent(trendsTopic.id).send()
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_trend_tag_bg)!!.visibility = View.GONE
            }
            // The click listener and the tag title are set for every trendInfo type, including the
            // one that hides the badge.
            requireView().findViewById<LinearLayout>(R.id.ll_trend_tag_bg)!!.setOnClickListener(TopicBadgeClickListener(trendsTopic, activity, eventHelper))
            bindTagTitle("#${trendsTopic.name}")
        } else {
            // `== true` treats a null isTrendRank the same as false.
            if (trendsTopic.isTrendRank == true) {
                bindRankTopicName("#${trendsTopic.name}")
                requireView().findViewById<SSImageView>(R.id.trends_fire_icon)!!.visibility = View.VISIBLE
            } else {
                bindTopicName("#${trendsTopic.name}")
                requireView().findViewById<SSImageView>(R.id.trends_fire_icon)!!.visibility = View.GONE
            }
            requireView().findViewById<LinearLayout>(R.id.ll_trend_tag_bg)!!.visibility = View.GONE
        }

        // A count of zero is left out of the info line altogether.
        val hasTalkCount = trendsTopic.talkCount != 0L
        val hasViewCount = trendsTopic.viewCount != 0L

        // showBanner decides which of two plural resources describes the talk count. The cast
        // means the config value must be a TopicBannerConfig.
        val trendTalkCountStr = if ((BuzzSPModel.topicTabBannerConfig.value as com.ss.android.buzz.BuzzSettings.TopicBannerConfig).showBanner == true) {
            // The plural form is chosen from the count after toInt, while the displayed number
            // comes from the full long value.
            activity.resources.getQuantityString(R.plurals.a2, trendsTopic.talkCount.toInt(), ViewUtils.getDisplayCount(activity, trendsTopic.talkCount.toLong()).toUpperCase())
        } else {
            activity.resources.getQuantityString(R.plurals.d, trendsTopic.talkCount.toInt(), ViewUtils.getDisplayCount(activity, trendsTopic.talkCount.toLong()).toUpperCase())
        }
        val trendViewCountStr = activity.resources.getQuantityString(R.plurals.e, trendsTopic.viewCount.toInt(), ViewUtils.getDisplayCount(activity, trendsTopic.viewCount.toLong()).toUpperCase())

        // Both counts present gives "<views> · <talks>". Only one gives that string alone. Neither
        // leaves the string empty, and the info view is then hidden.
        var topicInfo = ""
        if (hasViewCount)
            topicInfo = trendViewCountStr.toString()
        if (hasTalkCount) {
            if (topicInfo.isNotEmpty()) {
                topicInfo += " · "
            }
            topicInfo += trendTalkCountStr
        }
        if (topicInfo.isNotEmpty()) {
            requireView().findViewById<SSTextView>(R.id.trends_topic_info)!!.text = topicInfo
            requireView().findViewById<SSTextView>(R.id.trends_topic_info)!!.visibility  = View.VISIBLE
        } else {
            requireView().findViewById<SSTextView>(R.id.trends_topic_info)!!.visibility  = View.GONE
        }

        // The announcement view is bound only when the topic has an announcement. A link tapped
        // inside it opens through the router with the captured activity.
        trendsTopic.announcement?.let {
            val annoView = requireView().findViewById<BuzzTopicDetailAnnoView>(R.id.anno_view)!!
            annoView.bind(trendsTopic.id, it, object : OnLinkClickListener {
                override fun onLinkClick(link: String) {
                    link.openUrl(activity)
                }
            })
        }
    }

    /**
     * Used whenever trendInfo exists. It hides the fire icon and the second name view and shows
     * the name on one line of trends_topic_name0 at 16 dip. The constraint change, bottom above
     * the info line with a 5dp margin, is applied only when the view's layoutParams are
     * ConstraintLayout params.
     */
    private fun bindTagTitle(name: String) {
        requireView().findViewById<SSImageView>(R.id.trends_fire_icon)!!.visibility = View.GONE
        requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.visibility = View.GONE
        requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.maxLines = 1
        requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.text = name
        activity?.let {
            val layoutParam = requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.layoutParams
            if (layoutParam is ConstraintLayout.LayoutParams) {
                layoutParam.bottomToTop = R.id.trends_topic_info
                layoutParam.bottomMargin = DimensionUtils.dpToPx(5, it).toInt()
                requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.layoutParams = layoutParam
            }
        }
    }

    /**
     * Handles a topic without rank and uses only trends_topic_name0. The name is measured at the
     * view's current size against the width with no ranking allowance. If it wraps, the size
     * becomes 18 dip and it is measured again, because setTextSize changes the paint that
     * StaticLayout reads. If it still wraps, the size becomes 16 dip. The text is set in every
     * case.
     */
    private fun bindTopicName(name: String) {
        requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.visibility = View.GONE
        val width = getTextWidth(false).toInt()
        val text = name as CharSequence
        if (StaticLayout(text, requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.paint, width,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).lineCount > 1) {

            requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            if (StaticLayout(text, requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.paint, width,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).lineCount > 1) {
                requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            }
            requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.text = text

        } else {
            requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.text = text
        }
    }

    /**
     * Handles a ranked topic, whose name goes in trends_topic_name beside the fire icon, measured
     * against the width that leaves room for the icon. It follows the same 18 then 16 dip steps as
     * bindTopicName. At 16 dip it also resizes trends_topic_name0 and shrinks the icon to 18dp.
     */
    private fun bindRankTopicName(name: String) {
        requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.visibility = View.VISIBLE
        val width = getTextWidth(true).toInt()
        val text = name as CharSequence
        if (StaticLayout(text, requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.paint, width,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).lineCount > 1) {

            requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            if (StaticLayout(text, requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.paint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).lineCount > 1) {

                requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

                val fireView = requireView().findViewById<SSImageView>(R.id.trends_fire_icon)!!
                val iconLp = fireView.layoutParams
                iconLp.width = DimensionUtils.dpToPx(18, fireView.context).toInt()
                iconLp.height = DimensionUtils.dpToPx(18, fireView.context).toInt()
                fireView.layoutParams = iconLp

                // If the name still wraps at 16 dip, it is split across two views instead of
                // wrapping in one. The first line goes to trends_topic_name0 and the second to
                // trends_topic_name. Text past the second line is not shown.
                if (StaticLayout(text, requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.paint, width,
                        Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).lineCount > 1) {

                    // This shadows the outer width. The split is measured against the width
                    // without the 26dp ranking allowance.
                    val width = getTextWidth(false).toInt()

                    // Split the name: first line goes to trends_topic_name0, second line to trends_topic_name
                    val textLayout = StaticLayout(text, requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.paint, width,
                        Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
                    requireView().findViewById<SSTextView>(R.id.trends_topic_name0)!!.text = name.subSequence(textLayout.getLineStart(0), textLayout.getLineEnd(0)).toString()
                    // At the wider width the name may fit on one line. The guard keeps
                    // getLineStart(1) from being called on a one-line layout.
                    if (textLayout.lineCount > 1)
                        requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.text = name.subSequence(textLayout.getLineStart(1), textLayout.getLineEnd(1)).toString()
                } else {
                    requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.text = text
                }

            } else {
                requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.text = text
            }

        } else {
            requireView().findViewById<SSTextView>(R.id.trends_topic_name)!!.text = text
        }
    }

    /**
     * A null url, or a submit that returns null, sets the fallback drawable straight away.
     * Otherwise the bitmap is applied later in the callback, and a failed load changes nothing.
     */
    private fun loadBackgroundImage(url: String?) {
        val activity  = activity ?: return

        if (url == null || ImageLoader.get().with(activity).asBitmap().load(url).listener(
            object : BitmapLoadListener {

                override fun onBitmapLoaded(bitmap: Bitmap, isAnimatedImageContent: Boolean, requestInfo: ImageRequestInfo?) {
                    // The callback can run after the view is destroyed, so it reads the fragment's
                    // view again and stops if it is gone, rather than calling requireView, which
                    // would throw.
                    val root = this@TrendsTopicHeaderFragment.view ?: return
                    root.findViewById<SSImageView>(R.id.trends_image)!!.setImageBitmap(bitmap)
                    // The cover layer is shown only once a real bitmap is in place, not for the
                    // fallback drawable.
                    root.findViewById<View>(R.id.trends_image_cover)!!.visibility = View.VISIBLE
                }

                override fun onLoadFailed(error: Boolean, requestInfo: ImageRequestInfo?) {
                }
            }).submit() == null) {
            requireView().findViewById<SSImageView>(R.id.trends_image)!!.setImageResource(R.drawable.ai1)
        }
    }

    /**
     * Holds the topic, activity and helper from the updateTopic call that created it, so a click
     * acts on the topic bound at that time.
     */
    private class TopicBadgeClickListener(val topic: TrendsTopic,
                                          val activity: FragmentActivity,
                                          val helper: EventParamHelper) : View.OnClickListener {

        override fun onClick(view: View?) {
            // With no link nothing happens, and no click event is sent.
            val url = topic.trendInfo?.link ?: return

            HotTopicBadgeClickEvent(topic.id).send()

            val bundle: Bundle = Bundle()
            // The source is written into the shared helper before its values are copied into a new
            // bundle for openUrl, so the value also stays in the helper afterwards.
            helper.putValue(KEY_SOURCE, "hot_topic_badge")
            url.openUrl(activity, ParamBundleUtils.fillBundle(bundle, helper))
        }
    }

    companion object {
        /**
         * Key under which the badge click records where the trends list was entered from.
         */
        private const val KEY_SOURCE = "enter_trends_list_position"
    }

}
