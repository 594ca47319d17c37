/*
 * Shows one parent comment and its replies in a draggable panel, backed by the activity-scoped
 * CommentViewModel. onCreate reads the parent Comment from the arguments, and onViewCreated wires
 * the view model, impression tracker, adapter and comment bar in that order, then seeds the list
 * with the comment, a spacer and a load-more row. Reply lists arrive as LiveData from the view
 * model's detail data map, keyed by the parent comment id, and pass through applyComments, which
 * filters, diffs and scrolls. Every reply entry point first sets the view model's parent comment
 * and then opens CommentInputLauncher. onDestroy resets the shared view-model state and posts a
 * dismiss event on EventBus.
 */
package com.ss.android.buzz.comment.detail

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.article.CommentCountFormatter
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.listener.CommentDetailDismissEvent
import com.ss.android.buzz.comment.listener.CommentDetailEnterEvent
import com.ss.android.buzz.comment.framework.CommentInputLauncher
import com.ss.android.buzz.comment.framework.CommentListDiffCallback
import com.ss.android.buzz.comment.framework.CommentRootView
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.impression.CommentDetailImpression
import com.ss.android.buzz.comment.likes.CommentLikesController
import com.ss.android.buzz.comment.list.ClickableItem
import com.ss.android.buzz.comment.list.CommentItem2
import com.ss.android.buzz.comment.list.CommentListItem
import com.ss.android.buzz.comment.list.CommentListItemHolder
import com.ss.android.buzz.comment.list.CommentListItemHolder2
import com.ss.android.buzz.comment.list.LoadMoreItem
import com.ss.android.buzz.comment.list.RetryItem
import com.ss.android.buzz.comment.list.view.binder.CommentBinder
import com.ss.android.buzz.comment.list.view.binder.ClickableBinder
import com.ss.android.buzz.comment.list.view.binder.CommentListItemBinder
import com.ss.android.buzz.comment.list.view.binder.ErrorRetryBinder
import com.ss.android.buzz.comment.list.view.binder.LoadMoreBinder
import com.ss.android.buzz.comment.detail.view.binder.CommentEmptyBinder
import com.ss.android.buzz.comment.detail.view.binder.CommentSpacerBinder
import com.ss.android.buzz.comment.list.CommentEmptyItem
import com.ss.android.buzz.comment.list.CommentSpacerItem
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.commentinput.CommentInputArgs
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import com.ss.android.utils.sanitize
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus

class CommentDetailFragment : BuzzAbsFragment() {
    private var viewModel: CommentViewModel? = null
    /**
     * Parent comment being shown. It is set in onCreate and replaced by the observer with the
     * comment of the first CommentItem2 row.
     */
    var comment: Comment? = null
    /**
     * Each row class must be registered here, because applyComments drops any item whose class has
     * no registered binder.
     */
    val mAdapter: SafeMultiTypeAdapter = SafeMultiTypeAdapter()

    /**
     * Created only in onViewCreated. Until then, onErrorRetryClick and applyComments set the items
     * without dispatching a diff.
     */
    private var listAdapter: CommentListDiffCallback? = null


    @get:JvmName("likesHelperLazy")
    private val likesHelper by lazy {
        CommentLikesController(resolveLikesHost())
    }
    /**
     * Stays -1 unless setCommentIdValue runs. Its value is copied into the binders when
     * initAdapter runs.
     */
    private var commentId: Long = -1

    private var impressionTracker: CommentDetailImpression? = null

    private fun getLikesHelper() = likesHelper

    /**
     * Direction -1 checks upward scrolling, so this is true whenever the list is not at its top;
     * canDrag uses it to block the panel drag mid-list.
     */
    private fun canScrollUp(): Boolean {
        return requireView().findViewById<RecyclerView>(R.id.comment_list)!!.canScrollVertically(-1)
    }

    private fun onLoadMore() {
        comment?.let {
            viewModel?.fetchComment(it)
        }
    }


