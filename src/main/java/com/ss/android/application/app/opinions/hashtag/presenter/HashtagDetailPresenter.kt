package com.ss.android.application.app.opinions.hashtag.presenter

import android.content.Intent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.opinions.hashtag.HashtagDetailActivity
import com.ss.android.application.app.opinions.hashtag.entity.HashtagInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads a hashtag page's hashtag from the server's topic info (forum_id, forum_type) and hands it
 * to the page: the hashtag, null when the server has none by that id, a network error when it
 * can't be asked. Shares the hashtag's link.
 */
abstract class HashtagDetailPresenter(
    protected val activity: HashtagDetailActivity,
    protected val eventParamHelper: EventParamHelper
) {
    private var job: Job? = null

    /** The kind of hashtag this page asks for (HashtagInfo.forumType). */
    abstract val forumType: Int

    fun loadHashtagInfo(forumId: Long) {
        job?.cancel()
        job = GlobalScope.launch(ThreadPools.ioDispatcher()) {
            val resp = try {
                val api = ServiceFactory.getService(AppConfig::class.java).getApiConfig()
                val url = UrlBuilder("${api.getBaseUrl()}/api/${api.getApiVersion()}/topic/info")
                url.addParam("forum_id", forumId)
                url.addParam("forum_type", forumType)
                GsonProvider.getDefaultGson().fromJson<BaseResp<HashtagInfo>>(
                    AbsNetworkClient.getDefault().get(url.build()),
                    object : TypeToken<BaseResp<HashtagInfo>>() {}.type
                )
            } catch (e: Exception) {
                null
            }
            withContext(ThreadPools.mainDispatcher()) {
                if (activity.isFinishing) {
                    return@withContext
                }
                if (resp == null) {
                    activity.showNetworkError()
                } else {
                    activity.updateHashtagInfo(if (resp.isSuccess) resp.data else null)
                }
            }
        }
    }

    /** Offers the hashtag's link to the apps that share text; nothing without a link. */
    open fun share(info: HashtagInfo?) {
        val url = info?.shareUrl
        if (info == null || url.isNullOrEmpty()) {
            return
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, info.getDisplayName())
            .putExtra(Intent.EXTRA_TEXT, url)
        activity.startActivity(Intent.createChooser(send, info.getDisplayName()))
    }

    fun release() {
        job?.cancel()
        job = null
    }
}
