/*
 * Starts a repost of a feed article, either by opening the repost editor or by publishing a
 * text-free "fast" repost at once. Both entry points first put the comment-repost config and the
 * author's follow state into the shared EventParamHelper and may send a repost click event. They
 * then reach startUgcPublish, which builds a UgcRepostBundle from the clicked article and its root
 * article. The final routing or publish call runs in a GlobalScope coroutine on the current
 * FragmentActivity.
 */
package com.ss.android.buzz.card.babe.actionbar

import android.os.SystemClock
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.loadFirst
import com.bytedance.i18n.ugc.publish.UgcPublishService
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.router.api.UgcRouter
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.ss.android.app.IAppContextProvider
import com.ss.android.application.app.core.AppData
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.articledetail.webview.ArticleChecker
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.buzz.stripRangedText
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

object RepostActionHelper {

    /**
     * Puts nothing when the article has no user; a cached follow state of null or false is written
     * as 0.
     */
    private fun putFollowState(articleModel: ArticleModel, clickHelper: EventParamHelper) {
        val user = articleModel.user ?: return
        clickHelper.putInt("is_followed", if (FollowStateCache.getFollowState(user.userId) == true) 1 else 0)
    }

    /**
     * Editor path: logs a "with_text" click, then opens the editor; the result is always false
     * because every return in startUgcPublish is false.
     */
    fun handleRepostClick(
        articleModel: ArticleModel,
        eventParamHelper: EventParamHelper
    ): Boolean {
        eventParamHelper.putInt("with_comment", BuzzSPModel.buzzCommentRepostConfig.value.repostWithComment ?: 0)
        putFollowState(articleModel, eventParamHelper)
        sendRepostEvent(articleModel, eventParamHelper, false)
        return startUgcPublish(articleModel, eventParamHelper, false)
    }

    /**
     * Fast-repost path: it does nothing if the article fails the availability check or the current
     * activity is not a FragmentActivity.
     */
    fun performRepost(articleModel: ArticleModel, eventParamHelper: EventParamHelper) {
        val context = IAppContextProvider::class.java.loadFirst().application
        if (ArticleChecker.isArticleAvailable(context, articleModel)) {
            val appData = AppData.inst()
            val activity = (appData.currentActivity as? FragmentActivity) ?: return
            // The repost params and publish run only inside the login callback.
            AccountServiceHolder.requireLogin(activity, "repost button") {
                addRepostParams(true, articleModel, eventParamHelper)
            }
        }
    }

    /**
     * The click event is sent only when the article's action control allows reposting and
     * ArticleUtils does not mark it restricted.
     */
    private fun sendRepostEvent(articleModel: ArticleModel, clickHelper: EventParamHelper, isFastRepost: Boolean) {
        if (articleModel.actionControl.resolveEnableRepost() && !ArticleUtils.isRestricted(articleModel)) {
            clickHelper.putString("repost_type", if (isFastRepost) "without_text" else "with_text")
            EventDispatcher.sendEvent(BuzzEvents.RtRepostClick(clickHelper))
        }
    }

    /**
     * With withoutText set, it sends a "without_text" click event before publishing; callers on
     * the editor path send their own event first.
     */
    private fun addRepostParams(
        withoutText: Boolean,
        articleModel: ArticleModel,
        clickHelper: EventParamHelper
    ) {
        clickHelper.putInt("with_comment", BuzzSPModel.buzzCommentRepostConfig.value.repostWithComment ?: 0)
        putFollowState(articleModel, clickHelper)
        if (withoutText) {
            sendRepostEvent(articleModel, clickHelper, true)
        }
        startUgcPublish(articleModel, clickHelper, withoutText)
    }

    private fun startUgcPublish(
        article: ArticleModel,
        clickHelper: EventParamHelper,
        withoutText: Boolean
    ): Boolean {

        // Only the editor path caches the article, and it caches the root article when the clicked
        // one is itself a repost.
        if (!withoutText) {
            (if (article.repostArticle != null) article.repostArticle else article)?.let {
                ArticleCache.cacheArticle(it.groupId, it, true)
            }
        }

        // The same timestamp marks both the publish-page enter start and the trace start, so both
        // durations share one origin.
        val startTime = SystemClock.elapsedRealtime()
        val clickPos = clickHelper.getString("action_position", "channel")
        val uiHelper = EventParamHelper(clickHelper, clickPos)
        uiHelper.putString("ugc_publish_page_enter_from", clickPos)
        uiHelper.putLong("ugc_publish_page_enter_start_time", startTime)
        uiHelper.putString("ugc_publish_type", UgcType.REPOST.publishType)
        uiHelper.putString("ugc_click_by", clickPos)
        uiHelper.putLong("ugc_trace_start_time", startTime)

        val appData = AppData.inst()
        // Without a FragmentActivity nothing is built or launched.
        val activity = appData.currentActivity as? FragmentActivity ?: return false

        // A repost of a repost points at its root, so the root never becomes a nested repost.
        val origin = if (article.repostArticle != null) article.repostArticle!! else article
        val (canSetRepostContent, repostBundle) = buildRepostBundle(article, origin, clickHelper)

        // The coroutine is not tied to the activity's lifecycle and may finish after the caller
        // returns.
        GlobalScope.launch {
            startRepost(activity, repostBundle, uiHelper, clickPos, canSetRepostContent, withoutText)
        }

        return false
    }

