/*
 * Holds one post's comment list and the reply lists of its comments as LiveData, loads their pages
 * through CommentRepository on IO coroutines, and posts new comments or reposts with a comment. A
 * post first inserts a local placeholder comment marked as sending, then either copies the
 * server's fields onto it or marks it failed, adjusting the comment count and broadcasting it over
 * EventBus. Mention, hashtag and other rich ranges are resolved and shifted to match the trimmed
 * text before sending. bindData has to come first, since every request reads its ids from buzzItem
 * and sends 0 when it is null. Reply lists are keyed by the id of the comment they answer, and
 * parentComment decides which one a new comment joins.
 */
package com.ss.android.buzz.comment.framework

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.router.Router
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.application.action.ActionRepository
import com.ss.android.application.action.ShareTracker
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.module.ReportUrlProvider
import com.ss.android.application.article.comment.CommentCacheManager
import com.ss.android.article.ugc.bean.UgcRichSpan
import com.ss.android.buzz.ArticleModel as BuzzItem
import com.ss.android.buzz.BuzzItemCache
import com.ss.android.buzz.BuzzItemUtils
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.account.HeloAccountManager
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentController
import com.ss.android.buzz.comment.base.CommentBaseResp
import com.ss.android.buzz.comment.detail.CommentDetailModel
import com.ss.android.buzz.comment.event.CommentAddedEvent
import com.ss.android.buzz.comment.list.CommentItem
import com.ss.android.buzz.comment.list.PostCommentResult
import com.ss.android.buzz.comment.list.RetryItem
import com.ss.android.buzz.comment.list.RootCommentItem
import com.ss.android.buzz.comment.list.model.CommentListModel
import com.ss.android.buzz.event.BuzzStatEvents
import com.ss.android.buzz.event.EventSender
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.eventbus.CommentPublishedEvent
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionCallback
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.EventParamHelper as EventHelper
import com.ss.android.input.CommentContent
import com.ss.android.input.RichTextService
import com.ss.android.network.threadpool.AppDispatchers
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.edittext.at.RichContent
import com.ss.android.uilib.toast.ToastUtils as Toaster
import com.ss.android.utils.ListUtils
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections

/**
 * Acts as the CommentController for the comment screens; list changes edit the current model in
 * place and then reassign the same object to its LiveData so observers redraw.
 */
class CommentViewModel : ViewModel(), CommentController {
    /**
     * Set only through bindData; requests below fall back to 0 for each id when it is null.
     */
    @get:JvmName("buzzItemValue")
    var buzzItem: BuzzItem? = null
        private set

    /**
     * The root comment list; null after refresh until the next load posts a model.
     */
    private val commentListData: MutableLiveData<CommentListModel?> = MutableLiveData()

    /**
     * Index in the root list of the row last changed by updateCommentFields, or -1 when no row had
     * that comment's id.
     */
    private val selectedPositionData: MutableLiveData<Int?> = MutableLiveData()

    /**
     * Keyed by the id of the comment whose replies the model holds; setParentComment and
     * fetchComment create entries, and clearDetailData empties the values but keeps the entries.
     */
    private val detailDataMap: MutableMap<Long, MutableLiveData<CommentDetailModel?>> = mutableMapOf()

    /**
     * Same as selectedPositionData, but for the reply list of the comment a changed reply answers.
     */
    private val detailSelectedPositionData: MutableLiveData<Int> = MutableLiveData()

    /**
     * The paging cursors of the comment list; the reply page resets them when it closes.
     */
    var minCursor: Long = -1

    /**
     * Sent with both root list loads and reply loads.
     */
    var maxCursor: Long = -1

    /**
     * When set, new comments are replies to it, a repost quotes its text, and updateComment
     * removes deleted comments from its reply list.
     */
    private var parentComment: Comment? = null

    /**
     * Set by reportEvent and cleared by refresh; postComment adds the gif fields to it, and the
     * result handlers build their events from it.
     */
    private var statisticHelper: EventHelper? = null

    /**
     * The reply page's stat params while it shows.
     */
    @get:JvmName("detailEventHelperValue")
    var detailEventHelper: EventHelper? = null

    /**
     * Used only by diggComment to send digg and undigg actions.
     */
    private val actionRepository: ActionRepository =
        ServiceManager.getService(
            ShareTracker::class.java
        ).create(AppInit.sApplication)

