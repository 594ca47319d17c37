/*
 * Lays out the meta row under a post: an operator tag (user name and action), the publish time,
 * vote and view counts, a super-topic preview and star comments. The overriding bindSuperTopic is
 * the combined entry point and calls the single binders in a fixed order. The individual binders
 * are also public, so callers can drive single fields. cardState records whether the text is in
 * the focused or unfocused color. The enter and exit animations fade the text colors of
 * publish_time and view_nums between the two states, and they switch cardState when they start.
 */
package com.ss.android.buzz.section.other

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.OperationLog
import com.ss.android.buzz.SuperTopicPreview
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.immersive.ImmersiveCardState
import com.ss.android.buzz.immersive.animation.ImmersiveAnimations
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.RelativeTimeFormatter
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.buzz_article_tag_cell_view.view.*

class BuzzArticleTagCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SuperTopicPreviewView {

    // Starts as focused, so showEnterAnimation does nothing until showExitAnimation has run.
    private var cardState = ImmersiveCardState.DARK_FOCUS

    init {
        inflate(context, R.layout.buzz_article_tag_cell_view, this)
    }

    private val nameActionFormat = "%s %s"
    fun bindTag(operationLog: OperationLog?) {
        // A log with a null opType hides the tag views, just as a null log does.
        if (operationLog?.opType == null) {
            iv_someone.visibility = View.GONE
            tv_tag_name.visibility = View.GONE
            tv_tag_action?.visibility = View.GONE
        } else {
            iv_someone.visibility = View.VISIBLE
            tv_tag_name.visibility = View.VISIBLE
            tv_tag_action.visibility = View.VISIBLE

            // The trailing spaces separate name, action and the publish time that follows.
            tv_tag_name.text = (operationLog.userName ?: "") + " "
            tv_tag_action.text = (operationLog.opType ?: "") + " "

            // The log time is passed as timestamp with a null publishTime. With a time of 0,
            // publish_time is hidden, and it is also hidden when heloPublishTimeShowConfig is off.
            bindPublishTime(operationLog.time ?: 0, null, "", true)
        }
    }

    fun showDefaultPublishTime() {
        publish_time.text = context.getString(R.string.publish_time_default)
        publish_time.visibility = View.VISIBLE
    }

    // Only resets the text colors of publish_time and view_nums to the focused color; visibility
    // and cardState are left unchanged.
    override fun hide() {
        publish_time.setTextColor(ContextCompat.getColor(context, R.color.immersive_text_focus))
        view_nums.setTextColor(ContextCompat.getColor(context, R.color.immersive_text_focus))
    }

    // Colors publish_time and vote_nums directly, without animation and without updating
    // cardState.
    fun setFocusState(focused: Boolean) {
        val timeColor =
            if (focused) ContextCompat.getColor(context, R.color.immersive_text_focus) else ContextCompat.getColor(context, R.color.immersive_text_unfocus)
        publish_time.setTextColor(timeColor)
        vote_nums.setTextColor(timeColor)
    }


    fun setVoteCount(voteCount: Int) {
        // A negative count is ignored, so the previous text stays.
        if (voteCount < 0) return
        vote_nums.text = formatVoteCount(context, voteCount)
    }

    private fun formatVoteCount(context: Context, voteNum: Int): String {
        // The plural form is chosen from the raw count, while the number shown is the compacted
        // string from AppViewUtils.formatCount.
        return context.resources.getQuantityString(
            R.plurals.vote_count,
            voteNum,
            AppViewUtils.formatCount(context, voteNum.toLong())
        )
    }

    override fun showExitAnimation(interceptor: Interpolator, duration: Long) {
        // This guard makes repeated exit calls no-ops once the card is already unfocused.
        if (cardState == ImmersiveCardState.DARK_UNFOCUS) return
        val fromColor = ContextCompat.getColor(context, R.color.immersive_text_focus)
        val toColor = ContextCompat.getColor(context, R.color.immersive_text_unfocus)
        val pAnim = ImmersiveAnimations.createTextColorAnimator(
            publish_time, interceptor, fromColor, toColor, duration
        )
        val vAnim = ImmersiveAnimations.createTextColorAnimator(
            view_nums, interceptor, fromColor, toColor, duration
        )
        val set = AnimatorSet().apply {
            playTogether(pAnim, vAnim)
            addListener(object : AnimatorListenerAdapter() {
                // The state flips at start, not at end, so a second call made while the animation
                // runs returns early.
                override fun onAnimationStart(animation: Animator) {
                    cardState = ImmersiveCardState.DARK_UNFOCUS
                }
            })
        }
        set.start()
    }

