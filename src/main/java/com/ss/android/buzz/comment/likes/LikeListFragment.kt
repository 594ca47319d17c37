/*
 * Shows the users who liked a post in a plain list. onViewCreated reads the item id, author id and
 * restricted flag that newInstance stored. For a restricted post it shows only the tip. Otherwise
 * a coroutine fetches the likers through loadLikers on the IO dispatcher, then sets the tip text
 * and a LikeAdapter. The adapter writes each user's name and shows the tag on the row whose user
 * id matches the author id.
 */
package com.ss.android.buzz.comment.likes

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import id.co.quavinia.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The users who liked a post, as the server lists them (`LIKE_LIST_URL`), the post's author
 * marked. A restricted post's likers are not shown.
 */
class LikeListFragment : AbsFragment() {
    /**
     * Gson target for the response's data; when "users" is absent, users stays null and loadLikers
     * turns it into an empty list.
     */
    private class LikePage(
        @SerializedName("users")
        val users: List<BuzzUserInfo2>? = null
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.comment_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        /**
         * getLong gives 0 when the key is absent, and the adapter then tags no row, because it
         * requires authorId > 0.
         */
        val authorId = args.getLong(ARG_AUTHOR_ID)
        val tip = view.requireViewById<TextView>(R.id.comment_list_tip)
        val list = view.requireViewById<RecyclerView>(R.id.comment_list)
        list.layoutManager = LinearLayoutManager(view.context)
        /**
         * Returning before launch means no request is made, and the list never gets an adapter.
         */
        if (args.getBoolean(ARG_RESTRICTED)) {
            tip.visibility = View.VISIBLE
            tip.setText(R.string.like_list_restricted)
            return
        }
        launch {
            // Any failure, including the check in loadLikers, becomes null, so it can be told
            // apart from an empty result.
            val users = try {
                loadLikers(args.getLong(ARG_ITEM_ID))
            } catch (e: Exception) {
                null
            }
            // Examples: null shows the tip with the error text; an empty list shows it with the
            // empty text; three users hide the tip and list three rows.
            tip.visibility = if (users.isNullOrEmpty()) View.VISIBLE else View.GONE
            tip.setText(if (users == null) R.string.like_list_error else R.string.like_list_empty)
            list.adapter = LikeAdapter(users.orEmpty(), authorId)
        }
    }

    /**
     * The request and the JSON parse run on the IO dispatcher. A response not marked successful
     * throws through check. Null data or null users yields an empty list.
     */
    private suspend fun loadLikers(itemId: Long): List<BuzzUserInfo2> = withContext(ThreadPools.ioDispatcher()) {
        val url = Uri.parse(LIKE_LIST_URL).buildUpon().appendQueryParameter("item_id", itemId.toString()).toString()
        val resp: BaseResp<LikePage> = GsonProvider.getDefaultGson()
            .fromJson(NetworkClient.getDefault().get(url), object : TypeToken<BaseResp<LikePage>>() {}.type)
        check(resp.isSuccess) { "like list request failed" }
        resp.data?.users.orEmpty()
    }

    private class LikeAdapter(val users: List<BuzzUserInfo2>, val authorId: Long) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.like_list_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = users[position]
            holder.itemView.requireViewById<TextView>(R.id.ss_user).text = user.name
            // The authorId > 0 guard keeps a missing author id of 0 from tagging anyone.
            holder.itemView.requireViewById<View>(R.id.ss_tag).visibility =
                if (authorId > 0 && user.userId == authorId) View.VISIBLE else View.GONE
        }

        override fun getItemCount() = users.size
    }

    companion object {
        /**
         * Built once, when the companion object is first used.
         */
        val LIKE_LIST_URL: String = UrlConstants.buildApiUrl("/api/" + UrlConstants.AID + "/user/like_list")
        private const val ARG_ITEM_ID = "item_id"
        private const val ARG_AUTHOR_ID = "author_id"
        private const val ARG_RESTRICTED = "restricted"

        fun newInstance(itemId: Long, authorId: Long, restricted: Boolean) = LikeListFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_ITEM_ID, itemId)
                putLong(ARG_AUTHOR_ID, authorId)
                putBoolean(ARG_RESTRICTED, restricted)
            }
        }
    }
}
