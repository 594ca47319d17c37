/*
 * Drives a paged followings or followers list. start registers a binder per row type and shows a
 * lone loading row, and binding that row calls loadData. loadData fetches one page on the IO
 * dispatcher, then on the main dispatcher appends the page's users and rebuilds every row. users,
 * offset, loading and generation are the shared state. reload clears that state and bumps
 * generation, so a reply still in flight is thrown away.
 */
package com.ss.android.buzz.subscribelist.presenter

import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.subscribelist.adapter.EmptyStateAdapter
import com.ss.android.buzz.subscribelist.adapter.EmptyStateItem
import com.ss.android.buzz.subscribelist.adapter.ErrorAdapter
import com.ss.android.buzz.subscribelist.adapter.ErrorItem
import com.ss.android.buzz.subscribelist.adapter.FollowItem
import com.ss.android.buzz.subscribelist.adapter.FollowItemAdapter
import com.ss.android.buzz.subscribelist.adapter.RetryButtonAdapter
import com.ss.android.buzz.subscribelist.adapter.RetryButtonItem
import com.ss.android.buzz.subscribelist.adapter.SubscribeSummaryAdapter
import com.ss.android.buzz.subscribelist.adapter.SubscribeSummaryItem
import com.ss.android.buzz.subscribelist.model.SubscribeUserInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The followings (or, with is_follower, the followers) of the user in the arguments, a page at a
 * time from the server. The list ends in a loading row while more pages are left; binding that row
 * loads the next page.
 */
class SubscribeListPresenter(
    arguments: Bundle?,
    private val recyclerView: RecyclerView,
    override val eventParamHelper: EventParamHelper
) : SubscribePresenter {
    /**
     * Read once at construction. With null arguments all four are null; a missing key gives
     * Bundle's defaults (false, 0, 0L, null).
     */
    override val isFollowerList: Boolean? = arguments?.getBoolean("is_follower")
    override val subscribeCount: Int? = arguments?.getInt("anonymous_followers")
    override val userId: Long? = arguments?.getLong("user_id")
    override val userName: String? = arguments?.getString("user_name")

    private val adapter = SafeMultiTypeAdapter()
    private val users = mutableListOf<SubscribeUserInfo>()
    /**
     * offset is the number of users received so far and goes to the server as the page start.
     * loading stops a second request from starting while one is out.
     */
    private var offset = 0
    private var loading = false
    // Bumped by a reload, so a page requested before it is dropped.
    private var generation = 0

    private class SubscribePage(
        @SerializedName("users")
        val users: List<SubscribeUserInfo>? = null,
        @SerializedName("has_more")
        val hasMore: Boolean = false
    )

    /**
     * Must run before any load. It wires the adapter and shows one RetryButtonItem, and binding
     * that row starts the first page.
     */
    fun start() {
        adapter.register(FollowItem::class.java, FollowItemAdapter(this))
        adapter.register(RetryButtonItem::class.java, RetryButtonAdapter(this))
        adapter.register(ErrorItem::class.java, ErrorAdapter(this))
        adapter.register(EmptyStateItem::class.java, EmptyStateAdapter(this))
        adapter.register(SubscribeSummaryItem::class.java, SubscribeSummaryAdapter(this))
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        show(listOf(RetryButtonItem()))
    }

    /**
     * Requests the page after the users shown; a failed first page shows the error row, a failed
     * later one leaves the list as it was.
     */
    override fun loadData() {
        if (loading) {
            return
        }
        loading = true
        // Both values are captured before launch, so the coroutine checks the generation and sends
        // the offset as they were when the request began.
        val requested = generation
        val from = offset
        GlobalScope.launch(ThreadPools.mainDispatcher()) {
            val page = withContext(ThreadPools.ioDispatcher()) {
                try {
                    // The page or the exception comes back as one value, so a failure is handled
                    // on the main dispatcher instead of escaping the coroutine.
                    fetchPage(from)
                } catch (e: Exception) {
                    e
                }
            }
            // A reload since this request began changed generation. The stale result is dropped,
            // and loading keeps the value reload gave it.
            if (requested != generation) {
                return@launch
            }
            loading = false
            if (page is SubscribePage) {
                users.addAll(page.users.orEmpty())
                // Example: two pages of 20 users give offset 40 for the third request.
                offset = users.size
                // The loading row stays only if the server reports more and this page had users.
                // An empty page flagged has_more therefore ends paging instead of requesting the
                // same offset forever.
                showUsers(page.hasMore && !page.users.isNullOrEmpty())
            } else if (users.isEmpty()) {
                show(listOf(ErrorItem(page as Exception)))
            }
        }
    }

    /** Someone's subscription changed elsewhere (a follower removed, a user blocked): reload. */
    fun onSubscribeChanged(subscribedUid: Long) = reload()

    fun onUnsubscribeChanged(unsubscribedUid: Long) = reload()

    /**
     * Resetting loading lets the fresh first-page request start even while an older one is out;
     * the generation check then drops the older one.
     */
    private fun reload() {
        generation++
        loading = false
        users.clear()
        offset = 0
        loadData()
    }

    /**
     * Builds one FollowItem per user, then either the loading row when more is left, or the
     * summary row when subscribeCount is above 0. Example: no users and subscribeCount 3 shows
     * only the summary row, not the empty state.
     */
    private fun showUsers(hasMore: Boolean) {
        val items = mutableListOf<Any>()
        users.mapTo(items) { FollowItem(it) }
        if (hasMore) {
            items.add(RetryButtonItem())
        } else if ((subscribeCount ?: 0) > 0) {
            items.add(SubscribeSummaryItem())
        }
        show(if (items.isEmpty()) listOf(EmptyStateItem()) else items)
    }

    private fun show(items: List<Any>) {
        // The whole list is swapped and fully refreshed, so each new page rebinds every row.
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    /**
     * A null userId is sent as 0. Anything but isFollowerList true asks for followings, 20 users
     * from offset.
     */
    private fun fetchPage(offset: Int): SubscribePage {
        val url = Uri.parse(SUBSCRIBE_LIST_URL).buildUpon()
            .appendQueryParameter("user_id", (userId ?: 0L).toString())
            .appendQueryParameter("type", if (isFollowerList == true) "follower" else "following")
            .appendQueryParameter("offset", offset.toString())
            .appendQueryParameter("count", PAGE_SIZE.toString())
            .toString()
        val resp: BaseResp<SubscribePage> = GsonProvider.getDefaultGson()
            .fromJson(NetworkClient.getDefault().get(url), object : TypeToken<BaseResp<SubscribePage>>() {}.type)
        // A server-side failure becomes a ServerRespException, which loadData turns into the error
        // row on the first page. A success without data reads as an empty page with hasMore false.
        if (!resp.isSuccess) {
            throw ServerRespException(resp.errorCode, resp.error_message, null)
        }
        return resp.data ?: SubscribePage()
    }

    companion object {
        val SUBSCRIBE_LIST_URL: String = UrlConstants.buildApiUrl("/api/" + UrlConstants.AID + "/user/subscribe_list")
        private const val PAGE_SIZE = 20
    }
}
