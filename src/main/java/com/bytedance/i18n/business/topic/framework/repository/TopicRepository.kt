/*
 * Loads a BuzzTopic through a data provider built from a remote fetcher, an in-memory local
 * fetcher, a cache writer and a transformer. loadTopic returns LiveData that first holds LOADING
 * with the last successful topic; it then runs fetchTopic on a background dispatcher and posts the
 * result. fetchTopic turns the provider's callback into a suspend call, reports start, success or
 * fail events, and converts any exception into an ERROR resource. The topic field is shared
 * between loads and is written only after a success.
 */
package com.bytedance.i18n.business.topic.framework.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.impl.MemoryLocalFetcher
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.impl.TopicRemoteFetcher
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.impl.TopicCacheWriter
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.impl.TopicTransformer
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.exception.TopicQueryException
import com.bytedance.i18n.business.topic.framework.statistics.TopicApiEvent
import com.bytedance.i18n.business.topic.framework.statistics.TopicRequestDurationEvent
import com.bytedance.i18n.platform.data.provider.ProviderFactory
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonObject
import com.ss.android.dataprovider.DataResult
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.ss.android.app.AppSettings
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.send
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TopicRepository() {

    private val dataProvider =
        ProviderFactory.createProvider().apply {
            setDataFetcher(TopicRemoteFetcher())
            setLocalDataFetcher(MemoryLocalFetcher())
            setCacheWriter(TopicCacheWriter())
            setStreamTransformer(TopicTransformer())
        }.build<TopicQueryParams, JsonObject, BaseResp<BuzzTopic>, TopicDataProvider>()

    /**
     * Holds the topic from the last successful load, shown as stale data in the LOADING state of
     * the next load.
     */
    private var topic: BuzzTopic? = null
    fun loadTopic(params: TopicQueryParams): LiveData<Resource<BuzzTopic>> {
        val res = MutableLiveData<Resource<BuzzTopic>>()
        // LiveData.setValue must run on the main thread, so loadTopic must be called there; the
        // later result uses postValue from the background.
        res.value = Resource(Status.LOADING, topic, null)

        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val result = fetchTopic(params)
            if (result.status == Status.SUCCESS) {
                topic = result.data
            }
            res.postValue(result)
        }
        return res
    }

    suspend fun fetchTopic(params: TopicQueryParams): Resource<BuzzTopic> {
        reportStatus("start", null)
        val start = System.currentTimeMillis()
        try {
            // Suspends until the provider invokes its callback, whose receiver is the DataResult,
            // and resumes with it.
            val result = suspendCoroutine<DataResult<BaseResp<BuzzTopic>>> { continuation ->
                dataProvider.query(params, TopicDataProvider(), EmptyCoroutineContext) { continuation.resume(this) }
            }
            val data = result.response
            return if (data != null) {
                reportStatus("success", null)
                // Duration is measured only for successful queries, from just before the query to
                // just after it returns.
                TopicRequestDurationEvent(System.currentTimeMillis() - start).send()
                Resource(Status.SUCCESS, data.data, null)
            } else {
                // Uses the provider's own exception if present, otherwise code -5; either way the
                // catch below returns an ERROR resource.
                throw result.exception ?: let {
                    TopicQueryException(-5, "query suc but data is null")
                }
            }
        } catch (e: Exception) {
            reportStatus("fail", e)
            return Resource(Status.ERROR, null, e.message, e)
        }
    }

    private fun reportStatus(state: String, e: Exception?) {
        val appSettings = ServiceFactory.getService(AppSettings::class.java)
        // A TopicQueryException reports its numeric code, so -5 becomes "-5". Other exceptions
        // report their message, and a null message or a null exception falls back to "no message".
        val errorCode =
            if (e is TopicQueryException)
                e.errorCode.toString()
            else
                e?.message

        TopicApiEvent(
                state,
                errorCode
                        ?: "no message",
                if (NetworkUtils.isNetworkAvailable(appSettings.getContext())) 1 else 0
        ).send()
    }


}
