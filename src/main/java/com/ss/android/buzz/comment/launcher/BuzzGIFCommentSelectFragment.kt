/*
 * Shows a full-height GIF picker dialog, anchored to the bottom, for one comment target. It reads
 * a group id, item id and aggregation type from its arguments, loads GIF tabs from GifRepository
 * into a view pager with sliding tabs, and shows a child search-results fragment while the search
 * box holds text. Callers must open it through showWithContext, which writes the arguments that
 * onCreate later parses; the plain show methods throw. Both the tab adapter and the search
 * fragment get onSuchGifClickSelect as their callback, and it dismisses the dialog and forwards
 * the pick to the CommentActionListener. Show and dismiss events go out on EventBus around the
 * view lifecycle.
 */
package com.ss.android.buzz.comment.launcher

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.comment.CommentActionListener
import com.ss.android.buzz.comment.CommentContext
import com.ss.android.buzz.comment.GifCommentTab
import com.ss.android.buzz.comment.framework.CommentContract
import com.ss.android.buzz.comment.framework.CommentRootView
import com.ss.android.buzz.comment.gif_comment.BuzzGIFSearchListFragment
import com.ss.android.buzz.comment.gif_comment.GifCommentTabAdapter
import com.ss.android.buzz.comment.gif_comment.GifRepository
import com.ss.android.buzz.eventbus.model.VideoCommentCloseEvent
import com.ss.android.buzz.view.BuzzSearchInputView
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.uilib.tablayout.SlidingTabLayoutFitNPLViewPager
import com.ss.android.uilib.viewpager.NoPreLoadViewPager
import com.ss.android.uilib.viewpager.NoPreLoadViewPagerFixCrash