    /**
     * Every network call of this class goes through it; the companion hands it out to other code.
     */
    private var feedRepository: CommentRepository = CommentRepository()

    /**
     * The comment last passed to reportComment; updateCommentById deletes it only when the given
     * id matches.
     */
    private var pendingComment: Comment? = null

    /**
     * Stays 0 until setCursorId receives a positive id; sent with list loads, reply loads and
     * posts.
     */
    private var cursorId: Long = 0

    /**
     * The comments whose next page of replies is on its way.
     */
    private val fetchingIds: MutableSet<Long> = Collections.synchronizedSet(mutableSetOf())

    fun getBuzzItem(): BuzzItem? {
        return buzzItem
    }

    fun getCommentListData(): MutableLiveData<CommentListModel?> {
        return commentListData
    }

    fun getSelectedPositionData(): MutableLiveData<Int?> {
        return selectedPositionData
    }

    /**
     * Returns the map itself, so callers can add or replace entries.
     */
    fun getDetailDataMap(): MutableMap<Long, MutableLiveData<CommentDetailModel?>> {
        return detailDataMap
    }

    fun getDetailSelectedPositionData(): MutableLiveData<Int> {
        return detailSelectedPositionData
    }

    fun getParentComment(): Comment? {
        return parentComment
    }

    fun getDetailEventHelper(): EventHelper? {
        return detailEventHelper
    }

    /**
     * Any value that is not a BuzzItem, including null, leaves buzzItem null.
     */
    override fun bindData(data: Any?) {
        buzzItem = data as? BuzzItem
    }

    /**
     * The comment being answered; a comment's reply page observes its replies under its id from
     * the moment it is set.
     */
    fun setParentComment(parentComment: Comment?) {
        this.parentComment = parentComment
        // getOrPut keeps an existing LiveData, so a page already observing this id stays attached.
        parentComment?.let { detailDataMap.getOrPut(it.id) { MutableLiveData() } }
    }

    /**
     * Loads the next page of a comment's replies into its reply page's rows; once all are there
     * nothing more is asked, unless the last page failed.
     */
    fun fetchComment(comment: Comment) {
        // Creates the entry when missing, so the first page of replies has a LiveData to land in.
        val data = detailDataMap.getOrPut(comment.id) { MutableLiveData() }
        val model = data.value
        // Skips the request when the last page reported no more replies and shows no retry row, or
        // when a request for this id is already running, which fetchingIds.add reports by
        // returning false. A first call, with a null model, always passes the first test.
        if ((model != null && !model.hasMore && model.items.none { it is RetryItem }) || !fetchingIds.add(comment.id)) {
            return
        }
        // The load runs on the IO dispatcher, so the result is delivered with postValue rather
        // than a direct assignment.
        CoroutineScope(AppDispatchers.io()).launch {
            val result = try {
                // The current model is passed along with its offset, 0 on the first page, and a
                // page size of 20.
                feedRepository.loadReplies(
                    model,
                    comment,
                    model?.offset ?: 0,
                    buzzItem?.groupId ?: 0,
                    buzzItem?.itemId ?: 0,
                    buzzItem?.sourceGroupId ?: 0,
                    maxCursor,
                    cursorId,
                    20
                ).await()
            } finally {
                // Runs even when the load throws, so the id is released and a later call can try
                // again.
                fetchingIds.remove(comment.id)
            }
            data.postValue(result)
        }
    }

    /**
     * Zero or negative ids are ignored, so a cursor once set is never cleared here.
     */
    fun setCursorId(id: Long) {
        if (id > 0) {
            cursorId = id
        }
    }

    /**
     * Drops the list and the stat helper; observers receive null.
     */
    override fun refresh() {
        commentListData.value = null
        reportEvent(null)
    }

    override fun reportEvent(helper: EventHelper?) {
        statisticHelper = helper
    }

    override fun getEventHelperOf(): EventHelper? {
        return statisticHelper
    }

    override fun clearParentComment() {
        parentComment = null
    }