    /**
     * Opens the repost editor with the bundle, or with withoutText publishes the repost at once.
     */
    suspend fun startRepost(
        activity: FragmentActivity,
        repostBundle: UgcRepostBundle,
        uiHelper: EventParamHelper,
        clickPos: String,
        canSetRepostContent: Boolean,
        withoutText: Boolean
    ) {
            // This trace id is written to uiHelper on both paths, although the editor path passes
            // its own UgcTraceParams to the router.
            val traceParams = UgcTraceParams(
                ugcType = UgcType.REPOST_WITHOUT_TEXT,
                clickBy = clickPos
            )
            uiHelper.putString("trace_id", traceParams.traceId)

            if (!withoutText) {
                // The editor type depends on the useNewRepostStyle preference.
                val type = if (BuzzSPModel.useNewRepostStyle.value) UgcType.REPOST_WITH_TEXT else UgcType.REPOST
                UgcRouter::class.java.loadFirst().openRepost(
                    fragmentActivity = activity,
                    ugcTraceParams = UgcTraceParams(
                        ugcType = type,
                        clickBy = clickPos
                    ),
                    ugcRepostBundle = repostBundle,
                    eventParamHelper = uiHelper,
                    ugcRouterParams = UgcRouterParams().apply {
                        // Each permission is 1 when its flag is true and 3 otherwise, e.g. a
                        // bundle with canPublish false gives sharePermission 3.
                        permission = BuzzGroupPermission(
                            commentPermission = if (canSetRepostContent) 1 else 3,
                            sharePermission = if (repostBundle.canPublish) 1 else 3,
                            savePermission = if (repostBundle.canEdit) 1 else 3
                        )
                    }
                )
                return
            }

            // 快速转发
            val deferred = UgcPublishService::class.java.loadFirst().publishRepost(
                traceParams = traceParams,
                repostParams = UgcPublishRepostParams(
                    repostBundle = repostBundle
                ),
                eventHelper = uiHelper
            )
            // Suspends until the publish service finishes; only a failed result reaches the toast
            // below.
            val result = deferred.await()
            if (result.isSuccess) {
                return
            }

            // 快速转发失败
            ToastUtils.show(activity.applicationContext.getString(R.string.aqx), Toast.LENGTH_LONG)
    }