    fun setUpViews() {
        updateTitle()
        initAdapter()
        initCommentBar()
    }


    override fun onPause() {
        super.onPause()
        impressionTracker?.onPause()
    }

    override fun onResume() {
        super.onResume()
        impressionTracker?.onResume()
    }

    /**
     * Back or close first dismisses an open likes dialog; only when none is showing does it ask
     * the root view to show its drag view.
     */
    fun closeOrDismiss() {
        if (getLikesHelper().isShowing()) {
            getLikesHelper().dismissDialog()
        } else {
            requireView().findViewById<CommentRootView>(R.id.root)!!.showDragView()
        }
    }

    /**
     * The plural is chosen by replyCount while the shown number goes through
     * CommentCountFormatter, e.g. replyCount 1 selects the singular form.
     */
    private fun updateTitle() {
        comment?.let { parentComment ->
            view?.findViewById<SSTextView>(R.id.title_text)?.text =
                resources.getQuantityString(R.plurals.comment_reply_count, parentComment.replyCount,
                    CommentCountFormatter.format(context, parentComment.replyCount))
        }
    }

    /**
     * If neither an ancestor fragment nor the activity implements LikesHost, an inline host is
     * used that puts the dialog in this fragment's child manager, with container id 0 and not
     * fullscreen.
     */
    private fun resolveLikesHost(): CommentLikesController.LikesHost {
        // the fragment itself first, then its parents, then the activity
        var host: Fragment? = this
        while (host != null && host !is CommentLikesController.LikesHost) {
            host = host.parentFragment
        }
        return host as? CommentLikesController.LikesHost
            ?: activity as? CommentLikesController.LikesHost
            ?: object : CommentLikesController.LikesHost {
                override fun getChildManager(): FragmentManager {
                    return childFragmentManager
                }

                override fun getContainerId(): Int {
                    return 0
                }

                override fun isFullscreen(): Boolean {
                    return false
                }
            }
    }

    /**
     * A missing action control or missing repost flag counts as true, so the first part becomes
     * false and the result then depends only on whether the repost article is repostable.
     */
    private fun isEditingAllowed(): Boolean = !(viewModel?.getBuzzItem()?.actionControl?.resolveEnableRepost() ?: true)
        || (viewModel?.getBuzzItem()?.repostArticle?.let { ArticleUtils.isRepostable(it) } ?: false)


    /**
     * The view model outlives this fragment, so its detail data, parent comment and both cursors
     * are reset here before the dismiss event tells listeners the detail closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        impressionTracker?.unregisterBus()
        viewModel?.clearDetailData()
        viewModel?.setParentComment(null)
        viewModel?.minCursor = -1L
        viewModel?.maxCursor = -1L
        comment?.let {
            EventBus.getDefault().post(CommentDetailDismissEvent(it))
        }
    }

    private fun observeData() {
        comment?.let { parentComment ->
            viewModel?.getDetailDataMap()?.get(parentComment.commentId)?.observe(this, Observer { detailData ->
                val commentList = detailData?.items
                // An empty list, or a list holding only the write-first-comment row, means there
                // is nothing to show, so the panel closes instead of rendering.
                if ((commentList != null && commentList.isEmpty())
                    || (commentList != null && commentList.size == 1 && commentList.first() is ClickableItem)) {
                    closeOrDismiss()
                } else if (detailData != null && commentList != null) {
                    applyComments(commentList, detailData.scrollPosition)
                    // The parent comment is refreshed from the first row so the title's reply
                    // count follows the latest data.
                    comment = (commentList.first() as? CommentItem2)?.comment
                    updateTitle()
                }
            })
        }
        // A selected position rebinds just that row; with item animations off, this redraws in
        // place.
        viewModel?.getDetailSelectedPositionData()?.observe(this, Observer {
            mAdapter.notifyItemChanged(it)
        })
    }

    /**
     * Retry restores the same three-row seed as onViewCreated: the parent comment, a spacer and a
     * load-more row whose binding triggers onLoadMore.
     */
    private fun onErrorRetryClick() {
        //reset list
        comment?.run {
            val list: List<CommentListItem> = listOf(CommentItem2(this),
                CommentSpacerItem(),
                LoadMoreItem())
            mAdapter.setItems(list)
            listAdapter?.let {
                val diffResult = it.update(list)
                diffResult?.calculateDiff()?.let {
                    it.dispatchUpdatesTo(mAdapter)
                }
            }
        }
    }

