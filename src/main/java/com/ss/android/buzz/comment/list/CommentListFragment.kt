/*
 * Lists a post's comments, loading the next page when the list reaches its bottom or when the tip
 * is tapped. The post comes from a positive group id in the arguments, looked up in ArticleCache.
 * Without one, it comes from the post live data of the activity-scoped CommentPresenterImpl.
 * showPost resets the paging state and the impression tracker for each new group id. loadMore
 * fetches through CommentRepository and takes offset and hasMore from each page. An EventBus
 * subscriber, registered while the view exists, adds new comments for the same group at the top.
 */
package com.ss.android.buzz.comment.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionCallback
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.event.CommentAddedEvent
import com.ss.android.buzz.comment.framework.CommentPresenterImpl
import com.ss.android.buzz.comment.framework.CommentRepository
import com.ss.android.buzz.comment.impression.CommentAreaImpression
import com.ss.android.buzz.comment.impression.ImpressionSource
import com.ss.android.buzz.comment.launcher.CommentDetailLauncher
import com.ss.android.buzz.comment.list.view.binder.CommentNormalItemVH
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.AbsFragment
import id.co.quavinia.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A post's comments, newest first, a page at a time as the list nears its end. The post is the
 * one given at creation, else the one the page binds to its comment presenter. A comment posted
 * on the post comes in at the top.
 */
class CommentListFragment : AbsFragment() {
    private val repository = CommentRepository()
    /**
     * Falls back to a helper named after this class when statisticHelper is null.
     */
    private val eventParamHelper by lazy { statisticHelper ?: EventParamHelper(null, javaClass.name) }
    /**
     * Lazy, so the creator id is read from the arguments on first use; a missing id gives 0, which
     * tags no author.
     */
    private val commentAdapter by lazy {
        CommentAdapter(arguments?.getLong(ARG_CREATOR_ID) ?: 0L, eventParamHelper) { showReplies(it) }
    }

    /**
     * The comment area's impressions (its rows') and the time it is looked at, for the post shown.
     */
    private var areaImpression: CommentAreaImpression? = null

    /**
     * Set when the list sits in a host that shows a comment's replies (the comment list dialog).
     */
    private val detailLauncher by lazy {
        (parentFragment as? CommentDetailLauncher.LauncherHost)?.let { CommentDetailLauncher(it) }
    }
    private var recyclerView: RecyclerView? = null
    private var tipView: TextView? = null
    /**
     * 0 means no post yet; loadMore does nothing until showPost sets a positive id.
     */
    private var groupId = 0L
    private var itemId = 0L
    private var offset = 0
    private var hasMore = true
    /**
     * Set while a page request runs, so repeated scroll callbacks start only one request at a
     * time.
     */
    private var loading = false

