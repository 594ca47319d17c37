/*
 * Shows a full-screen dialog listing word background images grouped by category in a five-column
 * grid. It shares a WordBackgroundViewModel taken from the host activity. In onCreate it observes
 * the merged category items, whose loading, success and error states drive the refresh spinner,
 * the retry container and the adapter contents. It also observes the selected images and syncs the
 * adapter's selection flags with them. Image clicks call selectImage, while the retry text and
 * pull-to-refresh both call retry. A trace param from the pass-through extras is required: a show
 * event is sent in onCreate and a selected event in onDestroy.
 */
package com.bytedance.i18n.ugc.publish.background.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.ugc.diff.ListDiffHelper
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.CategoriesAdapter
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.CategoryImageItem
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.CategoryListItem
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.CategoryTitleItem
import com.bytedance.i18n.ugc.publish.background.ui.categorieslist.WordBackgroundClickListener
import com.bytedance.i18n.ugc.publish.background.viewmodel.WordBackgroundViewModel
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.WordBackgroundImg
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.event.WordBgPanelShowEvent
import com.ss.android.article.ugc.event.WordBgSelectedEvent
import com.ss.android.buzz.event.send
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.utils.networkenhance.valueobj.Status
import id.co.quavinia.R

class UgcWordWithPicBgCategoriesDialogFragment : AbsDialogFragment() {

    private lateinit var wordBgViewModel: WordBackgroundViewModel
    private lateinit var traceParams: UgcTraceParams

    /**
     * The adapter is built at construction time, but the listener reads wordBgViewModel only when
     * a click happens, after onCreate has assigned it.
     */
    private val categoriesAdapter = CategoriesAdapter(object : WordBackgroundClickListener {
        override fun onClick(item: WordBackgroundImg) {
            wordBgViewModel.selectImage(item)
        }
    })