    /**
     * Removes a deleted comment from the root list and from the open reply list, evicts it from
     * CommentCacheManager and sends a delete event for each list that held a model. For example, a
     * cached count of 12 becomes 11 and is broadcast.
     */
    fun updateComment(comment: Comment, helper: EventHelper) {
        // update item in content comment list
        // 评论Listed内Update
        commentListData.value?.let {
            it.deleteComment(comment)
            CommentCacheManager.getInstance(AppInit.sApplication).remove(comment.id)
            // The new count is derived from the copy in BuzzItemCache, not from buzzItem; when the
            // cache has no item for the group, no count changes.
            if (it.respType == CommentBaseResp.CommentRespType.LIST && it != CommentListModel.emptyModel()) {
                BuzzItemCache.getItem(buzzItem?.groupId ?: 0)?.let { gItem ->
                    val commentCount = gItem.commentCount - 1
                    buzzItem?.commentCount = commentCount
                    EventBus.getDefault().post(
                        BuzzEvents.CommentCountChangeEvent(
                            buzzItem?.groupId
                                ?: 0, buzzItem?.itemId ?: 0, commentCount, false
                        )
                    )
                }
            }
            RtDeleteCommentEvent(comment, helper).send()
            // Reassigning the same model is what makes observers redraw.
            commentListData.value = it
        }

        // Without an open reply page there is no reply list to update.
        val parentId = parentComment?.id ?: return
        // update item in detail comment list
        // 评论详情List内Update
        detailDataMap[parentId]?.value?.let {
            if (detailDataMap[parentId] == null) {
                return@let
            }
            it.deleteComment(comment)
            CommentCacheManager.getInstance(AppInit.sApplication).remove(comment.id)
            // In the reply list only root comments lower the post's count, and
            // buzzItem.commentCount is left unchanged on this path.
            if (it.respType == CommentBaseResp.CommentRespType.DETAIL && it != CommentDetailModel.emptyModel()) {
                if (comment.isRoot) {
                    BuzzItemCache.getItem(buzzItem?.groupId ?: 0)?.let { gItem ->
                        val commentCount = gItem.commentCount - 1
                        EventBus.getDefault().post(
                            BuzzEvents.CommentCountChangeEvent(
                                buzzItem?.groupId
                                    ?: 0, buzzItem?.itemId ?: 0, commentCount, false
                            )
                        )
                    }
                }

            }
            RtDeleteCommentEvent(comment, helper).send()
            detailDataMap[parentId]?.value = it
        }
    }

    /**
     * Finds the row whose comment id equals comment.id, sets its sendState, and with a server
     * comment copies the server's id, author and content fields onto it, so the row carries the
     * real id from then on. Callers pass 1 while sending, 0 on success and 2 on failure.
     */
    private fun updateCommentFields(comment: Comment, sendState: Int, tempComment: Comment? = null) {
        // update item in content comment list
        // 评论Listed内Update
        commentListData.value?.let {
            val items = it.items
            // The position is -1 when no row matches, and it is still published below.
            val position = items.indexOfFirst { item -> item is CommentItem && item.comment.id == comment.id }
            ListUtils.getOrNull(items, position)?.let { item ->
                val commentItem = item as? CommentItem
                commentItem?.comment?.sendState = sendState
                if (tempComment != null) {
                    commentItem?.comment?.id = tempComment.id
                    commentItem?.comment?.userAuthInfo = tempComment.userAuthInfo
                    commentItem?.comment?.images = tempComment.images
                    commentItem?.comment?.richSpanItems = tempComment.richSpanItems
                    commentItem?.comment?.createTime = tempComment.createTime
                    commentItem?.comment?.userName = tempComment.userName
                    // Only the root list copies the user name and avatar; the reply list below
                    // copies neither.
                    commentItem?.comment?.avatarUrl = tempComment.avatarUrl
                }
            }
            selectedPositionData.value = position
        }

        // update item in detail comment list
        // 评论详情List内Update
        detailDataMap[comment.replyToCommentId]?.value?.let {
            val items = it.items
            val position = items.indexOfFirst { item -> item is CommentItem && item.comment.id == comment.id }
            ListUtils.getOrNull(items, position)?.let { item ->
                val commentItem = item as? CommentItem
                commentItem?.comment?.sendState = sendState
                if (tempComment != null) {
                    commentItem?.comment?.id = tempComment.id
                    commentItem?.comment?.userAuthInfo = tempComment.userAuthInfo
                    commentItem?.comment?.images = tempComment.images
                    commentItem?.comment?.richSpanItems = tempComment.richSpanItems
                    commentItem?.comment?.createTime = tempComment.createTime
                }
            }
            detailSelectedPositionData.value = position
        }
    }

