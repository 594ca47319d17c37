/*
 * A feed-card view showing a compact comment entry box (the current user's avatar plus emoji,
 * picture and GIF buttons) that opens the comment input dialog when tapped. bind stores the card
 * data, caches the article, loads the avatar and wires each click target to showCommentDialog with
 * a type code: 1 for the box, 2 emoji, 3 picture, 4 GIF. The dialog's boolean callback pauses or
 * resumes the WhatsApp animation and, on true, scrolls the RecyclerView so this box lines up with
 * the dialog, using a coroutine job created on attach and cancelled on detach. expandCommentBox
 * grows the inner container from zero to 40dp, and submitted comments pass a login check before
 * the presenter posts them.
 */
package com.ss.android.buzz.card.imagecardv2.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.annotations.SerializedName
import com.ss.android.application.app.core.SpipeData
import com.ss.android.article.ugc.vemaker.edit.text.edit.KeyboardHeightPopup
import com.ss.android.article.ugc.vemaker.edit.text.edit.KeyboardHeightWatcher
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.imagecardv2.section.FastCommentData
import com.ss.android.buzz.comment.CommentNavigator
import com.ss.android.buzz.comment.CommentPresenter
import com.ss.android.buzz.section.interactionbar.helper.FastCommentBoxHelper
import com.ss.android.buzz.section.interactionbar.helper.WhatsAppAnimationHelper
import com.ss.android.buzz.setting.FeedBusinessConfigSp
import com.ss.android.dynamic.publisher.view.BuzzCommentDialogFragment
import com.ss.android.framework.imageloader.base.request.Priority
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.commentinput.CommentInputArgs
import com.ss.android.comment.CommentRequest
import com.ss.android.commentinput.CommentSubmitListener
import com.ss.android.comment.TextFormatService
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.impression.SimpleImpressionFrameLayout
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FastCommentBoxView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleImpressionFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Installed in every scroll coroutine's context, so an uncaught failure inside launch is
     * reported through ErrorReporter rather than thrown.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler()
    /**
     * Milliseconds; used both as the animator duration and as the divisor that turns elapsed play
     * time into container alpha.
     */
    private val animationDuration = 300L

    /**
     * Reused buffers for getLocationOnScreen; index 1 holds the screen y used by smoothScroll.
     */
    private val viewLocation = IntArray(2)
    private val dialogLocation = IntArray(2)

    /**
     * Target container height in pixels once expanded: 40dp, so 80px at density 2.
     */
    private val minHeight: Int

    /**
     * Analytics event named comment_box_show; each field is serialized under its annotated key.
     */
    class CommentBoxShowEvent() : JsonAsyncEvent() {

        @SerializedName("impr_id")
        var imprId: String = ""

        @SerializedName("group_id")
        var groupId: String = ""

        @SerializedName("category_name")
        var categoryName: String = ""

        override fun getEventName(): String {
            return "comment_box_show"
        }
    }

    private class CoroutineErrorHandler : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorReporter.reportException(exception)
        }
    }

    var avatarView: AvatarView? = null

    var fastCommentData: FastCommentData? = null
    var picButton: View? = null
    var emojiButton: View? = null
    var gifButton: View? = null
    var commentDialogFragment: BuzzCommentDialogFragment? = null

    var recyclerView: RecyclerView? = null
    var statisticParams: EventParamHelper? = null
    var keyboardHelper: KeyboardHeightPopup? = null

    var animator: ValueAnimator? = null


    val category: String
        get() = fastCommentData?.category ?: ""

    /**
     * Assigned only in onAttachedToWindow, so calling smoothScroll or detaching before the first
     * attach throws UninitializedPropertyAccessException.
     */
    lateinit var job: Job

    init {
        minHeight = DimensionUtils.dpToPx(40, context).toInt()
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A fresh job on each attach, because the previous one was cancelled on detach and cannot
        // run new children.
        job = SupervisorJob()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops any pending scroll and the expand animation so neither touches the view after it
        // leaves the window.
        job.cancel()
        animator?.cancel()
    }

    // Scrolls the list so that this box lines up with the comment input dialog.
    private fun smoothScroll() {
        // Main dispatcher because the body reads view positions and scrolls the list.
        CoroutineScope(job + ThreadPools.mainDispatcher() + exceptionHandler).launch {
            // Waits before measuring so the dialog and keyboard layout have time to settle.
            delay(150)
            this@FastCommentBoxView.getLocationOnScreen(viewLocation)
            commentDialogFragment?.getImeRootView()?.getLocationOnScreen(dialogLocation)

            // Example: box top at y=1200 and dialog root at y=900 gives a 300px scroll, moving the
            // box up to the dialog. If the dialog is absent, dialogLocation keeps its previous
            // values.
            recyclerView?.smoothScrollBy(0, viewLocation[1] - dialogLocation[1], null, 300)
        }
    }

    /**
     * Allows commenting when ArticleUtils permits it; otherwise only when actionControl explicitly
     * says comments are not restricted. A missing article or actionControl counts as restricted,
     * so the result is false.
     */
    private fun canComment(): Boolean {
        val articleAllowsComment = fastCommentData?.article?.let { ArticleUtils.canComment(it) } ?: false
        if (!articleAllowsComment) {
            val restricted = fastCommentData?.article?.actionControl?.isCommentRestricted ?: true
            if (restricted) {
                return false
            }
        }
        return true
    }

    private fun initView() {
        View.inflate(context, R.layout.a19, this)
        avatarView = findViewById(R.id.fast_comment_avatar)
        picButton = findViewById(R.id.fast_comment_pic_btn)
        emojiButton = findViewById(R.id.fast_comment_emoji_btn)
        gifButton = findViewById(R.id.fast_comment_gif_btn)

        clipChildren = true

        // Reports a box impression each time the listener is told the view became visible.
        setVisibilityListener {
            if (it) {
                val groupId = fastCommentData?.article?.groupId
                val imprId = fastCommentData?.article?.imprId

                FastCommentBoxHelper.reportCommentBoxShow(
                    groupId,
                    imprId,
                    category
                )
            }
        }
    }

    fun expandCommentBox() {
        // Ignores repeat calls mid-animation; a call after the animation ended starts again from
        // zero height.
        if (animator?.isRunning == true) {
            return
        }
        val animator = ValueAnimator.ofInt(0, minHeight).setDuration(animationDuration)

        animator.addUpdateListener {
            // Height follows the animator's interpolated value, while alpha follows elapsed time
            // linearly: 150ms of 300 gives alpha 0.5.
            updateContainer(it.animatedValue as? Int ?: 0, it.currentPlayTime / animationDuration.toFloat())
        }

        animator.start()

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                val container = findViewById<FrameLayout>(R.id.fast_comment_container)!!
                // Snaps to full height if the last frame stopped short of minHeight.
                if (container.layoutParams.height < minHeight) {
                    updateContainer(minHeight, 1f)
                }

                // Reports the show event only if some part of the view is actually on screen.
                if (getGlobalVisibleRect(Rect())) {
                    val groupId = fastCommentData?.article?.groupId
                    val imprId = fastCommentData?.article?.imprId

                    FastCommentBoxHelper.reportCommentBoxShow(
                        groupId,
                        imprId,
                        category
                    )
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        // Kept so the running check above and onDetachedFromWindow can reach it.
        this.animator = animator
    }

    private fun updateContainer(height: Int, containerAlpha: Float) {
        findViewById<FrameLayout>(R.id.fast_comment_container)!!.layoutParams.height = height
        findViewById<FrameLayout>(R.id.fast_comment_container)!!.alpha = containerAlpha
        // Changing layoutParams.height alone does not re-measure; requestLayout applies the new
        // height.
        findViewById<FrameLayout>(R.id.fast_comment_container)!!.requestLayout()
    }

    private fun onActionClick(type: Int) {
        // 2 is the emoji button
        if (type == 2) {
            smoothScroll()
        } else {
            val fragment = fastCommentData?.containerFragment
            val activity = fragment?.activity ?: return

            // Each call creates a new popup and replaces the previous reference; nothing happens
            // without a hosting activity.
            keyboardHelper = KeyboardHeightPopup(activity)
            keyboardHelper?.listener = object : KeyboardHeightWatcher.KeyboardHeightCallback {
                override fun onKeyboardShown(keyboardHeight: Int) {
                    smoothScroll()
                }

                override fun onKeyboardHidden(keyboardHeight: Int) {

                }
            }
        }
    }

    private fun showCommentDialog(type: Int) {
        // No dialog can be shown without the container fragment.
        val fragment: AbsFragment = fastCommentData?.containerFragment ?: return
        val commentNavigator = ServiceFactory.getService(CommentNavigator::class.java)
        val commentPresenter = commentNavigator.createCommentPresenter(
                fragment.requireActivity()
        )

        // The presenter may be null; each call is then skipped and LoginCheckCallback receives
        // null.
        commentPresenter?.bind(fastCommentData?.article)
        commentPresenter?.refresh()
        commentPresenter?.setEventParams(EventParamHelper(statisticParams, "CommentViewModel-list"))

        val textFormatService = ServiceFactory.getService(TextFormatService::class.java)
        val dialogFragment = textFormatService.showCommentInputDialog(
                fragment.childFragmentManager, CommentInputArgs().apply {
            // Tells the input dialog whether commenting is allowed, per canComment.
            setCommentControl(canComment())
            setPostButtonText(context.resources?.getString(R.string.afo))
            setGroupId(fastCommentData?.article?.groupId.toString())
            setEventParamHelper(statisticParams)
        }, LoginCheckCallback(fragment, commentPresenter), type
        ) {
            // On true: run the scroll logic, pause the WhatsApp animation and requeue it for this
            // article's group id, or -1 when there is none. On false: resume it and flush pending
            // work.
            if (it) {
                onActionClick(type)

                WhatsAppAnimationHelper.setPaused(true)
                WhatsAppAnimationHelper.requeueByItemId(
                    fastCommentData?.article?.groupId ?: -1
                )
            } else {
                WhatsAppAnimationHelper.setPaused(false)
                WhatsAppAnimationHelper.flushPendingForView(null)
            }
        }

        // Kept so smoothScroll can measure the dialog's input root; null if the dialog is another
        // type.
        commentDialogFragment = dialogFragment as? BuzzCommentDialogFragment
    }

    fun bind(fastCommentData: FastCommentData, statisticParams: EventParamHelper?, recyclerView: RecyclerView?) {
        this.fastCommentData = fastCommentData

        this.fastCommentData?.article?.let {
            // Caches the article under its group id whenever the data carries one.
            ArticleCache.cacheArticle(it.groupId, it, true)
        }

        // Mutates the caller's helper, so other users of the same object also see
        // comment_view_position=feed.
        statisticParams?.put("comment_view_position", "feed")
        this.statisticParams = statisticParams
        this.recyclerView = recyclerView

        avatarView?.let {
            // Loads the logged-in user's avatar as a low-priority circular image with a
            // placeholder.
            it.avatarIcon?.circleCrop()
                    ?.placeholder(R.drawable.a0y)
                    ?.priority(Priority.LOW)
                    ?.load(SpipeData.instance().userAvatar)
        }

        setOnClickListener {
            showCommentDialog(1)
        }

        emojiButton?.setOnClickListener {
            showCommentDialog(2)
        }

        picButton?.setOnClickListener {
            showCommentDialog(3)
        }

        // The GIF button shows only when both the account-level and feed-level GIF flags are on.
        val enableGif = BuzzSPModel.isEnableGifComment.value && FeedBusinessConfigSp.fastCommentGifEnable.value
        gifButton?.visibility = if (enableGif) View.VISIBLE else View.GONE

        gifButton?.setOnClickListener {
            showCommentDialog(4)
        }
    }

    /**
     * Suspends until the login flow finishes, posts the comment only after a successful login, and
     * returns that result to the input dialog.
     */
    private class LoginCheckCallback(private val fragment: AbsFragment, private val presenter: CommentPresenter?) : CommentSubmitListener {
        override suspend fun onSubmit(
            request: CommentRequest
        ): Boolean {
            val result = AccountServiceHolder.accountService.doAfterLoginAsync(
                    fragment.requireActivity(),
                    "comment"
            ).await()
            if (result) {
                presenter?.postComment(request)
            }
            return result
        }
    }
}