    /**
     * Returns whether the clicked article allows reposting, paired with the bundle; origin is the
     * root article, or the article itself when it is not a repost.
     */
    private fun buildRepostBundle(
        article: ArticleModel,
        origin: ArticleModel,
        clickHelper: EventParamHelper
    ): Pair<Boolean, UgcRepostBundle> {
        val application = IAppContextProvider::class.java.loadFirst().application
        val repostArticle = origin
        val rtGroupId = repostArticle.groupId
        val groupId = article.groupId
        val hasRepostArticle = article.repostArticle != null

        // Only a repost carries its own text and spans into the new content, and a plain article
        // starts with empty text.
        val rtContent = if (hasRepostArticle) {
            article.getDisplayTitle()
        } else {
            ""
        }
        val rtRichSpan = if (hasRepostArticle) {
            article.richSpan?.items?.toMutableList() ?: ArrayList()
        } else {
            ArrayList()
        }
        // Author of the reposting article, used in the "//@name:" prefix.
        val originUserScreenName = (if (hasRepostArticle) article.user else null)?.name ?: ""

        // The cover falls back from large cover to middle cover to the root author's avatar, and
        // may end up null.
        var originCoverUrl = if (repostArticle.largeCoverUrl != null) {
            repostArticle.largeCoverUrl
        } else {
            if (repostArticle.middleCoverUrl != null) {
                repostArticle.middleCoverUrl
            } else {
                repostArticle.user?.avatar
            }
        }

        val enterFrom = clickHelper.getString("action_position", "channel")
        // A blank root title is replaced by "@name " plus a string resource, with "unknown" when
        // the root has no user.
        val title = if (repostArticle.richTitle.isBlank()) {
            "@${repostArticle.user?.name ?: "unknown"} ${application.getString(R.string.nu)}"
        } else {
            repostArticle.richTitle
        }
        val repostArticleRichSpan: List<RichSpan.RichSpanItem> = repostArticle.richSpan?.items ?: emptyList()

        val originTitle = stripRangedText(rtContent, rtRichSpan)
        // No prefix only when the text is blank and the article is not itself a repost
        val useDefault = originTitle.isBlank() && !hasRepostArticle
        val useRepostAnnounce = !useDefault
        // With name "ann" the prefix is "//@ann:" (7 chars), so a span at 0 in the old text moves
        // to 7.
        val announce = "//@$originUserScreenName:"
        val canSetRepostContent = BuzzSPModel.buzzCommentRepostConfig.value.repostWithComment ?: 0
        val repostTitle = if (useRepostAnnounce) {
            announce + originTitle
        } else {
            originTitle
        }
        val rtRichContents = ArrayList<TitleRichContent>()
        // Each span of the reposting article is copied with its start shifted past the prefix when
        // one is used.
        rtRichSpan.forEach {
            // 原文span
            val newSpanStart = if (useRepostAnnounce) {
                it.start + announce.length
            } else {
                it.start
            }

            // Mentions and hashtags keep their id, or 0 when missing; links carry preview title,
            // first thumbnail URL and target URL.
            val richContent = if (it.isAtUser || it.isMention) {
                TitleRichContent.CREATOR.create(
                    text = null,
                    start = newSpanStart,
                    length = it.length,
                    id = it.userId ?: 0L
                )
            } else {
                if (it.isLink) {
                    val link = it.urlPreviewInfo
                    TitleRichContent.CREATOR.createLink(
                        text = " Link",
                        start = newSpanStart,
                        length = it.length,
                        name = link?.title ?: "",
                        icon = link?.thumb?.urlList?.firstOrNull()?.url ?: "",
                        ugcText = link?.url
                    )
                } else if (it.isHashtag) {
                    TitleRichContent.CREATOR.create(
                        text = null,
                        start = newSpanStart,
                        length = it.length,
                        id = it.hashtagId ?: 0L
                    )
                } else null
            }
            // Spans of any other kind are dropped.
            richContent?.let { content -> rtRichContents.add(content) }
        }
        // The added mention starts at index 2, the "@", and has length name+1, so for "ann" it
        // covers "@ann" at 2..5.
        if (useRepostAnnounce) {// 转发语
            rtRichContents.add(
                TitleRichContent.CREATOR.create(
                    text = null,
                    start = 2,
                    length = originUserScreenName.length + 1,
                    id = article.user?.userId ?: 0L
                )
            )
        }

        // Root fields describe the original article, and the rest describe the clicked article
        // plus the click context.
        val extraData = JSONObject().apply {
            put("root_gid", repostArticle.groupId)
            put("root_article_class", repostArticle.articleClass.lowercase(Locale.getDefault()))
            put("repost_level", article.repostLevel)

            put("group_id", article.groupId)
            put("impr_id", article.imprId)
            put("item_id", article.itemId)
            put("media_id", article.mediaId)
            put("media_name", article.user?.name)
            put("media_type", article.user?.mediaType)

            put("enter_from", clickHelper.getParam("enter_from"))
            put("category_name", clickHelper.getParam("category_name"))
            put("view_tab", clickHelper.getParam("view_tab"))

            // In that app variant a "long_article" class from the click params overrides the
            // article's own class.
            val isHeloBabe = IAppContextProvider::class.java.loadFirst().isHeloBabe()
            if (isHeloBabe && clickHelper.getString("article_class", "") == "long_article") {
                put("article_class", "long_article")
            } else {
                put("article_class", article.articleClass.lowercase(Locale.getDefault()))
            }
        }
        val richContents = rtRichContents

        val bundle = UgcRepostBundle(
            rootGroupId = rtGroupId, // 原文组ID
            repostGroupId = groupId, // 点击转发的文章组ID
            content = repostTitle, // 转发后的文本，已经组装
            contentRichSpanItems = richContents, // 转发文本的span
            rootContent = title, // 原贴标题
            rootContentRichSpanItems = repostArticleRichSpan, // 原文的标题Span
            rootCoverUrl = originCoverUrl, // 原文封面
            images = emptyList(),
            source = enterFrom, // 来源
            eventExtraData = extraData.toString(), // 数据整合
            logPb = "",
            canSetRepostContent,
            rootListStyle = repostArticle.listStyle,
            rootUserName = repostArticle.user?.name ?: "",
            canPublish = repostArticle.actionControl.canPublish,
            canEdit = repostArticle.actionControl.canEdit,
            rootItemId = repostArticle.itemId,
            rootAggrType = repostArticle.aggrType
        )
        // The Boolean reflects the clicked article's repost flag, while the bundle's own setting
        // holds the Int comment-repost config.
        return article.actionControl.resolveEnableRepost() to bundle
    }
}