    /**
     * Acts only on the comment remembered by reportComment.
     */
    fun updateCommentById(commentId: Long, helper: EventHelper) {
        pendingComment?.let {
            if (commentId == it.id) {
                updateComment(it, helper)
            }
        }
    }

    // Resolves the ranges that have no id yet; false as soon as one of them fails
    suspend fun checkRichContentResolved(richItems: List<RichContent>): Boolean {
        // All resolutions are started before any is awaited, so they run together; the awaits then
        // go in list order and return false at the first failure, leaving the rest running.
        val pendingItems = ArrayList<Deferred<Boolean>>()
        richItems.forEach {
            if (it.id <= 0) {
                pendingItems.add(resolveRichItem(it))
            }
        }
        pendingItems.forEach {
            if (!it.await()) {
                return false
            }
        }
        return true
    }

    /**
     * Only ranges of type 0 whose name contains '#' need a hashtag id; every other range counts as
     * resolved. On success the id is written into the RichContent itself, so the span built from
     * it in postComment carries that id.
     */
    suspend fun resolveRichItem(item: RichContent): Deferred<Boolean> {
        return GlobalScope.async(AppDispatchers.main()) {
            if (item.type != 0) {
                return@async true
            }
            if (!item.name.contains('#')) {
                return@async true
            }
            item.name?.let { title ->
                // 需要解析topicId
                val result = feedRepository.resolveHashtag(title, "").await()
                if (result.isResolved) {
                    item.id = result.hashtagId
                    true
                } else {
                    // 解析id失败
                    false
                }
            } ?: true
        }
    }

    /**
     * Resolves pending hashtags, turns each rich range into a UgcRichSpan with length end minus
     * start, and sends the comment or repost. Type 0 ranges starting with '@' become kind 1 and
     * those starting with '#' kind 2; other type 0 ranges are dropped, and any non-zero type
     * becomes kind 3.
     */
    override fun postComment(content: CommentContent, tempComment: Comment?) {
        val spanList = content.richRanges ?: emptyList()
        val richList = arrayListOf<UgcRichSpan>()//精确到顶级Span，发送给后台
        CoroutineScope(AppDispatchers.main()).launch {
            // When a hashtag cannot be resolved nothing is posted and no placeholder is created.
            if (!checkRichContentResolved(spanList)) {
                return@launch
            }
            // Span offsets refer to the untrimmed input while the request sends trimmed text, so
            // every start is shifted back by the number of leading characters trim removed. For example, "
            // @amy hi" has length 9 and trims to 7, so trimCount is 2 and a mention starting at 2
            // is sent as starting at 0.
            var trimCount: Int =
                content.text.length - content.text.trimStart().length //按照 trim 的length 去Process rich span start idx

            // Each start is shifted by trimCount as described above; lengths are unaffected by the
            // trim.
            spanList.forEach { richContent ->
                if (richContent.type == 0) {
                    if (richContent.name.startsWith("@")) {
                        richList.add(
                            UgcRichSpan(
                                1,
                                richContent.start - trimCount,
                                richContent.end - richContent.start,
                                userInfo = richContent.id
                            )
                        )
                    } else if (richContent.name.startsWith("#")) {
                        richList.add(
                            UgcRichSpan(
                                2,
                                richContent.start - trimCount,
                                richContent.end - richContent.start,
                                richContent.id
                            )
                        )
                    }
                } else {
                    richList.add(
                        UgcRichSpan(
                            3,
                            richContent.start - trimCount,
                            richContent.end - richContent.start,
                            richContent.id,
                            null
                        )
                    )
                }
            }

            // These gif values reach the success and failure events built from statisticHelper.
            statisticHelper?.putString("gif_id", content.mediaInfo?.gifId)
            statisticHelper?.putString("gif_tab", content.mediaInfo?.gifTab)
            statisticHelper?.putString("gif_search", content.mediaInfo?.gifSearch)

            sendCommentPayload(content, tempComment, richList)
        }
    }