    override fun showEnterAnimation(interceptor: Interpolator, duration: Long) {
        // This guard makes repeated enter calls no-ops once the card is already focused.
        if (cardState == ImmersiveCardState.DARK_FOCUS) return
        val fromColor = ContextCompat.getColor(context, R.color.immersive_text_unfocus)
        val toColor = ContextCompat.getColor(context, R.color.immersive_text_focus)
        val pAnim = ImmersiveAnimations.createTextColorAnimator(
            publish_time, interceptor, fromColor, toColor, duration
        )
        val vAnim = ImmersiveAnimations.createTextColorAnimator(
            view_nums, interceptor, fromColor, toColor, duration
        )
        val set = AnimatorSet().apply {
            playTogether(pAnim, vAnim)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    cardState = ImmersiveCardState.DARK_FOCUS
                }
            })
        }
        set.start()
    }

    fun bindSuperTopic(preview: SuperTopicPreview?, go2AnyWhere: (String) -> Unit) {
        if (preview == null) {
            topic_preview.visibility = View.GONE
        } else {
            topic_preview.setSuperTopicStyle(preview)
            topic_preview.setOnClickListener {
                // A preview without a link stays clickable, but a click does nothing.
                preview.link?.let { link ->
                    go2AnyWhere.invoke(link)
                }
            }
            topic_preview.visibility = View.VISIBLE
        }
    }

    fun bindStarComments(
        list: List<Comment2>?,
        eventParamHelper: EventParamHelper?,
        lifecycleOwner: LifecycleOwner?
    ) {
        // Both a null list and an empty list hide the comment block.
        if (list.isNullOrEmpty()) {
            star_comments.visibility = View.GONE
        } else {
            star_comments.visibility = View.VISIBLE
            star_comments.bindComments(list, eventParamHelper, lifecycleOwner)
        }
    }

    // 投票数
    fun bindVoteCount(voteCount: Int, formattedVoteCount: String, formatCount: Boolean) {
        // A count of 0 is still shown, with the plural's zero or other form; only negative counts
        // hide the field.
        if (voteCount >= 0) {
            vote_nums.text =
                if (formatCount) formatVoteCount(context, voteCount) else formattedVoteCount
            vote_nums.visibility = View.VISIBLE
        } else {
            vote_nums.visibility = View.GONE
        }
    }

    // 发布时间展示
    fun bindPublishTime(
        timestamp: Long,
        publishTime: Long?,
        formattedPublishTime: String,
        useFormatter: Boolean
    ) {
        // For example, timestamp=0 with publishTime=null hides the time. publishTime=5 is shown
        // and takes priority over any timestamp.
        val hasPublishTime = publishTime != null && publishTime > 0L
        val bTimeValid = timestamp > 0
        val visible = BuzzSPModel.heloPublishTimeShowConfig.value && (bTimeValid || hasPublishTime)
        if (!visible) {
            publish_time.visibility = View.GONE
            return
        }
        val formatted = if (useFormatter) {
            RelativeTimeFormatter.defaultInstance
                .formatTime(if (hasPublishTime) (publishTime ?: 0L) else timestamp, hasPublishTime)
        } else formattedPublishTime
        publish_time.text = formatted
        publish_time.visibility = View.VISIBLE
    }

    // 浏览数量
    fun bindViewCount(
        viewCount: Long,
        formattedViewCount: String,
        useFormatter: Boolean,
        showPv: Boolean?
    ) {
        // A null showPv returns early and leaves view_nums exactly as it was.
        showPv ?: return
        // The field is hidden when the flag is false, or when it is true but the count is 0 or
        // less.
        if (showPv == false || showPv && viewCount <= 0) {
            view_nums.visibility = View.GONE
            return
        }
        view_nums.text = if (useFormatter) AppViewUtils.formatCount(context, viewCount) else formattedViewCount
        view_nums.visibility = View.VISIBLE
    }

    override fun bindSuperTopic(
        timestamp: Long,
        publishTime: Long?,
        voteCount: Int,
        viewCount: Long,
        preview: SuperTopicPreview?,
        list: List<Comment2>?,
        operationLog: OperationLog?,
        go2AnyWhere: (String) -> Unit,
        eventParamHelper: EventParamHelper?,
        lifecycleOwner: LifecycleOwner?,
        cardDisplay: CardDisplayConfig?
    ) {
        bindPublishTime(timestamp, publishTime, "", true)
        bindVoteCount(voteCount, "", true)
        // Without a display config, view_nums keeps whatever state it had before.
        if (cardDisplay != null) {
            bindViewCount(viewCount, "", true, cardDisplay.showViewCount)
        }

        // This runs after bindPublishTime, so a log with an opType re-binds publish_time from the
        // log time and overrides the value set above.
        bindTag(operationLog)
        bindSuperTopic(preview, go2AnyWhere)
        bindStarComments(list, eventParamHelper, lifecycleOwner)
        // The cell is made visible even when every sub-view ended up hidden.
        visibility = View.VISIBLE
    }
}