    /**
     * Only interval1 is handed to DebouncedClickListener as the debounce interval.
     * dismissAllowingStateLoss closes the dialog even if the state has already been saved.
     */
    class DismissClickListener(
        private val interval: Long,
        interval1: Long,
        private val fragment: UgcWordWithPicBgCategoriesDialogFragment
    ) : DebouncedClickListener(interval1) {
        override fun doClick(view: View?) {
            view?.let {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Being nested inside the dialog class, this listener can reach the private wordBgViewModel to
     * trigger retry.
     */
    class RetryClickListener(
        private val interval: Long,
        interval1: Long,
        private val fragment: UgcWordWithPicBgCategoriesDialogFragment
    ) :
        DebouncedClickListener(interval1) {
        override fun doClick(view: View?) {
            view?.let {
                fragment.wordBgViewModel.retry()
            }
        }
    }

    private val diffHelper = ListDiffHelper()

    private fun setupWindowStyle() {
        // setStyle must run before the dialog is created, which is why it is called at the end of
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.at)
    }

    override fun onResume() {
        super.onResume()
        // 确保dialog铺满屏幕，宽高均为MP
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun showLoadingState() {
        // While loading, the spinner shows and the retry container is hidden.
        requireView().requireViewById<SwipeRefreshLayout>(R.id.ugc_word_bg_categories_refresh_view).isRefreshing = true
        requireView().requireViewById<FrameLayout>(R.id.ugc_word_bg_categories_retry_container).visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // The selected event is sent only if an image is selected and its id is non-null when the
        // dialog is destroyed.
        wordBgViewModel.selectedImgLiveData.value?.id?.let { id ->
            WordBgSelectedEvent(traceParams.traceId, id).send()
        }
    }

    private fun setupRecyclerView(rv: RecyclerView) {
        rv.adapter = categoriesAdapter
        val layoutManager = GridLayoutManager(context, 5)
        rv.layoutManager = layoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Title rows span all five columns, and images take one cell each. For example, a
                // title followed by seven images lays out as one title row, then rows of five and
                // two.
                if (categoriesAdapter.items[position] is CategoryTitleItem) {
                    return 5
                }
                return 1
            }
        }
    }

    private fun showError(e: Exception) {
        requireView().requireViewById<SwipeRefreshLayout>(R.id.ugc_word_bg_categories_refresh_view).isRefreshing = false
        // The check reads categoriesResult, not the merged items. If it already holds data, the
        // error leaves the list in place and keeps retry hidden; the retry container appears only
        // when there is no earlier data.
        val previousData = wordBgViewModel.categoriesResult.value
        if (previousData?.data?.isNotEmpty() == true) {
            requireView().requireViewById<FrameLayout>(R.id.ugc_word_bg_categories_retry_container).visibility = View.GONE
            return
        }
        requireView().requireViewById<FrameLayout>(R.id.ugc_word_bg_categories_retry_container).visibility = View.VISIBLE
    }

    private fun submitCategories(itemList: List<CategoryListItem>) {
        requireView().requireViewById<FrameLayout>(R.id.ugc_word_bg_categories_retry_container).visibility = View.GONE
        requireView().requireViewById<SwipeRefreshLayout>(R.id.ugc_word_bg_categories_refresh_view).isRefreshing = false
        // The adapter's items are replaced first, and then the diff result from diffHelper is
        // dispatched, so its change notifications apply to the new list.
        categoriesAdapter.submitItems(itemList)
        diffHelper.calculateDiff(itemList)
            .diffResult.dispatchUpdatesTo(categoriesAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opening the dialog without a trace param in its pass-through extras throws here.
        traceParams = PassThroughExtras.get(this, UgcParams.TRACE_PARAM)
            ?: throw IllegalArgumentException("no trace param in text publish page")
        val fromPosition = traceParams.position
        val pageId = traceParams.traceId
        WordBgPanelShowEvent(fromPosition, pageId).send()

        // activity!! throws if the fragment is not attached. Taking the ViewModel from the
        // activity gives this dialog the same instance as other users of that activity.
        wordBgViewModel = ViewModelProviders.of(activity!!).get(WordBackgroundViewModel::class.java)

        // Observed with the fragment as owner, so updates arrive only while it is at least
        // started. By then the view from onCreateView exists, which the handlers need for
        // requireView.
        wordBgViewModel.getMergedItems().observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    // SUCCESS is assumed to carry data, and ERROR an exception; the !! operators
                    // throw if either is null.
                    val itemList = it.data!!
                    submitCategories(itemList)
                }
                Status.LOADING -> {
                    showLoadingState()
                }
                Status.ERROR -> {
                    showError(it.exception!!)
                }
                else -> {
                }
            }
        })

        wordBgViewModel.getSelectedImages().observe(this, Observer {
            val selectedItemList = it
            // Each image item is moved to match the selected list. For example, with selected [A],
            // an unselected A becomes selected and a selected B becomes unselected. Items already
            // in the right state are left untouched.
            categoriesAdapter.items.forEach { item ->
                if (item is CategoryImageItem && item.backgroundImg != null) {
                    val imgItem = requireNotNull(item.backgroundImg)
                    if (selectedItemList.contains(imgItem)) {
                        if (!categoriesAdapter.isSelected(imgItem)) {
                            // 变成选中态
                            categoriesAdapter.select(imgItem)
                        }
                    } else {
                        if (categoriesAdapter.isSelected(imgItem)) {
                            // 去掉选中态
                            categoriesAdapter.unselect(imgItem)
                        }
                    }
                }
            }
        })
        // Applies the frameless style before the dialog window is built.
        setupWindowStyle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a53, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().requireViewById<AppCompatImageView>(R.id.ugc_word_bg_categories_panel_close_iv)
            .setOnClickListener(
                DismissClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL,
                    DebouncedClickListener.DEFAULT_INTERVAL, this
                )
            )
        requireView().requireViewById<RecyclerView>(R.id.ugc_word_bg_categories_panel_rv).let {
            setupRecyclerView(it)
        }
        // Any touch that reaches the root view, meaning no child consumed it, closes the dialog,
        // and returning true consumes the event.
        view.setOnTouchListener { v, event ->
            dismissAllowingStateLoss()
            return@setOnTouchListener true
        }
        requireView().requireViewById<TextView>(R.id.ugc_word_bg_categories_retry_tv)
            .setOnClickListener(
                RetryClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL,
                    DebouncedClickListener.DEFAULT_INTERVAL, this
                )
            )
        requireView().requireViewById<SwipeRefreshLayout>(R.id.ugc_word_bg_categories_refresh_view)
            .setOnRefreshListener {
                // Pull-to-refresh calls the same retry as the retry text. The spinner is cleared
                // by the next SUCCESS or ERROR result.
                wordBgViewModel.retry()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
