/*
 * Shows a bottom-sheet dialog that hosts a comment list for one post, plus a comment bar that
 * opens the comment input dialog. Callers build it with create2, which stores the creator id, then
 * open it with showCommentList, which adds the post ids and display flags to the arguments.
 * onCreate parses the post ids into commentContext and picks the window style. onViewCreated wires
 * the comment bar, adds the child CommentListFragment and posts a show event. onDetach posts the
 * matching dismiss events and releases the group id from ArticleCache.
 */
package com.ss.android.buzz.comment.launcher

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.comment.CommentContext
import com.ss.android.buzz.comment.framework.CommentInputLauncher
import com.ss.android.buzz.comment.framework.CommentItemContext
import com.ss.android.buzz.comment.framework.CommentRootView
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.list.CommentListFragment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.eventbus.model.VideoCommentCloseEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.commentinput.CommentInputArgs
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsDialogFragment
import id.co.quavinia.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BuzzCommentListDialogFragment : AbsDialogFragment(), CommentRootView.OnDragListener,
    CommentDetailLauncher.LauncherHost {
    /**
     * Set in onViewCreated from the inflated layout. It reports drags back through canDrag and
     * onDismiss2.
     */
    private lateinit var commentRootView: CommentRootView
    /**
     * Read from the arguments in applyWindowStyle and exposed to the launcher host through
     * isFullscreen2.
     */
    private var fullscreen: Boolean = false
    /**
     * Null when the arguments lack valid ids. In that case onCreate dismisses the dialog and
     * onCreateView returns no view.
     */
    var commentContext: CommentContext? = null
    /**
     * Read from the "CreatorId" argument in onViewCreated, before addCommentListFragment passes it
     * to the list.
     */
    private var creatorId: Long = 0L

    private lateinit var emojiGuideView: View
    /**
     * Kept so that a tap on the emoji guide can act like a tap on the GIF button.
     */
    private var gifButton: View? = null
    override fun isFullscreen2(): Boolean {
        return fullscreen
    }

    override fun getChildManager2(): FragmentManager =
        childFragmentManager


    /**
     * Does nothing once the fragment is no longer attached to a manager. dismissAllowingStateLoss
     * lets this run after state has been saved, for example from onCreate.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            dismissAllowingStateLoss()
        }
    }

    private fun findCommentListFragment(): CommentListFragment? {
        return childFragmentManager.findFragmentByTag(FRAGMENT_TAG_COMMENT_LIST) as? CommentListFragment
    }

    /**
     * The guide runs only while the shown count is 0 and GIF comments are enabled. The count goes
     * up when the fade-in starts, so a later dialog skips the guide. It waits 1000 ms and then
     * fades in over 150 ms. emojiGuideView must already be assigned, and onViewCreated does that
     * just before the call.
     */
    private fun showGifCommentGuide() {
        val gifEnabled = BuzzSPModel.isEnableGifComment.value
        if (BuzzSPModel.shownEmojisGuideTipCount.value > 0 || gifEnabled == false) {
            return
        }
        launch {
            delay(1000L)
            val alphaAnimation = AlphaAnimation(0f, 1f)
            alphaAnimation.duration = 150

            alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    emojiGuideView.visibility = View.VISIBLE
                    BuzzSPModel.shownEmojisGuideTipCount.value =
                        BuzzSPModel.shownEmojisGuideTipCount.value + 1
                }

                override fun onAnimationEnd(animation: Animation?) {

                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            emojiGuideView.startAnimation(alphaAnimation)
            emojiGuideView.findViewById<View>(R.id.emoji_guide_close_layout)!!.setOnClickListener {
                emojiGuideView.visibility = View.GONE
            }
            // A tap on the guide body hides it and clicks the GIF button, which opens the input
            // dialog with type 4. The close layout only hides the guide.
            emojiGuideView.setOnClickListener {
                emojiGuideView.visibility = View.GONE
                gifButton?.performClick()
            }
        }


    }

    private fun applyWindowStyle() {
        // Missing arguments or a missing key both fall back to the non-fullscreen style. This runs
        // in onCreate, before the dialog window exists, so setStyle still applies.
        fullscreen = arguments?.getBoolean(EXTRA_WINDOW_FULLSCREEN, false) ?: false
        if (fullscreen) {
            setStyle(STYLE_NO_FRAME, R.style.comment_list_dialog_fullscreen)
        } else {
            setStyle(STYLE_NO_FRAME, R.style.comment_list_dialog)
        }
    }

    private fun addCommentListFragment() {
        val commentListFragment =
            CommentListFragment.newInstance(creatorId)
        // replace with a fixed tag keeps only one list child in the container.
        // findCommentListFragment uses the same tag to find it.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.comment_list_fragment_container, commentListFragment, FRAGMENT_TAG_COMMENT_LIST)
            .commitAllowingStateLoss()
    }

    /**
     * Posted from onDetach with the same ids as the matching CommentListShowEvent.
     */
    data class CommentListDismissEvent(
        val groupId: Long,
        val itemId: Long,
        val aggrType: Int
    )

    /**
     * Posted from onViewCreated once the list fragment has been added.
     */
    data class CommentListShowEvent(
        val groupId: Long,
        val itemId: Long,
        val aggrType: Int
    )

    override fun onDetach() {
        super.onDetach()
        /**
         * With no parsed context, no show event was posted, so no dismiss events are posted here
         * either.
         */
        val ctx = commentContext ?: return
        EventBus.getDefault().post(CommentListDismissEvent(ctx.groupId, ctx.itemId, ctx.aggrType))
        EventBus.getDefault().post(VideoCommentCloseEvent(ctx.groupId))
        ArticleCache.releaseGroupId(commentContext?.groupId?:0L)
    }

    override fun onResume() {
        super.onResume()
        // Docks the window at the bottom at full width and three quarters of the display height.
        // For example, a 1920 px display gives a 1440 px window. With no window manager, the
        // height works out to 0.
        dialog?.window?.let {
            it.attributes = dialog?.window?.attributes?.also { attributes ->
                attributes.gravity = Gravity.BOTTOM
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = ((dialog?.window?.windowManager?.defaultDisplay?.height ?: 0) * 0.75).toInt()
            }
        }
    }

    /**
     * Called by the drag handling in CommentRootView, which also handles the close button, so
     * every close ends in dismiss.
     */
    override fun onDismiss2(view: View?) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        commentContext = parseCommentContext(arguments)
        // Without valid ids the dialog closes at once, and the window style is never applied.
        if (commentContext == null) {
            dismiss()
            return
        }
        applyWindowStyle()
    }

    /**
     * Returns null for a missing bundle or when group_id or item_id is not positive. It also
     * returns null when aggr_type is negative. aggr_type defaults to 0, which is accepted, so only
     * the two ids are strictly required.
     */
    private fun parseCommentContext(extras: Bundle?): CommentContext? {
        extras?.apply {
            val groupId = getLong("group_id", 0)
            val itemId = getLong("item_id", 0)
            val aggrType = getInt("aggr_type", 0)
            if (groupId <= 0 || itemId <= 0 || aggrType < 0) {
                return null
            }
            return object : CommentItemContext {
                override val groupId: Long = groupId
                override val itemId: Long = itemId
                override val aggrType: Int = aggrType
            }
        }
        return null
    }

    /**
     * Dragging is blocked only while the list reports it is scrolled. If the list child is not
     * found yet, the result is null, which is not true, so dragging is allowed.
     */
    override fun canDrag(view: View): Boolean {
        return findCommentListFragment()?.isListScrolled() != true
    }

    /**
     * All three standard show overloads throw. The only way to open this dialog is
     * showCommentList, which calls super.show and then fills in the arguments.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw RuntimeException()
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    /**
     * Writes the ids under the keys that parseCommentContext reads back. The values are merged
     * into the caller's bundle with putAll, so other keys stay in place.
     */
    private fun putCommentArgs(bundle: Bundle, g: CommentContext) {
        val newBundle = Bundle()
        newBundle.putLong("group_id", g.groupId)

        newBundle.putLong("group_id", g.groupId)
        newBundle.putLong("item_id", g.itemId)
        newBundle.putInt("aggr_type", g.aggrType)

        bundle.putAll(newBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be assigned before the close button listener can run, because that listener
        // uses the field.
        commentRootView = view.findViewById(R.id.comment_root_view)!!
        commentRootView.setOnDragListener(this@BuzzCommentListDialogFragment)

        creatorId = arguments?.getLong("CreatorId") ?: 0

        // The close button does not dismiss directly; it goes through the root view's drag
        // animation.
        view.findViewById<View>(R.id.btn_close)!!.setOnClickListener {
            commentRootView.showDragView()
        }

        activity?.let { activity ->
            val _commentViewModel = activity.run {
                ViewModelProviders.of(this).get(CommentViewModel::class.java)
            }
            val sourceName = _commentViewModel.buzzItem?.sourceName
            val bottomText = resources.getString(R.string.reply_to_someone)
            // This formatted hint goes to the input dialog. The bar itself shows the fixed
            // comment_bar_hint string.
            val hintText = String.format(bottomText, sourceName)
            val _commentBarText = view.findViewById<SSTextView?>(R.id.comment_bar_text)
            _commentBarText?.setText(R.string.comment_bar_hint)

            val _commentBarEditView = view.findViewById<View?>(R.id.edit_comment_view)

            // 控制GIF按钮显示隐藏
            val showGifBtn = BuzzSPModel.isEnableGifComment.value
            // Only hides the button. Its click handler below is still attached.
            _commentBarEditView?.findViewById<View>(R.id.comment_bar_gif_btn)?.visibility =
                if (showGifBtn) View.VISIBLE else View.GONE

            _commentBarEditView?.setOnClickListener {
                showInputDialog(activity, hintText, 1)
            }

            _commentBarEditView?.findViewById<View>(R.id.comment_bar_emoji_btn)
                ?.setOnClickListener {
                    showInputDialog(activity, hintText, 2)
                }
            _commentBarEditView?.findViewById<View>(R.id.comment_bar_pic_btn)?.setOnClickListener {
                showInputDialog(activity, hintText, 3)
                // The image type is put into the shared event parameters before the attach-media
                // click event is sent. The GIF handler below uses the same key.
                mEventParamHelper.put(
                    "image_type",
                    "local_img"
                )
                EventDispatcher.sendEvent(BuzzEvents.CommentAttachMediaClick(mEventParamHelper))
            }
            gifButton = _commentBarEditView?.findViewById<View>(R.id.comment_bar_gif_btn)
            gifButton?.setOnClickListener {
                showInputDialog(activity, hintText, 4)
                mEventParamHelper.put(
                    "image_type",
                    "gif"
                )
                EventDispatcher.sendEvent(BuzzEvents.CommentAttachMediaClick(mEventParamHelper))
            }
            // 输入框控件设置
            arguments?.also { args ->
                if (args.getBoolean("show_input")) {
                    showInputDialog(activity, hintText, 1)
                }
            }
        }

        // Runs after creatorId is read above, because the list is created with that value.
        addCommentListFragment()
        // onViewCreated runs only when onCreateView returned a view, and that happens only with a
        // non-null commentContext.
        val ctx = commentContext!!
        EventBus.getDefault().post(CommentListShowEvent(ctx.groupId, ctx.itemId, ctx.aggrType))

        // Assigned before showGifCommentGuide, which uses it after its delay.
        emojiGuideView = view.findViewById(R.id.emoji_guide_view)!!
        showGifCommentGuide()
    }

    /**
     * dialogType tells the launcher which bar control started the input. The values are 1 for the
     * bar or show_input, 2 for emoji, 3 for picture and 4 for GIF.
     */
    private fun showInputDialog(
        activity: FragmentActivity,
        hintText: String,
        dialogType: Int
    ) {
        val inputArgs = CommentInputArgs().apply {
            hint = hintText
        }

        CommentInputLauncher.launch(
            activity, childFragmentManager,
            inputArgs, dialogType
        )
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Matches the early dismiss in onCreate. A null view means onViewCreated is not called.
        if (commentContext == null) {
            return null
        }

        // 竖版沉浸式时，改为透明背景
        if (arguments?.getBoolean(EXTRA_IS_VERTICAL_IMMERSIVE) == true) {
            return (inflater.inflate(R.layout.comment_list_dialog_immersive, group, false) as? CommentRootView)?.apply { setDrawBlackBg(false) }
        } else {
            return inflater.inflate(R.layout.comment_list_dialog, group, false) as? CommentRootView
        }
    }

    fun showCommentList(
        manager: FragmentManager,
        commentContext: CommentContext,
        fullscreen: Boolean = false,
        showInput: Boolean = false,
        isVerticalImmersive: Boolean = true
    ) {
        // Arguments from create2, such as CreatorId, are kept, because the new values are merged
        // into the existing bundle rather than replacing it.
        super.show(manager, "comment_list")
        val newBundle = Bundle()
        putCommentArgs(newBundle, commentContext)
        newBundle.putBoolean(EXTRA_WINDOW_FULLSCREEN, fullscreen)
        newBundle.putBoolean("show_input", showInput)
        newBundle.putBoolean(EXTRA_IS_VERTICAL_IMMERSIVE, isVerticalImmersive)
        if (arguments == null) {
            arguments = newBundle
        } else {
            arguments!!.putAll(newBundle)
        }
    }

    companion object {
        private const val EXTRA_WINDOW_FULLSCREEN = "window_fullscreen"
        private const val EXTRA_IS_VERTICAL_IMMERSIVE = "is_vertical_immersive"
        private const val FRAGMENT_TAG_COMMENT_LIST = "comment_list_fragment"

        /**
         * Only the creator id is stored here. The post ids and flags must still be added through
         * showCommentList, or onCreate dismisses the dialog.
         */
        fun create2(creatorId: Long) = BuzzCommentListDialogFragment().apply {
            arguments = Bundle().apply {
                putLong("CreatorId", creatorId)
            }
        }
    }
}
