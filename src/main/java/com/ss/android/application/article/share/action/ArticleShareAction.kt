/*
 * Shares an article on a chosen channel. performShare checks the enabled flag and isShareable,
 * then looks up the channel in ShareChannelRegistry. It reports the share to a channel manager,
 * resets ShareService, and offers the article's share model to an interceptor loaded for its share
 * type. The article and the enabled flag can change through the setters, so their latest values
 * apply. The method returns true only when an interceptor claims the share.
 */
package com.ss.android.application.article.share.action

import android.app.Activity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.ShareService
import com.ss.android.application.article.share.video.ShareChannelRegistry
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.article.share.refactor.info.ApkShareInfo
import com.ss.android.application.article.share.refactor.interceptor.loadShareInterceptor
import com.ss.android.application.share.ShareChannelManager
import com.ss.android.application.share.ShareTracker
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.share.ShareContent

class ArticleShareAction(
    mEventParamHelper: EventParamHelper,
    mActivity: Activity,
    private var article: Article?,
    var shareInfo: ShareContent?) : ShareAction() {

    val eventParamHelper = mEventParamHelper
    val activity = mActivity
    private var enabled: Boolean = true

    /**
     * Created once per action from the ShareTracker service and bound to the activity given at
     * construction.
     */
    val channelManager: ShareChannelManager = ServiceFactory.getService(ShareTracker::class.java).createChannelManager(activity)

    override fun setArticle(article: Article?) {
        this.article = article
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun performShare(channelId: Int, pagePosition: DetailActionParams, callback: DetailActionCallback?): Boolean {
        // A disabled action or a channel that isShareable rejects returns false before any lookup
        // or tracking.
        if (!enabled || !isShareable(channelId)) return false

        var channelInfo = ShareChannelRegistry.getChannel(channelId)

        // An unregistered channel id stops here, so nothing reaches the channel manager.
        if (channelInfo == null) {
            return false
        }

        // This runs before interception and even when article is null, so the channel manager sees
        // the share whether or not an interceptor handles it.
        channelManager.share(channelInfo.getChannelType(), eventParamHelper, article, null)
        ServiceFactory.getService(ShareService::class.java).reset()

        article?.let {
            // Channel 31 shares the APK instead of the article itself
            val buzzModel = if (channelId == 31) ApkShareInfo(pagePosition.value, "z_apk") else it.shareModel
            val shareType = if (channelId == 31) ShareType.APK else it.shareType
            val apkShareInfo = if (shareType == ShareType.APK) {
                it.shareModel
            } else {
                null
            }

            // An exception from loading or running the interceptor is reported and swallowed, and
            // the method then falls through to false.
            try {
                val chain = ServiceFactory.loadShareInterceptor(shareType)
                chain?.let { handler ->
                    if (handler.intercept(buzzModel,
                                    activity,
                                    eventParamHelper,
                                    pagePosition,
                                    callback,
                                    channelId,
                                    apkShareInfo)) {
                        // This is a non-local return out of both lambdas, so an interceptor that
                        // returns true ends performShare with true.
                        return true
                    }
                }
            } catch (e: Exception) {
                ErrorReporter.logException(e)
            }
        }

        return false
    }
}
