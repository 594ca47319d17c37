/*
 * Turns share requests from feeds, action bars, profiles and UGC posts into an Article and passes
 * it to an ArticleActionHelper. Each entry point follows the same order: check that the activity
 * is an AbsActivity (and, for articles, that the item is an ArticleModel), create the helper,
 * apply flag, action-bar position and follow source, build the Article with its shareType and
 * shareModel, then call showAction, showFeedAction or setShareSection. Setup happens before the
 * Article is built, so a conversion failure leaves a configured helper that is never shown. The
 * only stored state is shareService, which shareItem uses to send SpipeItem shares straight to a
 * channel.
 */
package com.ss.android.application.article.share

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.refactor.article.ArticleShareItem
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.link.onelink.OneLinkSchemeHelper
import com.ss.android.application.sharing.ShareChannelManager
import com.ss.android.application.sharing.ShareTracker
import com.ss.android.application.ugc.sharechallenge.ShareUgcChallengeInner
import com.ss.android.base.AppSettings
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.BuzzTagMarker
import com.ss.android.buzz.ShareSwitches
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.more.ProfileShareData
import com.ss.android.buzz.share.settings.BuzzShareModel
import com.ss.android.coremodel.CoreModelItem
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.statistic.asyncevent.toEventV3Name
import com.ss.android.framework.statistic.EventTypes
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.share.ShareBase
import com.ss.android.share.ShareContent
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.utils.JsonUtils
import id.co.quavinia.R
import org.json.JSONException

/**
 * Bound through ServiceBinding to DetailActionHelper, the interface whose methods are overridden
 * below.
 */
@ServiceBinding(value = DetailActionHelper::class)
class BuzzShareHandler : DetailActionHelper {

    /**
     * Created once per handler from the ShareTracker service, using the application instance
     * rather than any activity.
     */
    var shareService: ShareChannelManager = ServiceFactory.getService(ShareTracker::class.java).createManager(BaseApplication.getInstance())

    override fun shareItem(type: Int, item: CoreModelItem) {
        // Items that are not SpipeItem are ignored without any feedback.
        if (item is SpipeItem) {
            shareService.handleShare(type, item)
        }
    }

    /**
     * Writes position, up to three media fields from the author's media-info JSON, and viewer_from
     * into the caller's params. A null user, JSON string or parsed map skips only the media
     * fields. For example, media info holding only media_type yields position, media_type and
     * viewer_from.
     */
    private fun appendMediaParams(articleModel: ArticleModel, position: DetailActionParams, eventParamHelper: EventParamHelper) {
        eventParamHelper.put("position", position.toEventV3Name())
        val user = articleModel.user
        if (user != null) {
            val json = user.getMediaInfoJson()
            if (json != null) {
                val jsonMap = JsonUtils.parseToMap(json)
                if (jsonMap != null) {
                    val mediaTypeValue = jsonMap.get("media_type")
                    if (mediaTypeValue != null) {
                        // Values go in through toString, so a numeric JSON value such as 3 is
                        // stored as "3".
                        eventParamHelper.put("media_type", mediaTypeValue.toString())
                    }
                    val mediaCategoryValue = jsonMap.get("media_category_1")
                    if (mediaCategoryValue != null) {
                        eventParamHelper.put("media_category_1", mediaCategoryValue.toString())
                    }
                    val mediaCategoryValue2 = jsonMap.get("media_category_2")
                    if (mediaCategoryValue2 != null) {
                        eventParamHelper.put("media_category_2", mediaCategoryValue2.toString())
                    }
                }
            }
        }
        // Always written last, whether or not media info was found.
        eventParamHelper.put("viewer_from", "channel")
    }

    /**
     * An ArticleShareInfo returns its existing article unchanged, and groupId, itemId, userRepin
     * and actionControl are then ignored. Any other ShareBase gets a new Article built from the
     * ids, with the share's fields copied onto it.
     */
    private fun buildArticle(share: ShareBase, groupId: Long, itemId: Long, userRepin: Boolean, actionControl: ShareSwitches): Article {
        return if (share is ArticleShareInfo) share.article else {
            Article(groupId, itemId, 0).apply {
                applyShareInfo(share)
                mActionControl = actionControl
                mUserRepin = userRepin
                mShareCount = share.getShareCount()
                mMediaId = share.getMediaId()
                mImprId = share.getImprId()
                oneLinkScheme = share.getOneLinkScheme()
            }
        }

    }

