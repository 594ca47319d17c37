/*
 * Converts a streaming search response into a jigsaw stream model, and along the way updates
 * request parameters, statistics and the parent presenter's live data. transform times reading and
 * parsing the JSON body into a BuzzCell, then writes search_id and offset back into the core
 * params for the next request. It logs search statistics only on a forced refresh, reports a
 * request-timing event, posts the aladdin id or search tabs, and finally builds the model. A parse
 * failure leaves the cell null, and each later step falls back to defaults for null.
 */
package com.bytedance.i18n.search.main.result.feed.component.engine

import android.os.SystemClock
import com.bytedance.i18n.android.jigsaw.engine.JigsawTransform
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamResponse
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.retrofit2.u
import com.bytedance.ttnet_wrapper.model.StreamingResponse
import com.google.gson.JsonParser
import com.ss.android.buzz.FeatureModuleProvider
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.StatInfo
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.model.BuzzCell
import com.ss.android.buzz.util.RequestEventBuilder
import com.ss.android.framework.statistic.EventParamHelper
import java.io.InputStreamReader

class SearchFeedDataEngine(private val fragment: MainFeedFragment) : JigsawTransform {

    private fun dispatchLiveData(buzzCell: BuzzCell?) {
        // The presenter is looked up for the parent fragment; requireParentFragment throws if this
        // fragment has none.
        val presenter = ServiceFactory.getService(FeatureModuleProvider::class.java).getFeedPresenter(
            fragment.requireParentFragment()
        )
        // An aladdin result takes precedence over the search tabs
        val aladdinId = buzzCell?.aladdinId ?: 0L
        // For example, aladdinId 42 posts 42 to latestId and leaves results as they were. A null
        // cell or an id of 0 falls through to the tabs.
        if (aladdinId != 0L) {
            presenter?.latestId?.postValue(aladdinId)
            return
        }
        val searchTabs = buzzCell?.searchTabs
        if (searchTabs?.isNotEmpty() == true) {
            presenter?.results?.postValue(searchTabs)
        }else {
            // Null or empty tabs post an empty list, so results is cleared rather than keeping the
            // previous search's tabs.
            presenter?.results?.postValue(emptyList())
        }
    }

    private fun logSearchStatistics(buzzCell: BuzzCell?) {
        // Written to the fragment's own helper so later events carry it; the value is 0 when there
        // is no cell.
        fragment.eventParamHelper?.putLong("search_id", buzzCell?.searchId ?: 0L)

        val searchHelper = EventParamHelper(fragment.eventParamHelper, "SearchDataEngineV2")
        if (buzzCell?.isSuccess == true) {
            // is_empty is set only for a successful response (1 when there are no stream items),
            // so failed searches report only result=fail.
            searchHelper.putInt("is_empty", if (buzzCell.streamItems.isNullOrEmpty()) 1 else 0)
        }
        searchHelper.putString(
            "result",
            if (buzzCell?.isSuccess == true) "success" else "fail"
        )
        // The event's helper nests searchHelper under a further "search" helper.
        BuzzEvents.SearchResult(EventParamHelper(searchHelper, "search")).send()
    }

    private fun buildStreamModel(buzzCell: BuzzCell?): JigsawStreamModel<JigsawCellModel> {
        val requestId = buzzCell?.requestId ?: ""
        val stream = StreamResponse<JigsawCellModel>().apply {
            streamItems = buzzCell?.streamItems?.toMutableList()
            hasMore = buzzCell?.hasMore
            // With no offset in the cell the next page starts from 0.
            moduleOffset = buzzCell?.moduleOffset?.toLong() ?: 0
            // Counts only this response's items; for example, 10 items gives 10, and a null cell
            // gives 0.
            totalNumber = buzzCell?.streamItems?.size ?: 0
        }
        // The cell's error is passed through; with a null cell the request id is empty.
        return JigsawStreamModel(requestId, stream, buzzCell?.error, "", 0)
    }

    private fun reportNetworkEvent(
        searchFrom: String,
        offset: String,
        tab: String,
        error: Exception?,
        response: u<*>?,
        latency: Long
    ) {
        val requestBuilder = RequestEventBuilder()
        // The status is "success" whenever transform caught no exception, even if the cell is
        // empty.
        val event: StatInfo? = requestBuilder.buildRequestTimingEvent(
            searchFrom,
            offset,
            tab,
            if (error == null) "success" else "fail",
            error?.message ?: "",
            response, latency
        )
        ServiceFactory.getService(FeatureModuleProvider::class.java).getFeedViewer(fragment)?.setEvent(event)
    }

    override fun transform(
        key: CoreParamBundle,
        source: Any,
        context: JigsawRequestConfig
    ): JigsawStreamModel<JigsawCellModel> {
        var cell: BuzzCell? = null
        var response: u<*>? = null
        var exception: Exception? = null

        // The timer covers only reading and parsing the body inside transform.
        val startTime = SystemClock.elapsedRealtime()
        try {
            if (source is StreamingResponse) {
                response = source.response
                val content = source.getStream()
                // use closes the reader even when parsing throws.
                val root = InputStreamReader(content).use { JsonParser().parse(it) }
                cell = ServiceFactory.getService(FeatureModuleProvider::class.java).parseCell(root.asJsonObject)
            }else {
                // A non-streaming source yields an empty cell, not null, so it counts as success
                // with no items.
                cell = BuzzCell()
            }
        } catch (e: Exception) {
            // The cell stays null, while response keeps its value if the exception came after it
            // was read.
            exception = e
        }
        val latency = SystemClock.elapsedRealtime() - startTime

        val offset = key.coreParam.extraQueryParams()["offset"]?.toString() ?: "0"
        val tab = key.coreParam.extraQueryParams()["search_tab"] ?: ""
        val searchFrom = key.coreParam.extraQueryParams()["search_from"] ?: ""

        key.coreParam.setQueryExtraParam("search_id", (cell?.searchId ?: 0L).toString())
        key.coreParam.setQueryExtraParam("offset", (cell?.moduleOffset ?: 0).toString())
        // Load-more requests skip the search statistics.
        if (context.forceRefresh) {
            logSearchStatistics(cell)
        }
        reportNetworkEvent(searchFrom, offset, tab, exception, response, latency)
        // Live data is posted before the model is returned, so presenter observers may see it
        // before the feed renders.
        dispatchLiveData(cell)
        return buildStreamModel(cell)
    }
}