    /**
     * Handles the plain comment path, whose placeholder buildComment already inserted. A null
     * result does nothing, so the row keeps its sending state. On success the count rises by one
     * whether or not the comment is a reply, for example 5 to 6.
     */
    private fun handleCommentResult(result: PostCommentResult?, tempComment: Comment) {
        result?.let {
            if (it.isSuccess) {
                updateCommentFields(tempComment, 0, it.serverComment)
                BuzzItemCache.getItem(buzzItem?.groupId ?: 0)?.let { gItem ->
                    val commentCount = gItem.commentCount + 1
                    buzzItem?.commentCount = commentCount
                    EventBus.getDefault().post(
                        BuzzEvents.CommentCountChangeEvent(
                            buzzItem?.groupId ?: 0,
                            buzzItem?.itemId ?: 0,
                            commentCount,
                            false
                        )
                    )
                }
                result.serverComment?.let { newComment ->
                    sendComment(
                        newComment, parentComment, EventHelper(statisticHelper, this.javaClass.name)
                    )
                }
            } else {
                // Marks the row failed; the message and status passed on decide which toast
                // sendComment shows.
                updateCommentFields(tempComment, 2)
                sendComment(
                    tempComment, parentComment,
                    EventHelper(statisticHelper, this.javaClass.name), result.message, result.status
                )
            }
        }
    }

    /**
     * Handles the repost path: on success it also adds the placeholder through updateCommentList,
     * posts CommentAddedEvent and CommentPublishedEvent, and raises the post's count only when the
     * comment is not a reply.
     */
    private fun handleResult(
        result: PostCommentResult?,
        tempComment: Comment
    ) {
        result?.let {
            if (it.isSuccess) {
                updateCommentFields(tempComment, 0, it.serverComment)
                updateCommentList(tempComment)
                // 发评论成功
                EventBus.getDefault().post(CommentAddedEvent(tempComment))
                EventBus.getDefault().post(CommentPublishedEvent())
                if (parentComment == null) {
                    BuzzItemCache.getItem(buzzItem?.groupId ?: 0)?.let { gItem ->
                        val commentCount = gItem.commentCount + 1
                        buzzItem?.commentCount = commentCount
                        EventBus.getDefault().post(
                            BuzzEvents.CommentCountChangeEvent(
                                buzzItem?.groupId ?: 0,
                                buzzItem?.itemId ?: 0,
                                commentCount,
                                false
                            )
                        )
                    }
                }

                statisticHelper?.let {
                    EventSender.send(BuzzStatEvents.CommentSuccess(it), AppInit.sApplication)
                }
                // The relation label is put on statisticHelper after CommentSuccess has been sent.
                val relation = buzzItem?.user?.relationship
                statisticHelper?.let {
                    it.putString("comment_relation_label", RelationshipViewUtils.getRelationLabel(relation))
                }


                result.serverComment?.let { newComment ->
                    sendComment(
                        newComment, parentComment, EventHelper(statisticHelper, this.javaClass.name)
                    )
                }
            } else {
                updateCommentFields(tempComment, 2)
                sendComment(
                    tempComment, parentComment,
                    statisticHelper ?: EventHelper(null, "comment"), result.message, result.status
                )
            }
        }
    }

    /**
     * Builds the local placeholder shown while a comment is sent and inserts it into the lists
     * straight away; it is only called when no earlier placeholder is being retried.
     */
    private fun buildComment(content: CommentContent, w: Int = 220, h: Int = 220): Comment {
        // create temp model
        val tempComment = Comment()

        // mock an id for temp comment, raise id counter
        Comment.tempIdCounter += 1
        // Each placeholder takes the next value of the shared counter, so updateCommentFields can
        // find its row again by id.
        tempComment.id = Comment.tempIdCounter

        // link to the comment being replied to
        tempComment.replyToCommentId = parentComment?.id ?: 0

        // temp info
        tempComment.text = content.text.trim()
        tempComment.imageUrl = content.mediaInfo?.url
        tempComment.userId = SpipeData.instance().userId
        // Falls back to the screen name when the user name is empty.
        tempComment.userName =
            if (!TextUtils.isEmpty(SpipeData.instance().userName)) SpipeData.instance().userName else SpipeData.instance().screenName
        tempComment.avatarUrl = SpipeData.instance().avatarUrl
        tempComment.userAuthInfo = SpipeData.instance().authorInfoJson

        // send state
        tempComment.sendState = 1
        // image
        content.mediaInfo?.url?.let { input ->
            tempComment.images = listOf(BzImage.create(input, content.mediaInfo?.isGif ?: false, w, h))
        }

        // keep the input content for a later retry
        tempComment.pendingContent = content

        // Inserted before the request, so the user sees the comment with its sending state at
        // once.
        updateCommentList(tempComment, true)
        return tempComment
    }

