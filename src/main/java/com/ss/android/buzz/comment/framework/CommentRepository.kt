/*
 * Talks to the comment endpoints. The suspend functions fetch a page of a post's comments, or post
 * one, on the io dispatcher. They parse the BaseResp with Gson and throw when isSuccess is false
 * or data is missing. The Deferred functions run on GlobalScope, wrap those calls (or the replies
 * endpoint) and fill list or reply-page models or a PostCommentResult. Failures are caught there,
 * except in resolveHashtag, whose exceptions reach await.
 */
package com.ss.android.buzz.comment.framework

import android.net.Uri
import android.util.Pair
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.ugc.publish.publish.RepostApi
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.comment.Comment
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.bytedance.i18n.search.ugc.topic.TopicSearchApi
import com.bytedance.i18n.search.ugc.topic.item.SugSearchParams
import com.ss.android.application.article.comment.CommentCacheManager
import com.ss.android.article.ugc.bean.UgcRichSpan
import com.ss.android.buzz.comment.detail.CommentDetailModel
import com.ss.android.buzz.comment.list.PostCommentResult
import com.ss.android.buzz.comment.list.model.CommentListModel
import com.ss.android.framework.AppInit
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * A post's comments on the API server: a page of them (`COMMENTS_URL`) and a new one
 * (`POST_COMMENT_URL`). Both run on the io dispatcher and throw when the server can't be reached
 * or refuses.
 */
class CommentRepository {
    /**
     * Every property has a default, so Kotlin gives the class a no-arg constructor that Gson uses;
     * a missing has_more then reads false and a missing offset reads 0.
     */
    class CommentPage(
        @SerializedName("comments")
        val comments: List<Comment>? = null,
        @SerializedName("has_more")
        val hasMore: Boolean = false,
        @SerializedName("offset")
        val offset: Int = 0,
        /**
         * The comment whose replies these are (the replies' page only).
         */
        @SerializedName("comment")
        val comment: Comment? = null
    )