import id.co.quavinia.R

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class BuzzGIFCommentSelectFragment: AbsDialogFragment(), CommentRootView.OnDragListener, CommentLauncher.LauncherHost {
    private var selectListener: CommentActionListener? = null
    private var commentContext: CommentContext? = null
    private lateinit var commentRootView: CommentRootView

    /**
     * Read from the "window_fullscreen" argument in onCreate and reported to the launcher through
     * isFullscreen.
     */
    private var windowFullscreen = false

    /**
     * Built on first access only, which happens when the search text first becomes non-empty.
     * Creating it commits a child transaction into the search container and makes that container
     * visible, so it needs the view to exist.
     */
    val searchResultFragment: BuzzGIFSearchListFragment by lazy {
        BuzzGIFSearchListFragment.newInstance("", this::onSuchGifClickSelect).apply {
            this@BuzzGIFCommentSelectFragment.childFragmentManager.beginTransaction().replace(R.id.search_list_fragment_container, this).commit()
            this@BuzzGIFCommentSelectFragment.requireView().findViewById<FrameLayout>(R.id.search_list_fragment_container)!!.visibility =
                View.VISIBLE
        }
    }

    /**
     * Keeps searchKeyword in step with the box. Empty text hides the results container and the
     * clear button. Any other text shows both and runs a new search, so each keystroke searches
     * again.
     */
    private val searchTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            searchKeyword = s.toString()
            if (TextUtils.isEmpty(s.toString())) {
                requireView().findViewById<FrameLayout>(R.id.search_list_fragment_container)!!.visibility =
                    View.INVISIBLE
                requireView().findViewById<BuzzSearchInputView>(R.id.search_text)!!.clear.visibility = View.INVISIBLE
            } else {
                requireView().findViewById<FrameLayout>(R.id.search_list_fragment_container)!!.visibility = View.VISIBLE
                requireView().findViewById<BuzzSearchInputView>(R.id.search_text)!!.clear.visibility = View.VISIBLE
                searchResultFragment.search(s.toString())
            }
        }

        override fun afterTextChanged(s: Editable) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

    }

    private var gifPagerAdapter: GifCommentTabAdapter? = null
    /**
     * Tabs from the latest GIF response. The pager index is used directly as an index here to find
     * the selected tab's title.
     */
    val tabItems = mutableListOf<GifCommentTab>()
    /**
     * The last text typed, sent as the gif_search field of GifSearchEvent when the fragment
     * detaches.
     */
    var searchKeyword = ""

    data class CommentListShowEvent(val groupId: Long, val itemId: Long, val aggrType: Int)
    data class CommentListDismissEvent(val groupId: Long, val itemId: Long, val aggrType: Int)
    /**
     * Analytics event. The gifSearch value is serialized under the "gif_search" key.
     */
    class GifSearchEvent(@SerializedName("gif_search") val gifSearch: String = "") : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "gif_comment_search"
        }

    }

    override fun onDestroyView() {
        // The watcher was added in onViewCreated; it is removed here while the view still exists,
        // because requireView throws once the view is gone.
        requireView().findViewById<BuzzSearchInputView>(R.id.search_text)!!.editText.removeTextChangedListener(
            searchTextWatcher
        )
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Runs only when a context was parsed. It posts the dismiss counterpart of the show event
        // from onViewCreated, a video-comment close event, and the search-keyword analytics event.
        commentContext?.let {
            EventBus.getDefault()
                .post(CommentListDismissEvent(it.groupId, it.itemId, it.aggrType))
            EventBus.getDefault().post(VideoCommentCloseEvent(it.groupId))
            EventDispatcher.sendEvent(GifSearchEvent(searchKeyword))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the window layout on every resume: anchored to the bottom and matching the
        // parent in both width and height.
        dialog?.window?.apply {
            attributes = dialog?.window?.attributes?.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Always false, so the root view never starts a drag; onDismiss still closes the dialog when
     * the root view asks for it.
     */
    override fun canDrag(view: View?): Boolean {
        return false
    }

    override fun onDismiss(view: View?) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // parseCommentContext returns null only when there are no arguments at all. In that case
        // the dialog dismisses right after the base onCreate, and onCreateView then returns no
        // view.
        commentContext = parseCommentContext(arguments)
        if (commentContext == null) {
            super.onCreate(savedInstanceState)
            dismiss()
            return
        }
        super.onCreate(savedInstanceState)
        windowFullscreen = arguments?.getBoolean("window_fullscreen", false) ?: false
        setDialogStyle()
    }

    /**
     * Missing keys fall back to defaults. For example, a bundle holding only group_id 5 gives the
     * context (5, 0, 0).
     */
    private fun parseCommentContext(bundle: Bundle?): CommentContext? {
        bundle?.let {
            val groupId = it.getLong("group_id", 0L)
            val itemId = it.getLong("item_id", 0L)
            val aggrType = it.getInt("aggr_type", 0)
            return StaticCommentContext(groupId, itemId, aggrType)
        }
        return null
    }

    private class StaticCommentContext(
        override val groupId: Long,
        override val itemId: Long,
        override val aggrType: Int
    ) : CommentContract

    /**
     * Direct show calls throw, so arguments can only be set through showWithContext, which calls
     * the base show itself.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        throw RuntimeException()
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    private fun setDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.GifCommentSelectDialogStyle)
    }

    /**
     * Writes the context under the same keys that parseCommentContext reads back.
     */
    private fun saveCommentContext(bundle: Bundle, commentContext: CommentContext) {
        val arg = Bundle().apply {
            putLong("group_id", commentContext.groupId)
            putLong("group_id", commentContext.groupId)
            putLong("item_id", commentContext.itemId)
            putInt("aggr_type", commentContext.aggrType)
        }
        bundle.putAll(arg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers this fragment as the drag listener, so the root view's dismiss request comes
        // back through onDismiss.
        commentRootView = view.findViewById<CommentRootView>(R.id.comment_root_view)!!
        commentRootView.setOnDragListener(this)
        // Starts the asynchronous tab load. The tabs fill in later on the main thread.
        updateAllTabsAndViewPager()

        view.findViewById<IconFontImageView>(R.id.btn_close)!!.setOnClickListener {
            dismiss()
        }
        // The clear button starts hidden because the box is empty. The text watcher shows it again
        // once text is typed.
        requireView().findViewById<BuzzSearchInputView>(R.id.search_text)!!.setCatchKeyEvent(true)
        requireView().findViewById<BuzzSearchInputView>(R.id.search_text)!!.clear.visibility = View.INVISIBLE

        activity?.let {
            requireView().findViewById<BuzzSearchInputView>(R.id.search_text)!!.editText.setTextColor(ContextCompat.getColor(it, R.color.gif_search_text_color))
        }
        requireView().findViewById<BuzzSearchInputView>(R.id.search_text)!!.editText.addTextChangedListener(
            searchTextWatcher
        )

        // Posted only when a context exists; onDetach posts the matching dismiss event.
        commentContext?.let {
            EventBus.getDefault()
                .post(CommentListShowEvent(it.groupId, it.itemId, it.aggrType))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No view is created when onCreate found no context and already dismissed.
        if (commentContext == null) {
            return null
        }
        return inflater.inflate(R.layout.buzz_gif_comment_select_fragment, container, false)
    }

    fun showWithContext(
        manager: FragmentManager,
        commentContext: CommentContext,
        windowFullscreen: Boolean = false,
        showInput: Boolean = false,
        isVerticalImmersive: Boolean = true,
        selectListener: CommentActionListener? = null
    ) {
        // The base show commits its transaction first, and the arguments are written afterwards.
        // If arguments already exist, these keys are merged into them.
        super.show(manager, "gif_select")
        this.selectListener = selectListener
        val args = Bundle()
        saveCommentContext(args, commentContext)
        args.putBoolean("window_fullscreen", windowFullscreen)
        args.putBoolean("show_input", showInput)
        args.putBoolean("is_vertical_immersive", isVerticalImmersive)
        if (arguments == null) {
            this.arguments = args
        } else {
            this.arguments?.putAll(args)
        }
    }

    private fun onSuchGifClickSelect(
        groupId: String?, itemId: String?, aggrType: Int,
        pos: Int, gifId: String, gifTitle: String?, gifSource: String?
    ) {
        // Closes the dialog before reporting. The tab name is the title at the pager's current
        // index, or empty when no tabs have loaded.
        dismiss()
        val tabName = if (tabItems.isEmpty()) {
            ""
        } else {
            val gifPager =
                requireView().findViewById<NoPreLoadViewPagerFixCrash>(R.id.gif_list_viewpager)!!
            tabItems[gifPager.currentItem].title
        }
        // The listener is called only when both ids are present. A missing listener makes the pick
        // a no-op beyond dismissing.
        if (groupId != null && itemId != null) {
            selectListener?.onCommentAction(groupId, itemId, aggrType, pos, tabName, gifTitle, gifSource)
        }
    }

    override fun getChildManager(): FragmentManager {
        return childFragmentManager
    }

    override fun isFullscreen(): Boolean {
        return windowFullscreen
    }

    /**
     * Dismisses only while a fragment manager is attached, allowing state loss so it can be called
     * after state is saved.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            dismissAllowingStateLoss()
        }
    }

    private fun updateAllTabsAndViewPager() {
        // Fetches on the pool chosen by ThreadPools.mainOrAnyIO, then moves to the main thread for
        // all list and view updates. The view may be gone by then, hence the null-safe lookups.
        lifecycleScope.launch(ThreadPools.mainOrAnyIO()) {
            val resp = GifRepository.fetchGifCommentResponse()
            withContext(ThreadPools.main()) {
                // A null tab list leaves the previous tabs in place instead of clearing them.
                resp?.gifCommentTabList?.let { list ->
                    tabItems.clear()
                    tabItems.addAll(list)
                }
                resp?.gifSearchHint?.let { hint ->
                    if (hint.isNotEmpty()) {
                        view?.findViewById<BuzzSearchInputView>(R.id.search_text)
                            ?.editText?.setHint(resp?.gifSearchHint)
                    }
                }
                try {
                    // The adapter is built once and bound to the pager's id, or to 0 if the view
                    // is gone. Later calls only pass it the new tabs.
                    if (gifPagerAdapter == null) {
                        val viewPagerId = view?.findViewById<NoPreLoadViewPagerFixCrash>(R.id.gif_list_viewpager)?.id
                            ?: 0
                        gifPagerAdapter = GifCommentTabAdapter(
                            viewPagerId,
                            eventParamHelper,
                            childFragmentManager,
                            this@BuzzGIFCommentSelectFragment::onSuchGifClickSelect
                        )
                        view?.findViewById<NoPreLoadViewPager>(R.id.gif_list_viewpager)
                            ?.setAdapter(gifPagerAdapter)
                    }
                    gifPagerAdapter?.setTabs(tabItems)
                    view?.findViewById<NoPreLoadViewPager>(R.id.gif_list_viewpager)
                        ?.addOnPageChangeListener(pageChangeListener)
                    setupTabs(tabItems)
                    // Equal tab spacing applies only to two or three tabs; for example, one tab or
                    // four tabs gives false.
                    requireView().findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.gif_select_sliding_tabs)!!
                        .setTabSpaceEqual(tabItems.size > 1 && tabItems.size <= 3)
                    requireView().findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.gif_select_sliding_tabs)!!
                        .notifyDataSetChanged()
                } catch (ex: java.lang.IllegalStateException) {
                }
            }
        }
    }

    /**
     * Binds the sliding tabs to the pager, labelling each page with its tab title as a string.
     */
    private fun setupTabs(items: List<GifCommentTab>) {
        val tabs = items.map { it.title.toString() }
        val slidingTab =
            requireView().findViewById<SlidingTabLayoutFitNPLViewPager>(R.id.gif_select_sliding_tabs)!!
        val pager = requireView().findViewById<NoPreLoadViewPagerFixCrash>(R.id.gif_list_viewpager)!!
        slidingTab.setViewPager(pager, tabs)
    }

    private val pageChangeListener = object : NoPreLoadViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            //  Unused
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            //  Unused
        }

        override fun onPageSelected(position: Int) {
            if (position in tabItems.indices) {
            }
        }
    }

    companion object {
        /**
         * Stores a creator id and a group id under their own keys. Item id and aggregation type
         * are absent, so parseCommentContext fills them with 0.
         */
        fun newInstance(creatorId: Long, groupId: Long): BuzzGIFCommentSelectFragment {
            return BuzzGIFCommentSelectFragment()
                .apply {
                    arguments = Bundle().apply {
                        putLong("CreatorId", creatorId)
                        putLong("group_id", groupId)
                    }
                }
        }
    }
}
