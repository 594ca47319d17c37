/*
 * Acknowledges short-to-long URL pairs with a backend endpoint and reports each attempt as an
 * event. sendAck runs on the IO dispatcher and checks both URLs. It skips the request when the
 * short URL is already in a 16-entry LRU cache; otherwise it posts the pair, then caches and saves
 * it on success or queues it with ackRetryHelper on failure. retryFailedAcks resends that queue
 * through sendAck. The cache and helper live in the companion object, so every instance shares
 * them.
 */
package com.ss.android.application.article.share.refactor.strategy.ack

import android.util.LruCache
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.refactor.event.ShareEvent
import com.ss.android.application.common.service.StringLookup
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 针对short url进行ack的统一管理器
 */
@ServiceBinding(StringLookup::class)
class ShortUrlAckManager : StringLookup {

    /**
     * Matches any URL that contains the ack path anywhere in its text.
     */
    override fun isAckUrl(url: String): Boolean {
        return url.contains("/short_url/ack")
    }

    companion object {
        //LruCache 在达到一定大小后会自动清理
        private val urlCache = LruCache<String, String>(16)
        /**
         * Resolved once, when the companion is initialised; while it is null, every ?. call is
         * skipped, so failed pairs are not queued and successes are not saved.
         */
        private val ackRetryHelper = ServiceFactory.getService(AckRetryService::class.java).getAckRetryHelper()

        fun retryFailedAcks() {
            CoroutineScope(ThreadPools.getMainDispatcher()).launch {
                try {
                    // A null helper or a null pending list ends the coroutine without sending
                    // anything. Each sendAck call launches its own coroutine, so this loop does
                    // not wait for the retries.
                    val failedAcks = ackRetryHelper?.getPendingAcks() ?: return@launch
                    failedAcks.forEach { item ->
                        sendAck(item.shortUrl, item.longUrl, "fail_ack_retry")
                    }
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        }

        /**
         * 进行url的ack操作
         * shortUrl 为短链口令的url，ack成功的shortUrl会放入lru缓存，失败的会记录下来等待重试
         */
        fun sendAck(shortUrl: String?, longUrl: String?, from: String) {
            CoroutineScope(ThreadPools.getIoDispatcher()).launch {
                val appConfig = ServiceFactory.getService(ApiConfig::class.java).getAppConfig()

                val ack = ShareEvent.Info().apply {
                    setShortUrl(shortUrl)
                    setFrom(from)
                }
                try {
                    ShareEvent.Request().apply {
                        setFrom(from)
                        setShortUrl(shortUrl)
                    }.also {
                        EventDispatcher.sendEvent(it)
                    }
                    // With a missing URL, the ack event is sent here and the coroutine returns, so
                    // the final sendEvent is skipped and only one ack event goes out.
                    if (shortUrl.isNullOrBlank() || longUrl.isNullOrBlank()) {
                        ack.apply {
                            setStatus("fail")
                            setMessage("short url is $shortUrl" + " longUrl is $longUrl")
                        }
                        EventDispatcher.sendEvent(ack)
                        return@launch
                    }
                    val csjUrl = urlCache[shortUrl]
                    // A cache hit means this short URL was acked successfully earlier in this
                    // process, so no request is made and the event records channel "cache" with no
                    // status set.
                    if (csjUrl.isNullOrBlank()) {
                        val map = mutableMapOf<String, String>().apply {
                            put("short_url", shortUrl)
                            put("long_url", longUrl)
                        }
                        val json = GsonProvider.getGson().toJson(map)
                        val response = NetworkClient.getInstance().post("${appConfig.baseUrl}/short_url/ack", json, null)
                        val jsonObject = JSONObject(response)
                        // Success needs the response's message field to equal "success" exactly; a
                        // missing field counts as failure.
                        val isSuccess = jsonObject.optString("message") == "success"
                        if (!isSuccess) {
                            ack.setStatus("fail")
                            ackRetryHelper?.addPendingAck(AckUrlPair(shortUrl, longUrl))
                        } else {
                            ack.setStatus("success")
                            urlCache.put(shortUrl, longUrl)
                            ackRetryHelper?.saveAck(AckUrlPair(shortUrl, longUrl))
                        }
                        ack.setChannel("network")
                        ack.setMessage(response)
                    } else {
                        ack.setChannel("cache")
                    }
                } catch (throwable: Exception) {
                    ack.apply {
                        setStatus("fail")
                        setMessage(throwable.message)
                    }
                    try {
                        if (shortUrl.isNullOrBlank().not() && longUrl.isNullOrBlank().not()) {
                            ackRetryHelper?.addPendingAck(AckUrlPair(shortUrl!!, longUrl!!))
                        }
                    } catch (throwable: Exception) {
                        ack.apply {
                            setMessage("insert db error" + throwable.message)
                        }
                    }
                }
                EventDispatcher.sendEvent(ack)
            }
        }
    }
}