    /**
     * offset is the one the previous CommentPage returned, 0 for the first page; each request asks
     * for PAGE_SIZE (20).
     */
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
            /**
             * takeIf yields null when isSuccess is false, so both a refused call and a success
             * without data throw with the error code.
             */
            resp.data.takeIf { resp.isSuccess } ?: throw IllegalStateException("comments: ${resp.errorCode}")
        }

    suspend fun postComment(
        groupId: Long, itemId: Long, text: String, replyToCommentId: Long, gifId: String? = null, gifUrl: String? = null
    ): Comment =
        withContext(ThreadPools.ioDispatcher()) {
            // Callers pass 0 for no parent comment. The GIF pair is sent only with a gifUrl, and a
            // missing gifId then goes as an empty string.
            val body = NetworkClient.getDefault().post(
                UrlConstants.POST_COMMENT_URL,
                listOf(
                    Pair("group_id", groupId.toString()),
                    Pair("item_id", itemId.toString()),
                    Pair("text", text),
                    Pair("reply_to_comment_id", replyToCommentId.toString())
                ) + if (gifUrl != null) listOf(Pair("gif_id", gifId ?: ""), Pair("image_url", gifUrl)) else emptyList()
            )
            val resp: BaseResp<Comment> = GsonProvider.getDefaultGson()
                .fromJson(body, object : TypeToken<BaseResp<Comment>>() {}.type)
            resp.data.takeIf { resp.isSuccess } ?: throw IllegalStateException("post_comment: ${resp.errorCode}")
        }

    /**
     * The next page of a post's comments into model (a new one for the first page, offset 0); a
     * page that fails to load leaves the model as it was, with no more to load.
     */
    fun loadComments(
        model: CommentListModel?,
        offset: Int,
        itemId: Long,
        groupId: Long,
        topCommentId: Long,
        minCursor: Long,
        maxCursor: Long,
        cursorId: Long
    ): Deferred<CommentListModel> = GlobalScope.async(ThreadPools.ioDispatcher()) {
        // Offset 0 always starts a fresh model, dropping the rows held so far; later pages append
        // to the model passed in.
        val result = if (model == null || offset == 0) CommentListModel() else model
        result.isLoadingMore = false
        try {
            val page = loadComments(groupId, itemId, offset)
            val comments = page.comments.orEmpty()
            // Each loaded comment goes into the app-wide CommentCacheManager before it reaches the
            // model.
            comments.forEach { CommentCacheManager.getInstance(AppInit.sApplication).put(it) }
            result.appendPage(comments, page.offset, page.hasMore)
        } catch (e: Exception) {
            // The rows already held stay, but the model now reports no more pages.
            result.hasMore = false
        }
        result
    }

    /**
     * The next count replies of a comment (REPLIES_URL) into model (a new one for none).
     */
    fun loadReplies(
        model: CommentDetailModel?,
        comment: Comment,
        offset: Int,
        groupId: Long,
        itemId: Long,
        sourceGroupId: Long,
        maxCursor: Long,
        cursorId: Long,
        count: Int
    ): Deferred<CommentDetailModel> = GlobalScope.async(ThreadPools.ioDispatcher()) {
        // A passed model keeps its rows and gets the next page. With none, a new model starts with
        // the comment's row and the spacer.
        val result = model ?: CommentDetailModel(comment)
        try {
            val url = Uri.parse(UrlConstants.COMMENT_REPLIES_URL).buildUpon()
                .appendQueryParameter("comment_id", comment.id.toString())
                .appendQueryParameter("group_id", (if (groupId > 0) groupId else comment.groupId).toString())
                .appendQueryParameter("offset", offset.toString())
                .appendQueryParameter("count", count.toString())
                .toString()
            val resp: BaseResp<CommentPage> = GsonProvider.getDefaultGson()
                .fromJson(NetworkClient.getDefault().get(url), object : TypeToken<BaseResp<CommentPage>>() {}.type)
            val page = resp.data.takeIf { resp.isSuccess } ?: throw IllegalStateException("replies: ${resp.errorCode}")
            // The server's copy replaces the root row, for example the id-only Comment that a
            // reply page starts from.
            page.comment?.let { result.updateParent(it) }
            result.appendReplies(page.comments.orEmpty(), page.offset, page.hasMore)
        } catch (e: Exception) {
            // failLoad sets hasMore to false and ends the rows with a RetryItem holding the
            // exception.
            result.failLoad(e)
        }
        result
    }

    /**
     * Posts a comment (a reply when parentComment is set); what the server says comes back as the
     * result, a failure with its message.
     */
    fun postComment(
        groupId: Long,
        itemId: Long,
        cursorId: Long,
        text: String,
        imageUrl: String?,
        richSpans: List<UgcRichSpan>,
        parentComment: Comment?,
        isSticker: Boolean,
        gifId: String?,
        gifTitle: String?,
        width: Int,
        height: Int,
        gifTab: String?,
        gifSearch: String?,
        gifRequestId: String?,
        enterFrom: String?,
        categoryName: String?
    ): Deferred<PostCommentResult>? = GlobalScope.async(ThreadPools.ioDispatcher()) {
        try {
            // parentComment's id, else 0, goes as reply_to_comment_id. imageUrl goes as the GIF
            // url, so the GIF pair is sent only when imageUrl is set.
            PostCommentResult(true, postComment(groupId, itemId, text, parentComment?.id ?: 0, gifId, imageUrl))
        } catch (e: Exception) {
            // Any exception, from the network or a refusal, becomes a failed result whose message
            // may be null.
            PostCommentResult(false, message = e.message)
        }
    }

    /**
     * Reposts the post (originGroupId, the reposted post's group) with the comment's text, and
     * posts the text as a comment on the post.
     */
    fun repostWithComment(
        originGroupId: Long,
        groupId: Long,
        itemId: Long,
        commentId: Long,
        text: String,
        richSpans: List<UgcRichSpan>
    ): Deferred<PostCommentResult>? = GlobalScope.async(ThreadPools.ioDispatcher()) {
        try {
            // The repost runs first. If it throws, nothing is posted and the result is a failure.
            // The current time in milliseconds goes as the last argument.
            RepostApi.postRepost(originGroupId, itemId, text, emptyList(), emptyList(), null, 0, System.currentTimeMillis().toString())
            // commentId goes as reply_to_comment_id, so the text becomes a reply to that comment,
            // or a top-level comment for 0.
            PostCommentResult(true, postComment(groupId, itemId, text.trim(), commentId))
        } catch (e: Exception) {
            PostCommentResult(false, message = e.message)
        }
    }

    class HashtagResult(val isResolved: Boolean, val hashtagId: Long)

    /**
     * A typed "#name" is resolved when the topic search knows a topic of that name.
     */
    fun resolveHashtag(title: String, searchId: String): Deferred<HashtagResult> =
        GlobalScope.async(ThreadPools.ioDispatcher()) {
            /**
             * For example, "  #Music " trims to "#Music" and becomes "Music"; only one leading #
             * is removed.
             */
            val name = title.trim().removePrefix("#")
            val params = SugSearchParams(name, "topic", 0, 0, searchId, "comment", 0, "", searchId)
            val topic = TopicSearchApi().searchSugWords(params).sugs.orEmpty()
                .firstOrNull { it.text.equals(name, ignoreCase = true) && (it.id ?: 0) > 0 }
            HashtagResult(topic != null, topic?.id ?: 0)
        }

    companion object {
        const val PAGE_SIZE = 20
    }
}
