/*
 * Pages a post's reposts from the server and rebuilds the list's rows after every change of state.
 * refresh, loadMore and updateItem share reposts, hasMore, loading and failed. A load runs fetch
 * on the io dispatcher and appends the page, and show then hands the presenter every repost plus
 * at most one status row chosen by those flags. Offsets count every held row, including those that
 * updateItem added.
 */
package com.ss.android.buzz.repost.model

import android.net.Uri
import com.bytedance.common.utility.NetworkClient
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.repost.core.RepostPresenter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The reposts of post [id] as the server pages them (`/repost/list` by group_id, offset and
 * count), turned into the list's rows: the reposts so far, then a loading row while a page is
 * on its way, the error row when it failed, or the empty tip when there are none.
 */
class RepostListModel(
    private val presenter: RepostPresenter,
    private val id: Long,
    private val client: NetworkClient,
    private val apiConfig: ApiConfig,
    private val showFlag: Boolean
) {
    /**
     * Gson fills this from the reply's data field; reposts may be null.
     */
    private class RepostPage(
        @SerializedName("reposts")
        val reposts: List<RepostModel.CommentItem>? = null,
        @SerializedName("has_more")
        val hasMore: Boolean = false
    )

    private val reposts = mutableListOf<RepostModel.CommentItem>()
    /**
     * Stays true until a page says otherwise; refresh sets it back to true.
     */
    private var hasMore = true
    private var loading = false
    private var failed = false

    /**
     * refresh leaves loading as it is, so while a load is in flight it only clears the list, and
     * its call to loadMore returns at once.
     */
    fun refresh() {
        reposts.clear()
        hasMore = true
        failed = false
        loadMore()
    }

    fun loadMore() {
        // Only one load runs at a time, and none runs once the server has said there are no more.
        if (loading || !hasMore) return
        loading = true
        failed = false
        // Shows the loading row before the request goes out.
        show()
        // The offset is the number of reposts held, e.g. 20 after one full page, so the next
        // request asks from 20.
        val offset = reposts.size
        GlobalScope.launch(Dispatchers.Main) {
            val page = try {
                // Any exception from fetch, such as a failed request or unparsable JSON, counts as
                // a failed page.
                withContext(ThreadPools.ioDispatcher) { fetch(offset) }
            } catch (e: Exception) {
                null
            }
            loading = false
            // A null page sets failed, so show adds the error row; hasMore is kept, so retry can
            // load again.
            if (page == null) {
                failed = true
            } else {
                page.reposts?.let { reposts.addAll(it) }
                hasMore = page.hasMore
            }
            show()
        }
    }

    fun retry() {
        loadMore()
    }

    /**
     * A repost posted here comes first, in place of the row it updates.
     */
    fun updateItem(item: RepostModel.CommentItem) {
        // Any row with the same id is removed first, so the item is never listed twice.
        reposts.removeAll { it.id == item.id }
        reposts.add(0, item)
        show()
    }

    private fun fetch(offset: Int): RepostPage? {
        val url = Uri.parse(apiConfig.host + "/api/" + apiConfig.apiVersion + "/repost/list").buildUpon()
            .appendQueryParameter("group_id", id.toString())
            .appendQueryParameter("offset", offset.toString())
            .appendQueryParameter("count", PAGE_SIZE.toString())
            .toString()
        val resp: BaseResp<RepostPage> = GsonProvider.getDefaultGson()
            .fromJson(client.get(url), object : TypeToken<BaseResp<RepostPage>>() {}.type)
        // The data is returned only when the reply reports success; otherwise null is returned,
        // which loadMore treats as a failure.
        return resp.data.takeIf { resp.isSuccess }
    }

    private fun show() {
        val items = mutableListOf<RepostModel>()
        items.addAll(reposts)
        // At most one status row is added: loading wins over failed, and failed over empty. For
        // example, while the first page is in flight the row is LoadMoreItem(isFirstPage = true,
        // hasMore = true).
        when {
            loading -> items.add(RepostModel.LoadMoreItem(reposts.isEmpty(), hasMore))
            // The error row's retry goes back through the presenter.
            failed -> items.add(RepostModel.ErrorItem { presenter.retry() })
            // The empty tip is type 1 when showFlag is set, else type 0.
            reposts.isEmpty() -> items.add(RepostModel.EmptyItem(if (showFlag) 1 else 0))
        }
        presenter.showItems(items)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
