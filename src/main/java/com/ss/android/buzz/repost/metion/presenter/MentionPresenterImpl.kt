package com.ss.android.buzz.repost.metion.presenter

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.repost.metion.MentionFollowingFetcher
import com.ss.android.buzz.repost.metion.model.MentionItem
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The mention page's list: the search row, then the signed-in user's followings a page at a time
 * (the load-more row asks for the next while the server has more), or the empty row when they
 * follow nobody. A tapped user is handed back to the page's caller as user search does.
 */
class MentionPresenterImpl(
    private val activity: FragmentActivity,
    private val view: MentionContract.MentionViewListener,
    private val fetcher: MentionFollowingFetcher,
    val traceId: String
) : MentionContract.MentionPresenter {

    private val users = ArrayList<BuzzUser>()
    private var loading = false
    private var hasMore = true

    override fun onLoadMore() {
        if (loading || !hasMore) return
        loading = true
        activity.lifecycleScope.launch {
            val page = withContext(ThreadPools.io()) { fetcher.fetchFollowing(activity) }
            loading = false
            // A failed load ends the list where it is.
            hasMore = page?.hasMore ?: false
            page?.followingList?.forEach {
                users.add(
                    BuzzUser(
                        userId = it.id,
                        name = it.name ?: "",
                        avatarUrl = it.avatarUrl,
                        description = it.description,
                        authorInfo = it.authInfo,
                        isFollowing = it.isFollowing == 1
                    )
                )
            }
            view.onDataLoaded(items())
        }
    }

    private fun items(): List<Any> {
        val items = ArrayList<Any>()
        items.add(MentionItem.HeaderItem)
        if (users.isEmpty()) {
            items.add(MentionItem.EmptyItem)
        } else {
            items.add(MentionItem.PlainItem)
            items.addAll(users)
            if (hasMore) items.add(MentionItem.ButtonItem)
        }
        return items
    }

    override fun onFollowClick(user: BuzzUser) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("selected_users", arrayOf<Parcelable>(user)))
        activity.finish()
    }

    override fun onAvatarClick(itemView: View) {
        view.onItemViewClick(itemView)
    }
}