    override fun shareProfile(activity: Activity, buzzProfile: BuzzProfile, extra: String?, position: DetailActionParams, eventParamHelper: EventParamHelper?) {
        // A non-AbsActivity caller gets no share and no error.
        if (!AbsActivity::class.java.isInstance(activity)) return
        // Profiles pass 203 here, while every article entry point passes 200.
        val shareActionHelper = ArticleActionHelper(activity as AbsActivity, eventParamHelper, 203)

        if (eventParamHelper != null) {
            // The log_extra value becomes the follow source, or an empty string when the key is
            // absent.
            shareActionHelper.setFollowSource(eventParamHelper.getString("log_extra", ""))
        }

        try {
            // A null userId throws here, and the catch below turns that into a skipped share.
            val userId = buzzProfile.userId!!
            val context: Application = ServiceFactory.getService(AppSettings::class.java).value
            // The user id fills the group id, the item id and, below, the media id.
            var article = Article(userId, userId, 0).apply {
                mShareUrl = buzzProfile.shareUrl
                mTitle = String.format(context.getString(R.string.ac4), buzzProfile.name)
                mAuthorName = buzzProfile.name
                mAuthorAvatar = ImageInfo(buzzProfile.avatarUrl, null).apply {
                    this.mLocalUri = buzzProfile.avatarUrl
                }
                mMediaId = userId
                mSearchId = buzzProfile.searchId
                mWrapType = 1
                // Reads as followings, a label, a dot, followers and another label, so 12
                // followings and 340 followers give "12 <label> · 340 <label>".
                mAuthorBriefIntro = buzzProfile.followingsCount.toString() + " " + context.getString(R.string.ac2) + " · " + buzzProfile.followersCount + " " + context.getString(R.string.ac1)
                mContent = buzzProfile.description
                authorVerify = buzzProfile.verify
                // The deep-link scheme is derived from the user id alone.
                oneLinkScheme = ServiceFactory.getService(OneLinkSchemeHelper::class.java).buildProfileScheme(userId)
                shareModel = ProfileShareData(buzzProfile)
                shareType = ShareType.PROFILE
                followCount = buzzProfile.followingsCount
                flowerCount = buzzProfile.followersCount
                backgroundUrl = buzzProfile.backgroundUrl
                pendantUrl = buzzProfile.avatarPendantUrl
            }

            // Reached only if every field assignment above succeeded.
            shareActionHelper.showAction(article, position)

        } catch (e: Exception) {
            // Sharing is skipped on any failure, including a missing user id
        }
    }

