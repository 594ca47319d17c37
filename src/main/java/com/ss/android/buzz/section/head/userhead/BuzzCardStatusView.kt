/*
 * Shows the status area above a feed card by rebuilding its single content view on each bind. Both
 * bindHat and bindStatus first call resetContent, which makes the view visible and drops every
 * child. Each then builds one child view, chosen by an integer code, fills it from the arguments
 * and adds it. Because old children are always removed, the same instance can be bound again and
 * again without stacking views.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.BuzzTrendInfo
import com.ss.android.buzz.Hat
import com.ss.android.buzz.section.other.SuperTopicStatusView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

/**
 * 卡片上方区域的状态view
 * */
class BuzzCardStatusView : RelativeLayout {
    /**
     * The two shorter constructors pass null attributes and style 0 into this one, so inflating
     * from XML and creating in code both end up here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object

    /**
     * Visibility is set back to VISIBLE in case a caller hid this view after an earlier bind.
     */
    private fun resetContent() {
        visibility = View.VISIBLE
        removeAllViews()
    }

    /**
     * Some arguments only matter for one hat type: feedCustomContainerId is used for type 2, while
     * diffStyle and linkAction are used for type 3.
     */
    fun bindHat(
        hat: Hat,
        feedCustomContainerId: Long?,
        eventParamHelper: EventParamHelper?,
        lifecycleOwner: LifecycleOwner?,
        eventKey: String,
        diffStyle: Boolean = false,
        userId: String,
        linkAction: (link: String) -> Unit
    ) {
        resetContent()

        // Codes 0, 2 and 3 get their own handling. Any other value, including a negative one,
        // falls back to an ArticleHatView that shows only the title. A null title becomes an empty
        // string.
        when (hat.hatType) {
            3 -> {
                val hatView = HatSuperGroupView(context)
                // The wrapper lambda lets linkAction run only for non-null links, so the caller's
                // callback never gets null.
                hatView.bindSuperGroupData(
                    hat = hat,
                    helper = eventParamHelper,
                    owner = lifecycleOwner,
                    eventKey = eventKey,
                    enableExp = diffStyle,
                    userId = userId,
                    linkAction = { it?.let(linkAction) }
                )
                addView(hatView)
            }
            0 -> {
                val articleDescRecommend = ArticleDescHatView(context)
                articleDescRecommend.setText(hat.title ?: "")
                addView(articleDescRecommend)
            }
            2 -> {
                val articleHatView = ArticleHatView(context)
                articleHatView.bindEntryLiveSoonHat(
                    hat = hat,
                    feedId = feedCustomContainerId,
                    eventParamHelper = eventParamHelper,
                    lifecycleOwner = lifecycleOwner,
                    enterFrom = eventKey,
                    fromUserId = userId
                )
                addView(articleHatView)
            }
            else -> {

                val articleRecommmedView = ArticleHatView(context)
                articleRecommmedView.setText(hat.title ?: "")
                addView(articleRecommmedView)
            }
        }

    }

    /**
     * Only status codes 1 to 6 add a child. Any other code leaves the view visible but empty,
     * because resetContent has already cleared it.
     */
    fun bindStatus(
        status: Int,
        topic: BuzzTrendInfo? = null,
        topicSubTitle: String? = null,
        recommendListTitle: String? = null,
        entranceId: Long = 0L,
        categoryName: String = "",
        position: String = "feed",
        linkAction: (link: String) -> Unit
    ) {
        resetContent()
        when (status) {
            1,
            2,
            3 -> {
                // Codes 1, 2 and 3 share one view class, and the raw code is passed on so that
                // view can tell them apart.
                val superStatusView = SuperTopicStatusView(context)
                superStatusView.setStatus(status)
                addView(superStatusView)
            }
            4 -> {
                val hotTopicView = HotTopicView(context)
                // Left and right padding of 16 dp each, converted to pixels and cut to Int. Top
                // and bottom padding are 0.
                hotTopicView.setPadding(
                    DimensionUtils.dpToPx(16, hotTopicView.context).toInt(),
                    0,
                    DimensionUtils.dpToPx(16, hotTopicView.context).toInt(),
                    0
                )
                hotTopicView.bindHotTopic(
                    title = topic?.title ?: "",
                    community = topicSubTitle,
                    linkAction = linkAction,
                    groupId = entranceId,
                    categoryName = categoryName,
                    position = position
                )
                addView(hotTopicView)

                // one pixel divider at the bottom
                val lineView = View(context)
                // Width is MATCH_PARENT and height is one pixel; bottom alignment keeps the
                // line under the topic view in this RelativeLayout.
                lineView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1).also { it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) }
                // Passing a null theme resolves the color without any theme attributes.
                lineView.setBackgroundColor(ResourcesCompat.getColor(lineView.resources, R.color.g7, null))

                addView(lineView)
            }
            5 -> {
                val realTime = RealTimeView(context)
                // A null recommendListTitle is shown as empty text.
                realTime.setStatusText(recommendListTitle ?: "")
                addView(realTime)
            }
            6 -> {
                val trendingNowView = TrendingNowView(context)
                // In this case topicSubTitle is passed as the link, not as a subtitle. The string
                // resource j4 is given as the default title.
                trendingNowView.bindData(
                    defaultTitle = trendingNowView.resources.getText(R.string.j4),
                    data = topic,
                    link = topicSubTitle,
                    groupId = entranceId,
                    categoryName = categoryName,
                    position = position,
                    linkAction = linkAction
                )
                addView(trendingNowView)
            }
            else -> {
            }

        }
    }
}