    /**
     * A plain comment is sent as trimmed text with its media; a missing width or height is sent as
     * 220. A repost builds the text from the input, then "//@", the quoted author's name, ":" and
     * the quoted text, adding one mention span for the author and shifting the quoted text's own
     * spans.
     */
    private suspend fun sendCommentPayload(
        content: CommentContent,
        tempComment: Comment?,
        list: ArrayList<UgcRichSpan>
    ) {
        if (!content.isRepost) {
            val comment = tempComment ?: buildComment(
                content,
                content.mediaInfo?.width ?: 220,
                content.mediaInfo?.height ?: 220
            )

            // A null return from postComment makes result null, which handleCommentResult ignores.
            val result = feedRepository.postComment(
                buzzItem?.groupId ?: 0, buzzItem?.itemId ?: 0,
                cursorId,
                content.text.trim(),
                content.mediaInfo?.url,
                list,
                parentComment,
                content.mediaInfo?.isSticker ?: false,
                content.mediaInfo?.gifId,
                content.mediaInfo?.gifTitle,
                content.mediaInfo?.width ?: 220, content.mediaInfo?.height ?: 220,
                content.mediaInfo?.gifTab,
                content.mediaInfo?.gifSearch,
                content.mediaInfo?.gifRequestId,
                statisticHelper?.getString("enter_from"),
                statisticHelper?.getString("category_name")
            )?.await()
            handleCommentResult(result, comment)
        } else {
            val repostCount = buzzItem?.repostCount ?: 0
            val postContent = StringBuilder(content.text.trim())
            val parentComment1 = parentComment
            if (parentComment1 != null) {
                // After "//@" is appended, length minus 1 is the index of the '@'. For input
                // "nice", length 7 puts the '@' at 6; a name "amy" gives a span of length 4
                // covering "@amy".
                postContent.append("//@")
                val len = parentComment1.userName?.length
                if (len != null) {
                    list.add(
                        UgcRichSpan(
                            1,
                            postContent.length - 1,
                            len + 1,
                            userInfo = parentComment1.userId
                        )
                    )
                }

                // After "amy:" the text is 11 long, so spans of the quoted text are shifted by 11.
                postContent.append(parentComment1.userName).append(":")// 拼接评论人的昵称
                parentComment1.richSpanItems?.let {
                    appendRichSpans(
                        postContent.length,
                        it,
                        list
                    )
                }
                postContent.append(parentComment1.text)
            } else {
                // Nothing is quoted when the post's comment count is null; the "//@author:" prefix
                // is only added when the post has been reposted at least once.
                buzzItem?.commentCount?.let { _ ->
                    if (repostCount > 0) {
                        postContent.append("//@")
                        val atUser = buzzItem?.user
                        val len = atUser?.name?.length
                        if (atUser != null && len != null) {
                            list.add(
                                UgcRichSpan(
                                    1,
                                    postContent.length - 1,
                                    len + 1,
                                    userInfo = atUser.userId
                                )
                            )
                        }

                        postContent.append(atUser?.name).append(":")// 拼接回帖人的昵称
                        buzzItem?.richSpan?.items?.let {
                            appendRichSpans(
                                postContent.length,
                                it,
                                list
                            )
                        }
                    }
                    postContent.append(buzzItem?.content)// 拼接buzz的信息
                }
            }

            // A placeholder built here has the default 220 by 220 image size.
            val tempComment1 = tempComment ?: buildComment(content)
            // The first id is the origin item's group id when the post is itself a repost,
            // otherwise the post's own group id.
            val result = feedRepository.repostWithComment(
                buzzItem?.originItem?.groupId ?: buzzItem?.groupId ?: 0,
                buzzItem?.groupId ?: 0,
                buzzItem?.itemId ?: 0,
                parentComment?.id ?: 0,
                postContent.toString(),
                list
            )?.await()
            handleResult(result, tempComment1)
        }
    }

