package com.ss.android.buzz

import android.content.Context
import com.ss.android.application.article.article.Article
import com.ss.android.application.subscribe.SubscribeItem
import org.json.JSONObject

/**
 * The legacy Article that share and detail actions work on: ids, texts, urls, counts and the
 * viewer's state (the like state through the Article's own ext JSON); imprId, when given, stands
 * for the article's own impression id.
 */
fun ArticleModel.toArticle(context: Context, imprId: String?, hasVideo: Boolean): Article {
    val model = this
    return Article(groupId, itemId, aggrType).apply {
        mImprId = imprId ?: model.imprId.toString()
        mMediaId = model.mediaId ?: 0
        mArticleClass = articleClass
        mArticleType = articleType
        mTitle = title
        mSource = sourceName
        mAbstract = abstractText
        mShareUrl = shareUrl
        mArticleUrl = articleUrl
        mDisplayUrl = displayUrl
        mPublishTime = publishTime
        mHasVideo = hasVideo
        mDiggCount = digNum
        mBuryCount = buryNum
        mCommentCount = commentNum
        mUserDigg = userDig == 1
        mUserBury = userBury == 1
        mUserRepin = userRepin == 1
        mActionControl = actionControl
        mMyPostPinStatus = myPostPinStatus
        mAuthorName = user?.name
        mAuthorId = user?.userId?.toString() ?: ""
        mUserSubscription = isFollowed
        mSubscribeItem = SubscribeItem().also {
            it.mediaId = user?.userId ?: 0
            it.setMediaName(user?.name)
            it.setFollowState(isFollowed)
        }
        mLogPb = logPb
        mHasRepost = if (ArticleUtils.isRepost(model)) 1 else 0
        mRepostDeleted = if (ArticleUtils.isRepostDeleted(model)) 1 else 0
        mDeleted = ArticleUtils.deleteStatus(model)
        initialStatus = initStatus ?: 0
        parseExtJson(context, JSONObject().put("user_like", userDig == 1).put("like_count", digNum))
    }
}

/**
 * Whether the post no longer exists: the server sends it back marked deleted.
 */
fun ArticleModel.isNotFoundPost(): Boolean = delete == 1
