/*
 * Shows topic search results through a view model built from the result streams of the parent's
 * SearchResultViewModel. initView copies the fragment arguments into that model's search info.
 * initEvents registers the list binders that share it. setupObservers adds common parameters to
 * each statistic event the model emits and then sends the event. Views looked up by id are cached
 * until the view is destroyed.
 */
package com.bytedance.i18n.search.main.result.topic

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bytedance.i18n.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.SearchStateProvider
import com.bytedance.i18n.search.base.result.SearchResultViewModel
import com.bytedance.i18n.search.main.result.SearchResultViewModel as ResultTopicSearchFragmentViewModel
import com.bytedance.i18n.search.main.result.SearchResultViewModelFactory as ResultTopicSearchFragmentViewModelFactory
import com.bytedance.i18n.search.main.result.topic.adapter.ResultTopicItemBinder
import com.bytedance.i18n.search.main.result.topic.adapter.BuzzTopicSearchListDataItemBinder as TopicPickListItemBinder
import com.bytedance.i18n.ugc.passthrough.UgcPassThroughKeys as TraceParamKeys
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.common.result.UiEventResult
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

open class TopicSearchResultFragment : BaseSearchFragment() {
  /**
   * Because this is a constant true, supportRefresh always returns true.
   */
  private val hasTopicHeader = true

  override fun supportRefresh(): Boolean {
    return hasTopicHeader
  }

  override fun isReadyToShow(): Boolean = true

  /**
   * Created on first access. Its factory reads resultViewModel's results, latestId and loading
   * plus the "forum" tag, so this model works on the same streams the shared result model holds.
   */
  private val mainViewModel by viewModels<ResultTopicSearchFragmentViewModel>({ this },
      {
        ResultTopicSearchFragmentViewModelFactory(
          resultViewModel.results, "forum",
          resultViewModel.latestId,
          resultViewModel.loading
        )
      }
    )
  /**
   * Scoped to the parent fragment when there is one, so it is the parent's instance; otherwise it
   * falls back to this fragment.
   */
  private val resultViewModel by viewModels<SearchResultViewModel>({ parentFragment ?: this })

  /**
   * Set from the topic_style argument in initView. It is 0 before that call, and also when the
   * argument is missing.
   */
  var topicStyle = 0
  override val presenter: SearchStateProvider
    get() = observeCorrectRequest()

  fun observeSearchRequest(): Int {
    return topicStyle
  }

  override fun setupObservers() {
    super.setupObservers()
    // An event is sent only when getContentIfNotHandled returns non-null.
    observeCorrectRequest().getStatisticEvents().observe(this, Observer<UiEventResult<out JsonAsyncEvent>> { pair ->
      val event = pair.getContentIfNotHandled()
      event?.let {
        // Each event writes its values into the shared eventParamHelper, replacing earlier values.
        // The trace id from PassThroughExtras may be null.
        eventParamHelper.put("enter_from", "click_search")
        eventParamHelper.put("search_position", viewModel.getSearchTypeTag())
        eventParamHelper.put("trace_id",
          PassThroughExtras.get(this,
            TraceParamKeys.traceParamsKey()
          )?.traceId)
        // Only SearchResult and SearchEvent get the helper's parameters attached; other events are
        // sent unchanged.
        when (event) {
          is BuzzEvents.SearchResult -> BuzzEventLogger.addParams(event, eventParamHelper)
          is BuzzEvents.SearchEvent -> BuzzEventLogger.addParams(event, eventParamHelper)
          else -> {}
        }
        send(event)
      }
    })
  }

  override fun initEvents() {
    // Both binders receive mainViewModel, the same instance that serves as presenter.
    adapter.registerBinder(TopicPickListItemBinder(observeCorrectRequest(), eventParamHelper))
    adapter.registerBinder(ResultTopicItemBinder(observeCorrectRequest()))
  }

  override fun initView() {
    topicStyle = arguments?.getInt("topic_style", 0) ?: 0
    // The marker string covers both a missing key and a missing arguments bundle.
    val traceId = arguments?.getString("trace_id", "null in TopicSearchResultFragment")
      ?: "null in TopicSearchResultFragment"
    // toString runs on a nullable value, so with no arguments the result is "null". With arguments
    // but no key it is "0", because getLong and getInt default to zero.
    val pageId = arguments?.getLong("page_id").toString()
    val pageType = arguments?.getInt("page_type").toString()
    val from = arguments?.getString("from") ?: ""
    val aladdinId = arguments?.getLong("aladdin_id", 0).toString()
    observeCorrectRequest().setSearchInfo(
      searchFrom = if (from.isEmpty()) {
        arguments?.getString("search_from") ?: ""
      } else {
        from
      },
      traceId = traceId, pageId = pageId, pageType = pageType, aladdinId = aladdinId
    )
  }

  /**
   * Fixed page values that are put into the helper passed in by the caller.
   */
  override fun fillEventParams(helper: EventParamHelper) {
    helper.put("search_type", "topic")
    helper.put("enter_profile_position", "search_page")
    helper.put("topic_click_position", "search_topic")
    helper.put("category_name", "495")
  }

  /**
   * Created on first use; maps a view id to its looked-up view.
   */
  private var viewCache: HashMap<Int, View?>? = null

  override fun findCachedView(i: Int): View? {
        var viewCache = viewCache
        if (viewCache == null) {
            viewCache = HashMap()
            this.viewCache = viewCache
        }
        var findViewById: View? = viewCache[i]
        // A cached null is treated as a miss, so that id is looked up again on the next call.
        if (findViewById == null) {
            // Without a view, returns null and stores nothing.
            val view = this.view ?: return null
            findViewById = view.findViewById(i)
            viewCache[i] = findViewById
        }
        return findViewById
    }

    override fun clearViewCache() {
        val viewCache: HashMap<Int, View?>? = viewCache
        if (viewCache != null) {
            viewCache.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that views from the destroyed hierarchy are never returned for the next one.
        clearViewCache()
    }

  fun observeCorrectRequest(): ResultTopicSearchFragmentViewModel = mainViewModel
}