    /**
     * Copies the quoted text's spans, shifted by start: type 1 as a mention, 2 as a hashtag, 3 as
     * a link with its preview; any other type yields null and is skipped. For example, start 11
     * and an item at 0 with length 4 gives a span at 11 with length 4.
     */
    private fun appendRichSpans(start: Int, spans: List<RichSpan.RichSpanItem>, list: ArrayList<UgcRichSpan>) {
        spans.forEach { item ->
            list.add(
                when (item.type) {
                    1 -> UgcRichSpan(1, start + item.start, item.length, userInfo = item.userId)
                    2 -> UgcRichSpan(
                        2,
                        start + item.start,
                        item.length,
                        hashtag = item.hashtagId
                    )
                    3 -> UgcRichSpan(
                        3,
                        start + item.start,
                        item.length,
                        description = item.urlPreviewInfo?.let { CommentUtils.toLinkPreview(it) }
                    )
                    else -> null
                } ?: return@forEach
            )
        }
    }

    /**
     * The id of the comment replied to keys the detail map. When no detail model exists for it, only the
     * content list changes.
     */
    private fun updateCommentList(updateComment: Comment? = null, buzzEvent: Boolean = true) {
        // A null comment changes nothing.
        updateComment ?: return

        // 更新评论list
        if (buzzEvent) {
            commentListData.value?.let {
                it.addComment(updateComment)
                if (updateComment.replyToCommentId != 0L) {
                    // Replies are also attached under their root comment; replyType 1 is passed to
                    // addReply as a flag.
                    it.addReply(updateComment, updateComment.replyType == 1)
                }
                // The row's index, -1 when not found, is stored on the model for the list to
                // scroll to.
                val selectedPosition =
                    it.items.indexOfFirst { payload -> payload is CommentItem && payload.comment.id == updateComment.id }
                it.selectedPosition = selectedPosition
                commentListData.value = it
            }
        }

        // 更新评论详情list
        detailDataMap[updateComment.replyToCommentId]?.value?.let {
            if (detailDataMap[updateComment.replyToCommentId] == null) {
                return@let
            }
            var selectedPosition = -1
            it.addComment(updateComment)
            it.items.indexOfFirst { item ->
                item is CommentItem && item.comment.id == updateComment.id
            }.also { position ->
                selectedPosition = position
            }
            it.selectedPosition = selectedPosition
            detailDataMap[updateComment.replyToCommentId]?.value = it
        }
    }

    /**
     * A null groupName means success: the rich text is parsed and a post event sent. Otherwise
     * groupName carries the server message, a toast is chosen and a failure event is sent with the
     * status, or "" when it is null.
     */
    private fun sendComment(
        comment: Comment,
        parentComment: Comment?,
        eventHelper: EventHelper,
        groupName: String? = null,
        status: String? = null
    ) {
        if (groupName == null) {
            comment.richText = ServiceManager.getService(RichTextService::class.java).parse(comment.text)
            RtPostCommentEvent(comment, parentComment, eventHelper).send()
        } else {
            // Status "status_1" gets its own message; other failures show either a post-failed or
            // a network-error toast, depending on connectivity.
            if (status == "status_1") {
                Toaster.show(R.string.comment_post_status_error, 1)
            } else {
                if (NetworkUtils.isNetworkAvailable(AppInit.sApplication)) {
                    Toaster.show(R.string.comment_post_failed, 1)
                } else {
                    Toaster.show(R.string.network_error, 0)
                }
            }
            comment.richText = ServiceManager.getService(RichTextService::class.java).parse(comment.text)
            RtPostCommentFailEvent(
                comment,
                parentComment,
                eventHelper,
                groupName,
                status ?: ""
            ).send()
        }
    }