    /**
     * The list is scrolled away from its top.
     */
    fun isListScrolled(): Boolean = recyclerView?.canScrollVertically(-1) == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.comment_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on the tip retries loadMore. After an error it asks for the same offset again;
        // once hasMore is false it does nothing.
        tipView = view.requireViewById<TextView>(R.id.comment_list_tip).apply {
            setOnClickListener { loadMore() }
        }
        recyclerView = view.requireViewById<RecyclerView>(R.id.comment_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = commentAdapter
            // onScrolled also fires after layout with zero deltas. A list shorter than the screen
            // cannot scroll down either, so it keeps loading pages until the list fills the screen
            // or hasMore is false.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!recyclerView.canScrollVertically(1)) {
                        loadMore()
                    }
                }
            })
        }
        // Paired with the unregister in onDestroyView, so comment events arrive only while the
        // view exists.
        EventBus.getDefault().register(this)
        val args = arguments
        // Group ids of 0 from the defaults of newInstance pick the presenter path. Each post the
        // presenter emits goes to showPost, which ignores a repeat of the current group.
        if (args != null && args.getLong(ARG_GROUP_ID) > 0) {
            showPost(args.getLong(ARG_GROUP_ID), args.getLong(ARG_ITEM_ID), ArticleCache.getArticleByGroupId(args.getLong(ARG_GROUP_ID)))
        } else {
            ViewModelProvider(requireActivity()).get(CommentPresenterImpl::class.java).post
                .observe(viewLifecycleOwner, Observer { post -> showPost(post.groupId, post.itemId, post) })
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a tracker made by showPost is touched; onPause asks it to report duration before
        // the fragment pauses.
        areaImpression?.run {
            clearReportPending()
            setCommentAreaVisible(true)
        }
    }

    override fun onPause() {
        areaImpression?.reportDuration()
        super.onPause()
    }

    /**
     * Unregistering first keeps an event from reaching the list after its views are dropped below.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        areaImpression?.destroy()
        areaImpression = null
        recyclerView = null
        tipView = null
        super.onDestroyView()
    }

    private fun showPost(groupId: Long, itemId: Long, post: ArticleModel?) {
        // A repeated group id, such as the live data emitting the same post again, leaves the list
        // and its offset untouched.
        if (groupId == this.groupId) {
            return
        }
        this.groupId = groupId
        this.itemId = itemId
        areaImpression?.destroy()
        // A new tracker for each post. It is marked visible only if the fragment is already
        // resumed; otherwise onResume marks it. The root view must implement ImpressionCallback,
        // or the cast throws.
        areaImpression = CommentAreaImpression(eventParamHelper, post).apply {
            bind(requireView() as ImpressionCallback, this@CommentListFragment)
            setCommentAreaVisible(isResumed)
        }
        commentAdapter.impressionSource = areaImpression
        // Paging restarts from offset 0 with an empty list before the first page is asked for.
        offset = 0
        hasMore = true
        commentAdapter.comments.clear()
        commentAdapter.notifyDataSetChanged()
        loadMore()
    }

    private fun loadMore() {
        // Skips the call while a request runs, when no pages remain, or before any post is shown.
        if (loading || !hasMore || groupId <= 0) {
            return
        }
        loading = true
        // Example: a request for group 5 is running when showPost(7) clears the list; that
        // showPost's loadMore returns because loading is true. When group 5's page arrives,
        // loading is cleared, 5 ≠ 7, the page is dropped, and loadMore starts group 7 at offset 0.
        val requestedGroup = groupId
        launch {
            val page = try {
                repository.loadComments(requestedGroup, itemId, offset)
            } catch (e: Exception) {
                null
            }
            // Cleared before any branch, so the error path and the reload for a new group can
            // start a request again.
            loading = false
            if (requestedGroup != groupId) {
                loadMore()
                return@launch
            }
            // On failure, offset and hasMore stay as they were, so a retry asks for the same page.
            // The error tip shows even when comments are already listed.
            if (page == null) {
                showTip(R.string.comment_list_error)
                return@launch
            }
            val comments = page.comments.orEmpty()
            offset = page.offset
            hasMore = page.hasMore
            // Example: with 20 comments listed and a page of 10, rows 20 to 29 are inserted.
            val start = commentAdapter.comments.size
            commentAdapter.comments.addAll(comments)
            commentAdapter.notifyItemRangeInserted(start, comments.size)
            // A resource id of 0 hides the tip.
            showTip(if (commentAdapter.comments.isEmpty()) R.string.comment_list_empty else 0)
        }
    }

    /**
     * A tap on a comment or its "Reply" opens the comment's reply page over the host.
     */
    private fun showReplies(comment: Comment) {
        // Nothing happens when the parent fragment is not a LauncherHost, because detailLauncher
        // is then null.
        detailLauncher?.show(comment, -1L)
    }

    private fun showTip(resId: Int) {
        tipView?.run {
            // A resource id of 0 means hide the tip and keep its old text.
            visibility = if (resId == 0) View.GONE else View.VISIBLE
            if (resId != 0) {
                setText(resId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentAdded(event: CommentAddedEvent) {
        // Comments on other posts are ignored. A matching comment is inserted at row 0, the tip is
        // hidden, and the list scrolls to the top.
        if (event.comment.groupId != groupId) {
            return
        }
        commentAdapter.comments.add(0, event.comment)
        commentAdapter.notifyItemInserted(0)
        showTip(0)
        recyclerView?.scrollToPosition(0)
    }

    /**
     * Each comment in the first commit's comment row; the post's author (creatorId) is tagged.
     */
    private class CommentAdapter(
        private val creatorId: Long,
        private val eventParamHelper: EventParamHelper,
        private val itemClick: (Comment) -> Unit
    ) : RecyclerView.Adapter<CommentNormalItemVH>() {
        val comments = mutableListOf<Comment>()
        var impressionSource: ImpressionSource? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CommentNormalItemVH(LayoutInflater.from(parent.context), parent, -1L)

        override fun onBindViewHolder(holder: CommentNormalItemVH, position: Int) {
            // The predicate tags a comment's user as the author only when the creator id is
            // positive and equal. impressionSource is null until the first showPost.
            holder.bind(comments[position], eventParamHelper, itemClick, { creatorId > 0 && it == creatorId }, impressionSource, true, true)
        }

        override fun getItemCount() = comments.size
    }

    companion object {
        private const val ARG_CREATOR_ID = "creator_id"
        private const val ARG_GROUP_ID = "group_id"
        private const val ARG_ITEM_ID = "item_id"

        /**
         * Leaving groupId at 0 makes the list follow the presenter's post instead of a fixed one.
         */
        fun newInstance(creatorId: Long, groupId: Long = 0L, itemId: Long = 0L) = CommentListFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_CREATOR_ID, creatorId)
                putLong(ARG_GROUP_ID, groupId)
                putLong(ARG_ITEM_ID, itemId)
            }
        }
    }
}