    override fun shareArticle(activity: Activity, iArticle: BuzzTagMarker, shareContent: ShareContent?, position: DetailActionParams, eventParamHelper: EventParamHelper?, flag: Boolean) {
        if (AbsActivity::class.java.isInstance(activity) && ArticleModel::class.java.isInstance(iArticle)) {
            val shareActionHelper = ArticleActionHelper(activity as AbsActivity, eventParamHelper, 200)
            shareActionHelper.setFlag(flag)
            if (eventParamHelper != null) {
                shareActionHelper.setFollowSource(eventParamHelper.getString("log_extra", ""))
            }
            val articleModel = iArticle as ArticleModel
            try {
                // The report flag is true only when the position equals EventTypes.REPORT. It is
                // passed into toArticle.
                val report = position == EventTypes.REPORT
                // toArticle can throw JSONException, which is printed and swallowed, so no action
                // is shown.
                val article = ArticleUtils.toArticle(articleModel, BaseApplication.getInstance(), shareContent, report).apply {
                    shareType = ShareType.ARTICLE
                    shareModel = ArticleShareItem(articleModel)
                }

                // The original ArticleModel is passed along with the converted Article.
                shareActionHelper.showFeedAction(article, position, articleModel)

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The conversion matches shareArticle. Here eventParamHelper is non-null, so the follow source
     * is always set, and the Article goes to setShareSection with the index instead of
     * showFeedAction.
     */
    override fun shareArticleAtIndex(activity: Activity, iArticle: BuzzTagMarker, shareContent: ShareContent?, index: Int, pagePosition: DetailActionParams, eventParamHelper: EventParamHelper, flag: Boolean) {

        if (AbsActivity::class.java.isInstance(activity) && ArticleModel::class.java.isInstance(iArticle)) {
            val articleModel = iArticle as ArticleModel
            val shareActionHelper = ArticleActionHelper(activity as AbsActivity, eventParamHelper, 200)
            shareActionHelper.setFlag(flag)
            shareActionHelper.setFollowSource(eventParamHelper.getString("log_extra", ""))

            try {
                val report = pagePosition == EventTypes.REPORT
                val article = ArticleUtils.toArticle(articleModel, BaseApplication.getInstance(), shareContent, report).apply {
                    shareModel = ArticleShareItem(articleModel)
                    shareType = ShareType.ARTICLE
                }

                shareActionHelper.setShareSection(article, index, pagePosition)

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    override fun shareArticleFromActionBar(activity: Activity, iArticle: BuzzTagMarker, shareContent: ShareContent?, position: DetailActionParams,
                                           actionbarPosition: String, eventParamHelper: EventParamHelper?, flag: Boolean) {
        if (AbsActivity::class.java.isInstance(activity) && ArticleModel::class.java.isInstance(iArticle)) {
            val articleModel = iArticle as ArticleModel
            val shareActionHelper = ArticleActionHelper(activity as AbsActivity, eventParamHelper, 200)
            shareActionHelper.setFlag(flag)
            // Unlike shareArticle, this path records the action-bar position on the helper.
            shareActionHelper.setActionBarPosition(actionbarPosition)
            if (eventParamHelper != null) {
                shareActionHelper.setFollowSource(eventParamHelper.getString("log_extra", ""))
            }
            if (eventParamHelper != null) {
                // This mutates the caller's params before conversion, so the media fields stay
                // added even when toArticle then fails.
                appendMediaParams(articleModel, position, eventParamHelper)
            }
            try {
                val report = position == EventTypes.REPORT
                val article = ArticleUtils.toArticle(articleModel, BaseApplication.getInstance(), shareContent, report).apply {
                    shareModel = ArticleShareItem(articleModel)
                    shareType = ShareType.ARTICLE
                }

                shareActionHelper.showFeedAction(article, position, articleModel)

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    override fun shareUgcContent(activity: Activity, shareSummary: ShareBase, groupId: Long, itemId: Long, userRepin: Boolean,
                                 position: DetailActionParams, actionControl: ShareSwitches, eventParamHelper: EventParamHelper?,
                                 flag: Boolean, songTitle: String?, songSinger: String?, songPosts: String?, songUrl: String?,
                                 challengeType: String?, topicModel: BuzzShareModel?, challengeModel: BuzzShareModel?, footballModel: BuzzShareModel?, voteModel: BuzzShareModel?) {
        // A non-AbsActivity caller gets no share and no error.
        if (!AbsActivity::class.java.isInstance(activity)) return
        val shareActionHelper = ArticleActionHelper(activity as AbsActivity, eventParamHelper, 200)
        shareActionHelper.setFlag(flag)
        if (eventParamHelper != null) {
            shareActionHelper.setFollowSource(eventParamHelper.getString("log_extra", ""))
        }

        // Built before the song and model checks, so they can overwrite its wrap type, shareModel
        // and shareType.
        val article = buildArticle(shareSummary, groupId, itemId, userRepin, actionControl)

        // TextUtils.isEmpty also rejects null, so the three !! below hold once this passes. The
        // singer may stay null, and a null challengeType becomes "".
        if (!TextUtils.isEmpty(songTitle) && !TextUtils.isEmpty(songPosts) && !TextUtils.isEmpty(songUrl)) {
            article.mWrapType = 4
            article.mShareUgcChallengeInner = ShareUgcChallengeInner(songUrl!!, songTitle!!, songSinger, songPosts!!, challengeType ?: "")
        }

        when {
            // Only the first non-null model is used, in the order topic, challenge, football,
            // vote. When all are null, the article keeps whatever buildArticle produced.
            topicModel != null -> {
                article.shareModel = topicModel
                article.shareType = ShareType.TOPIC
            }
            challengeModel != null -> {
                article.shareModel = challengeModel
                article.shareType = ShareType.UGC_CHALLENGE_SHARE
            }

            footballModel != null -> {
                article.shareModel = footballModel
                article.shareType = ShareType.FOOTBALL
            }

            voteModel != null -> {
                article.shareModel = voteModel
                article.shareType = ShareType.TOPIC_VOTE
            }
        }

        // Always reached for an AbsActivity, whichever branches above applied.
        shareActionHelper.showAction(article, position)
    }
}