    /**
     * Remembers the comment so updateCommentById can remove it later, then opens the report page
     * with the comment, group, author and login flag appended as query parameters, and logs a
     * report event.
     */
    fun reportComment(comment: Comment, eventHelper: EventHelper) {
        pendingComment = comment
        val isLogin = if (HeloAccountManager.isLoggedIn()) 1 else 0
        var name = ""
        try {
            // On an encoding failure, name stays empty in the URL.
            name = URLEncoder.encode(comment.userName, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        val url = "${ReportUrlProvider.getReportUrl()}&type=comment" +
            "&comment_id=${comment.id}&group_id=${comment.groupId}" +
            "&name=$name&user_id=${comment.userId}" +
            "&helo_login=${isLogin}"
        Router.open(url)
        eventHelper.putLong("comment_id", comment.id)
        eventHelper.putString("report_type", "comment")
        AsyncEventDispatcher.send(
            AppInit.sApplication,
            BuzzStatEvents.ReportComment(eventHelper)
        )
    }

    /**
     * Placeholder comments cannot be dugg and return false with a toast. Otherwise the digg state
     * flips locally before the action is sent, and the callback ignores the server's answer, so
     * the local state is not rolled back.
     */
    fun diggComment(comment: Comment): Boolean {
        if (CommentUtils.isLocalComment(comment)) {
            Toaster.show(R.string.comment_not_sent_yet, 0)
            return false
        }

        val isDigg = !comment.isDigg
        comment.updateDiggState(isDigg, ServiceManager.getService(AccountService::class.java).userId)
        if (isDigg) {
            comment.userDigg = 1
        } else {
            comment.userDigg = 0
        }
        val eventName = if (isDigg) "digg" else "undigg"
        actionRepository.sendAction(
            eventName,
            comment.id,
            SpipeItem(ItemType.BUZZ, buzzItem?.groupId ?: 0, 0, 0),
            ActionCallback { }
        )
        return true
    }

    /**
     * Edits the model in place and reassigns it so observers redraw.
     */
    fun hideComment(comment: Comment) {
        commentListData.value?.let {
            it.hideComment(comment)
            commentListData.value = it
        }
    }

    /**
     * Retries a failed comment: the row goes back to sending, and its saved input is posted again
     * with the same comment, so no new placeholder is built. Without saved CommentContent the row
     * stays at 1.
     */
    fun reviewComment(comment: Comment) {
        updateCommentFields(comment, 1)
        (comment.pendingContent as? CommentContent)?.let {
            postComment(it, comment)
        }
    }

    fun removeComment(comment: Comment) {
        commentListData.value?.let {
            it.removeComment(comment)
            commentListData.value = it
        }
    }

    /**
     * Reply loading for the root list is delegated to CommentRepliesLoader on the IO dispatcher.
     */
    fun loadReplies(parentComment: Comment) {
        CoroutineScope(AppDispatchers.io()).launch {
            CommentRepliesLoader(this@CommentViewModel, parentComment).load()
        }
    }

    fun loadCommentList() {
        CoroutineScope(AppDispatchers.io()).launch {
            // The offset of the current model, 0 when there is none, marks the first page.
            val offset = getCommentListData().value?.offset ?: 0
            val result = feedRepository.loadComments(
                getCommentListData().value,
                offset,
                buzzItem?.itemId ?: 0,
                buzzItem?.groupId ?: 0,
                buzzItem?.topCommentId ?: 0,
                minCursor = minCursor,
                maxCursor = maxCursor,
                cursorId = cursorId
            ).await()
            // on the first page, record how many replies each root comment already shows
            if (offset == 0) {
                // On the first page each root comment records how many replies it already shows,
                // and ids with more replies than shown are marked. For example, a replyCount of 7
                // with 2 embedded replies records 2 and marks the id.
                result.loadedItems.filterIsInstance<RootCommentItem>().forEach { item ->
                    if (item.comment.isRoot) {
                        val replyCount = item.comment.replies?.size ?: 0
                        result.shownReplyCounts[item.comment.id] = replyCount
                        if (item.comment.replyCount > replyCount) {
                            result.moreReplyIds.add(item.comment.id)
                        }
                    }
                }
            }
            getCommentListData().postValue(result)
        }
    }

    fun finishLoadMore() {
        commentListData.value?.let {
            it.isLoadingMore = false
            commentListData.value = it
        }
    }

    /**
     * Empties every reply list but keeps the map entries, so observers stay attached;
     * parentComment is left as it is.
     */
    fun clearDetailData() {
        detailDataMap.values.forEach {
            it.value = null
        }
        detailEventHelper = null
    }

    /**
     * True when the post's config says comments are not restricted; a missing post or config
     * counts as restricted. Otherwise the origin item decides, and with no origin the result is
     * false.
     */
    fun hasCommentPermission(): Boolean {
        return !(buzzItem?.config?.isCommentRestricted ?: true) || (buzzItem?.originItem?.let {
            BuzzItemUtils.allowsComment(
                it
            )
        } ?: false)
    }

    /**
     * Give outside code read access to the private repository and cursor id.
     */
    companion object {
        fun getListRepository(viewModel: CommentViewModel): CommentRepository = viewModel.feedRepository

        fun getCursorIdOf(viewModel: CommentViewModel): Long = viewModel.cursorId
    }
}