    /**
     * Every binder captures impressionTracker and commentId at registration, so both must be set
     * before this runs.
     */
    fun initAdapter() {
        mAdapter.register(
            CommentItem2::class.java,
            CommentBinder(
                eventParamHelper,
                {
                    onItemClick(it)
                },
                {
                    isCreator(it)
                },
                {
                    onClickLikedUsers(it)
                },
                impressionTracker,
                commentId
            )
        )
        mAdapter.register(
            CommentListItemHolder2::class.java,
            CommentListItemBinder(
                eventParamHelper,
                {
                    onItemClick(it)
                },
                {
                    isCreator(it)
                },
                impressionTracker,
                commentId = commentId
            )
        )
        mAdapter.register(RetryItem::class.java, ErrorRetryBinder({ onErrorRetryClick() }))
        mAdapter.register(LoadMoreItem::class.java, LoadMoreBinder({ onLoadMore() }))
        mAdapter.register(ClickableItem::class.java, ClickableBinder({ onClickWriteFirstComment() }))
        mAdapter.register(CommentSpacerItem::class.java, CommentSpacerBinder())
        mAdapter.register(CommentEmptyItem::class.java, CommentEmptyBinder())
        requireView().findViewById<RecyclerView>(R.id.comment_list)!!.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.comment_list)!!.adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.comment_list)?.itemAnimator = null
    }

    fun initCommentBar() {
        val rootView = requireView().findViewById<CommentRootView>(R.id.root)!!
        // Dragging is allowed only while attached, with no likes dialog showing and the list
        // scrolled to its top, so a drag never competes with list scrolling.
        rootView.setOnDragListener(object : CommentRootView.OnDragListener {
            override fun canDrag(view: View): Boolean {
                return isAdded && !getLikesHelper().isShowing() && !canScrollUp()
            }

            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            override fun onDismiss2(view: View?) {
                fragmentManager?.beginTransaction()
                    ?.setTransition(0)
                    ?.remove(this@CommentDetailFragment)
                    ?.commitAllowingStateLoss()
            }
        })
        requireView().findViewById<SSImageView>(R.id.btn_close)!!.setOnClickListener {
            closeOrDismiss()
        }
        val comment_bar = requireView().findViewById<View>(R.id.edit_comment_view)!!
        val text = comment_bar.findViewById<TextView>(R.id.comment_bar_text)!!
        // The hint is built once from the parent comment's user name at setup and does not follow
        // later changes to comment.
        val commentTextFormat = resources.getString(R.string.reply_to_someone)
        val commentHint = String.format(commentTextFormat, comment?.userName)
        text?.setText(R.string.comment_bar_hint)
        // The parent comment is set on the view model before launching the input, so the reply is
        // attached to this comment.
        comment_bar.setOnClickListener {
            viewModel?.setParentComment(comment)
            activity?.apply {
                val manager = childFragmentManager
                CommentInputLauncher.launch(this, manager, CommentInputArgs().apply {
                    setEnableRepost(isEditingAllowed())
                    setCommentHint(commentHint)
                    setStatHelper(eventParamHelper)
                    setCommentId(comment?.commentId?.toString() ?: "")
                })
            }
        }
        // Opens the same input as the bar but passes 2 instead of the picture button's 3, and logs
        // an attach-media click with image_type emoji.
        val emoj_btn = comment_bar.findViewById<SSImageView>(R.id.comment_bar_emoji_btn)!!
        emoj_btn.setOnClickListener {
            viewModel?.setParentComment(comment)
            activity?.apply {
                val manager = childFragmentManager
                CommentInputLauncher.launch(this, manager, CommentInputArgs().apply {
                    setEnableRepost(isEditingAllowed())
                    setCommentHint(commentHint)
                    setStatHelper(eventParamHelper)
                    setCommentId(comment?.commentId?.toString() ?: "")
                } , 2)
                // The click event reports the comment's view position under the comment_position
                // key.
                mEventParamHelper.put("comment_position", mEventParamHelper.get("comment_view_position"))
                mEventParamHelper.put("image_type", "emoji")
                EventDispatcher.sendEvent(BuzzEvents.CommentAttachMediaClick(mEventParamHelper))
            }
        }
        val pic_btn = comment_bar.findViewById<SSImageView>(R.id.comment_bar_pic_btn)!!
        pic_btn.setOnClickListener {
            viewModel?.setParentComment(comment)
            activity?.apply {
                val manager = childFragmentManager
                CommentInputLauncher.launch(this, manager, CommentInputArgs().apply {
                    setEnableRepost(isEditingAllowed())
                    setCommentHint(commentHint)
                    setStatHelper(eventParamHelper)
                    setCommentId(comment?.commentId?.toString() ?: "")
                }, 3)
                mEventParamHelper.put("comment_position", mEventParamHelper.get("comment_view_position"))
                mEventParamHelper.put("image_type", "local_img")
                EventDispatcher.sendEvent(BuzzEvents.CommentAttachMediaClick(mEventParamHelper))
            }
        }
        val gif_btn = comment_bar.findViewById<View>(R.id.comment_bar_gif_btn)!!
        // The GIF entry is always hidden in this panel.
        gif_btn.visibility = View.GONE
    }

    private fun onClickLikedUsers(it: Comment) {
        getLikesHelper().show(it)
    }

    /**
     * Compares against the author of the view model's buzz item; without a buzz item, no user
     * counts as creator.
     */
    private fun isCreator(user_id: Long): Boolean {
        viewModel?.getBuzzItem()?.let {
            return it.user?.id == user_id
        }
        return false
    }

    /**
     * Must be called before the view is created, because initAdapter copies commentId into the
     * binders.
     */
    fun setCommentIdValue(commentId: Long) {
        this.commentId = commentId
    }

    private fun onItemClick(comment: Comment?) {
        activity?.let {
            val commentTextFormat = resources.getString(R.string.reply_to_someone)
            val commentHint = String.format(commentTextFormat, comment?.userName)
            viewModel?.setParentComment(comment)
            val manager = childFragmentManager
            CommentInputLauncher.launch(it, manager, CommentInputArgs().apply {
                this.setEnableRepost(isEditingAllowed())
                val pretext = "@" + comment?.userName + " "
                val span: SpannableString = SpannableString(pretext)
                val color = AppInit.sApplication.getResources().getColor(R.color.mention_text_color)
                val heloForegroundColorSpan = HeloForegroundColorSpan(color)
                heloForegroundColorSpan.setUserId(comment?.userId)
                heloForegroundColorSpan.setMentionText("@" + comment?.userName + " ")
                span.setSpan(heloForegroundColorSpan, 0, pretext.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                this.initText = span
                this.commentHint = commentHint
                this.commentId = comment?.commentId.toString()
                this.setStatHelper(eventParamHelper)
            })
        }
    }

    /**
     * A missing argument or a failure to read the parcel both yield null. In that case the
     * fragment removes itself, and onCreateView returns no view because comment is still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val host_comment = try {
            arguments?.getParcelable<Comment>("host_comment")
        } catch (e: Exception) {
            null
        }
        if (host_comment == null) {
            val fragmentManager = fragmentManager
            fragmentManager?.beginTransaction()?.remove(this@CommentDetailFragment)?.commit()
            return
        }
        EventBus.getDefault().post(CommentDetailEnterEvent(host_comment))
        comment = host_comment
    }

    /**
     * The view model is scoped to the activity and shared with other screens; its detail event
     * helper wraps this fragment's helper, and the eventParamHelper getter returns it from then
     * on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.apply {
            val viewModel = ViewModelProviders.of(this).get(
                CommentViewModel::class.java)
            viewModel.detailEventHelper = EventParamHelper(eventParamHelper, "CommentViewModel-detail")
            this@CommentDetailFragment.viewModel = viewModel
        }
        // The tracker is created before setUpViews so that the binders registered in initAdapter
        // receive it rather than null.
        impressionTracker = CommentDetailImpression(eventParamHelper,
            viewModel?.getBuzzItem()).apply {
            bind(this@CommentDetailFragment)
        }
        viewModel?.setParentComment(comment)
        setUpViews()
        observeData()
        // Clearing the cached LiveData value makes the observer registered just above receive
        // null, which matches neither branch, so stale replies are not drawn. The seed list then
        // shows the parent comment with a load-more row.
        comment?.run comment@ {
            viewModel?.getDetailDataMap()?.get(this@comment.commentId)?.apply {
                this.value = null
            }
            this@comment.setSubComments(null)
            val list: List<CommentListItem> = listOf(CommentItem2(this),
                CommentSpacerItem(),
                LoadMoreItem())
            mAdapter.setItems(list)
            listAdapter = CommentListDiffCallback(list)
            listAdapter?.let {
                val diffResult = it.update(list)
                diffResult?.calculateDiff()?.let {
                    it.dispatchUpdatesTo(mAdapter)
                }
            }
        }
    }

    /**
     * Type-pool filtering drops any item class without a registered binder before the diff runs.
     */
    private fun applyComments(comments: List<CommentListItem>, scrollTo: Int) {
        // keep only the items whose type has a registered binder
        val items: List<CommentListItem> = comments.filter { newItem ->
            (0 until mAdapter.typePool.size()).any { mAdapter.typePool.getClass(it).isInstance(newItem) }
        }

        if (items.any { it is CommentListItemHolder }) {
            impressionTracker?.onCommentsLoaded()
        }
        // A three-row result ending in a retry row, such as comment, spacer and retry, has its
        // retry control made visible.
        if (items.size == 3 && items[2] is RetryItem) {
            val retryItem = items[2] as RetryItem
            retryItem.setRetryVisible(true)
        }
        // A two-row result ending in the write-first-comment row clicks the comment bar
        // programmatically, opening the reply input at once.
        if (items.size == 2 && items[1] is ClickableItem) {
            requireView().findViewById<View>(R.id.edit_comment_view)!!.performClick()
        }
        mAdapter.setItems(items)
        listAdapter?.let {
            val diffResult = it.update(items)
            diffResult?.calculateDiff()?.let {
                it.dispatchUpdatesTo(mAdapter)
            }
        }

        // Scrolls only when sanitize returns non-null for scrollTo. If the first visible row is
        // beyond 40, say 50 with a target of 2, it jumps instantly; otherwise it scrolls smoothly.
        if (items.sanitize(scrollTo) != null) {
            requireView().findViewById<RecyclerView>(R.id.comment_list)!!.apply {
                if ((layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 40) {
                    scrollToPosition(scrollTo)
                } else {
                    smoothScrollToPosition(scrollTo)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Matches onCreate's early removal: with no parent comment there is nothing to inflate.
        if (comment == null) return null
        return inflater.inflate(R.layout.fragment_comment_detail, container, false)
    }

    private fun onClickWriteFirstComment() {
    }

    /**
     * Falls back to the base helper until onViewCreated has attached the view model.
     */
    override val eventParamHelper: EventParamHelper
        get() = viewModel?.getDetailEventHelper() ?: super.eventParamHelper

    override fun fillEventParams(eventParamHelper: EventParamHelper) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
