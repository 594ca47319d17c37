/*
 * Lays out an article's cell beneath immersive content: a publish-time label, a view-count label,
 * a super topic preview card and a row of star comments, all inflated from one layout. The host
 * calls bindSuperTopic, which fills each part through its private binder and then makes the whole
 * cell visible; each binder hides its part when there is nothing to show. The enter and exit
 * animations fade the two text labels together between two colors and share the cardState field,
 * so each one only runs when the cell is in the opposite state.
 */
package com.ss.android.buzz.section.other

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.v
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.OperationLog
import com.ss.android.buzz.SuperTopicPreview
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.immersive.ImmersiveCardState
import com.ss.android.buzz.immersive.animation.ImmersiveAnimations
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.RelativeTimeFormatter
import id.co.quavinia.R
import kotlinx.android.synthetic.main.di.view.*

/**
 * 文章 超级话题展示逻辑如下：
 * 1. 展示持久的时间戳按钮
 * 2. 展示话题卡片
 * 3. 展示评论
 */
class BuzzArticleTagCellViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr), SuperTopicPreviewView {

    // Starts as DARK_FOCUS, so the first showEnterAnimation call does nothing until an exit
    // animation has run; the listeners update it when an animation starts, not when it ends.
    private var cardState: ImmersiveCardState = ImmersiveCardState.DARK_FOCUS

    init {
        inflate(context, R.layout.di, this)
    }

    // Sets both labels straight to the color the enter animation ends on, without animating and
    // without changing cardState.
    override fun hide() {
        publish_time.setTextColor(
            ContextCompat.getColor(context, R.color.ea)
        )
        view_nums.setTextColor(
            ContextCompat.getColor(context, R.color.ea)
        )
    }

    private fun bindTopicPreview(topicPreview: SuperTopicPreview?, go2AnyWhere: (String) -> Unit) {
        // A null preview collapses the card with GONE so it takes no space; otherwise the click
        // listener captures this preview and calls go2AnyWhere only when it has a link, so a
        // preview without a link is clickable but does nothing.
        if (topicPreview == null) {
            topic_preview.visibility = View.GONE
        } else {
            topic_preview.setSuperTopicStyle(topicPreview)
            topic_preview.setOnClickListener {
                topicPreview.link?.let { link -> go2AnyWhere(link) }
            }
            topic_preview.visibility = View.VISIBLE
        }
    }

    override fun showExitAnimation(interceptor: Interpolator, duration: Long) {
        // Returns when an exit has already started or finished, because cardState switches as soon
        // as the set starts; a second call during a running exit therefore returns at once.
        if (cardState == ImmersiveCardState.DARK_UNFOCUS) {
            return
        }
        val fromColor = ContextCompat.getColor(context, R.color.ea)
        val toColor = ContextCompat.getColor(context, R.color.eb)
        val publishColorAnimation = ImmersiveAnimations.animateColor(
            publish_time, interceptor, fromColor, toColor, duration
        )
        val viewNumsColorAnimation = ImmersiveAnimations.animateColor(
            view_nums, interceptor, fromColor, toColor, duration
        )
        // Both color animations go in one set so they start together with the same interpolator
        // and duration.
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(publishColorAnimation, viewNumsColorAnimation)
        animatorSet.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationStart(animation: Animator?) {
                this@BuzzArticleTagCellViewNew.cardState = ImmersiveCardState.DARK_UNFOCUS
            }
        })
        animatorSet.start()
    }

    override fun showEnterAnimation(interceptor: Interpolator, duration: Long) {
        // Mirror of showExitAnimation with the colors swapped; it only runs after an exit has
        // moved cardState to DARK_UNFOCUS.
        if (cardState == ImmersiveCardState.DARK_FOCUS) {
            return
        }
        val fromColor = ContextCompat.getColor(context, R.color.eb)
        val toColor = ContextCompat.getColor(context, R.color.ea)
        val publishColorAnimation = ImmersiveAnimations.animateColor(
            publish_time, interceptor, fromColor, toColor, duration
        )
        val viewNumsColorAnimation = ImmersiveAnimations.animateColor(
            view_nums, interceptor, fromColor, toColor, duration
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(publishColorAnimation, viewNumsColorAnimation)
        animatorSet.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationStart(animation: Animator?) {
                this@BuzzArticleTagCellViewNew.cardState = ImmersiveCardState.DARK_FOCUS
            }
        })
        animatorSet.start()
    }

    private fun hideViewNums(viewCount: Long, timeUnit: String, hasViewCount: Boolean) {
        view_nums.visibility = View.GONE
    }

    private fun bindStarComments(
        starComments: List<Comment2>?,
        eventParamHelper: EventParamHelper?,
        lifecycleOwner: androidx.lifecycle.v?
    ) {
        // Null and empty lists are treated alike: the row is collapsed and bindFeedComments is not
        // called, so that call only ever receives a non-empty list.
        if (starComments.isNullOrEmpty()) {
            star_comments.visibility = View.GONE
        } else {
            star_comments.visibility = View.VISIBLE
            star_comments.bindFeedComments(
                starComments,
                eventParamHelper,
                lifecycleOwner,
            )
        }
    }

    // Shows the publish time when enabled, preferring publishTime over createTime
    private fun bindPublishTime(
        createTime: Long,
        publishTime: Long?,
        timeUnit: String,
        hasPublishTime: Boolean
    ) {
        // A publishTime of zero or below counts as missing, just like null, and so does a
        // createTime of zero or below; for example publishTime = 0 with createTime = 1500 falls
        // back to 1500.
        val hasPublishTimeLocal = publishTime != null && publishTime > 0
        val hasCreateTime = createTime > 0
        // The label also stays hidden whenever this shared BuzzSPModel flag is off, whatever the
        // timestamps are.
        val publishTimeEnable = BuzzSPModel.heloPublishTimeShowConfig.value

        if (!publishTimeEnable || (!hasCreateTime && !hasPublishTimeLocal)) {
            publish_time.visibility = View.GONE
        } else {
            // The ?: 0L only satisfies the nullable type, since hasPublishTimeLocal already proves
            // publishTime is non-null and positive; the formatter is then told whether the publish
            // time, rather than the create time, was chosen.
            val showTime = if (hasPublishTimeLocal) (publishTime ?: 0L) else createTime
            val time =
                if (hasPublishTime) {
                    RelativeTimeFormatter.formatTime(
                        showTime, hasPublishTimeLocal
                    )
                } else timeUnit
            publish_time.text = time
            publish_time.visibility = View.VISIBLE
        }
    }

    override fun bindSuperTopic(
        createTime: Long,
        publishTime: Long?,
        timeUnit: Int,
        viewCount: Long,
        topicPreview: SuperTopicPreview?,
        starComments: List<Comment2>?,
        opLog: OperationLog?,
        go2AnyWhere: (String) -> Unit,
        eventParamHelper: EventParamHelper?,
        lifecycleOwner: v?,
        cardConfig: CardDisplayConfig?
    ) {
        this.bindPublishTime(createTime, publishTime, "", true)
        this.hideViewNums(viewCount, "", true)
        bindTopicPreview(topicPreview, go2AnyWhere)
        bindStarComments(starComments, eventParamHelper, lifecycleOwner)
        // The cell itself is shown after every bind, even when all four of its parts were hidden.
        visibility = View.VISIBLE
    }
}
