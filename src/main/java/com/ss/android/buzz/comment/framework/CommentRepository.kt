package com.ss.android.buzz.comment.framework

import android.net.Uri
import android.util.Pair
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.comment.Comment
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.withContext

/**
 * A post's comments on the API server: a page of them (`COMMENTS_URL`) and a new one
 * (`POST_COMMENT_URL`). Both run on the io dispatcher and throw when the server can't be reached
 * or refuses.
 */
class CommentRepository {
    class CommentPage(
        @SerializedName("comments")
        val comments: List<Comment>? = null,
        @SerializedName("has_more")
        val hasMore: Boolean = false,
        @SerializedName("offset")
        val offset: Int = 0
    )

    suspend fun loadComments(groupId: Long, itemId: Long, offset: Int): CommentPage =
        withContext(ThreadPools.ioDispatcher()) {
            val url = Uri.parse(UrlConstants.COMMENTS_URL).buildUpon()
                .appendQueryParameter("group_id", groupId.toString())
                .appendQueryParameter("item_id", itemId.toString())
                .appendQueryParameter("offset", offset.toString())
                .appendQueryParameter("count", PAGE_SIZE.toString())
                .toString()
            val resp: BaseResp<CommentPage> = GsonProvider.getDefaultGson()
                .fromJson(NetworkClient.getDefault().get(url), object : TypeToken<BaseResp<CommentPage>>() {}.type)
            resp.data.takeIf { resp.isSuccess } ?: throw IllegalStateException("comments: ${resp.errorCode}")
        }

    suspend fun postComment(groupId: Long, itemId: Long, text: String, replyToCommentId: Long): Comment =
        withContext(ThreadPools.ioDispatcher()) {
            val body = NetworkClient.getDefault().post(
                UrlConstants.POST_COMMENT_URL,
                listOf(
                    Pair("group_id", groupId.toString()),
                    Pair("item_id", itemId.toString()),
                    Pair("text", text),
                    Pair("reply_to_comment_id", replyToCommentId.toString())
                )
            )
            val resp: BaseResp<Comment> = GsonProvider.getDefaultGson()
                .fromJson(body, object : TypeToken<BaseResp<Comment>>() {}.type)
            resp.data.takeIf { resp.isSuccess } ?: throw IllegalStateException("post_comment: ${resp.errorCode}")
        }

    companion object {
        const val PAGE_SIZE = 20
    }
}
