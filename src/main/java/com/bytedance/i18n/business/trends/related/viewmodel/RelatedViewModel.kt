package com.bytedance.i18n.business.trends.related.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.trends.related.item.AnsweredTopicItem
import com.bytedance.i18n.business.trends.related.item.RelatedItem
import com.bytedance.i18n.business.trends.related.item.RelatedTopicsData
import com.bytedance.i18n.business.trends.related.item.StatusItem
import com.bytedance.i18n.business.trends.related.item.TopicItem
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RelatedViewModel : ViewModel() {
    /**
     * SupervisorJob keeps one failed load from cancelling the other loads in this scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + ThreadPools.ioDispatcher)

    /**
     * Runs loads and refreshes one at a time.
     */
    private val loadMutex = Mutex()

    /**
     * The list most recently posted to items, which may not have reached items.value yet.
     */
    private var lastPostedItems: ArrayList<RelatedItem>? = null

    /**
     * Related live data for observing.
     */
    val items = MutableLiveData<ArrayList<RelatedItem>>()

    /**
     * network client.
     */
    private val networkClient = NetworkClient.getDefault()

    /**
     * Session impression id sent with each request.
     */
    private var sessionImpressionId: Long = 0

    /**
     * Current app info.
     */
    private val appInfo = ServiceFactory.getService(AppConfig::class.java).getApiConfig()

    override fun onCleared() {
        job.cancel()
    }

    /**
     * Load topics for the module, keeping the topics already shown.
     */
    fun loadModule(moduleId: Long, moduleType: Int) {
        scope.launch {
            loadMutex.withLock {
                val data = fetchRelated(moduleId, moduleType)
                // false keeps earlier topic rows, so repeated loads build one growing list.
                updateItems(data, false)
            }
        }
    }

    /**
     * Refresh the Module, resetting the session impression id.
     */
    fun refreshModule(moduleId: Long, moduleType: Int) {
        scope.launch {
            loadMutex.withLock {
                // Reset before fetching so the refresh request sends session_impr_id 0.
                sessionImpressionId = 0
                val data = fetchRelated(moduleId, moduleType)
                updateItems(data, true)
            }
        }
    }

    /**
     * Update Related LiveData according to RelatedTopicsData.
     * If data is not available, a StatusItem with status 1 will be added.
     */
    fun updateItems(data: RelatedTopicsData?, isRefresh: Boolean) {
        val items = ArrayList<RelatedItem>()
        // Null means the request failed, so the new list holds only StatusItem(1).
        if (data == null) {
            // data is not available. A status item is added.
            items.add(StatusItem(1))
        } else if (data.hasMore != true && data.topics.isNullOrEmpty()) {
            // loaded all topics.
            sessionImpressionId = data.sessionImpressionId ?: 0
        } else {
            // Null entries in the topic list are skipped.
            data.topics?.forEach { topic ->
                topic ?: return@forEach
                val answeredName = topic.answeredName
                if (answeredName.isNullOrEmpty()) {
                    items.add(TopicItem(topic))
                } else {
                    items.add(AnsweredTopicItem(topic))
                }
            }
            // A trailing StatusItem(0) follows a page of topics.
            items.add(StatusItem(0))
            sessionImpressionId = data.sessionImpressionId ?: 0
        }

        // On a refresh, the list is replaced outright.
        if (!isRefresh) {
            // if this is not a refresh. Add previous data to top of the list.
            val currentItems = lastPostedItems ?: this@RelatedViewModel.items.value
            if (currentItems != null) {
                // Copy previous items that are TopicItem or AnsweredTopicItem.
                val oldItems = currentItems.filter { item ->
                    item is TopicItem || item is AnsweredTopicItem
                }
                // Old topic rows go in front and old status items are dropped, so only the newest
                // status remains. Example: old [T1, T2, S0] plus new [T3, S0] gives [T1, T2, T3,
                // S0].
                items.addAll(0, oldItems)
            }
        }

        lastPostedItems = items
        this.items.postValue(items)
    }


    /**
     * Fetch related from server. Returns null if the request fails.
     */
    fun fetchRelated(
        moduleId: Long,
        moduleType: Int,
    ): RelatedTopicsData? {
        val urlBuilder = UrlBuilder(
            appInfo.getHost() + "/api/" + appInfo.getApiVersion() + "/topic/related_forums"
        )
        urlBuilder.addParam("session_impr_id", sessionImpressionId)
        urlBuilder.addParam("module_id", moduleId)
        urlBuilder.addParam("module_type", moduleType)
        // Page size asked of the server.
        urlBuilder.addParam("count", 10)

        // Any exception, including 403, a non-success response or bad JSON, is caught below and
        // becomes null.
        return try {
            val result = networkClient.executeGet(urlBuilder.build())
            val resp: BaseResp<RelatedTopicsData> = GsonProvider.getDefaultGson().fromJson(result, object : TypeToken<BaseResp<RelatedTopicsData>>() {}.type)
            if (resp.permissionStatus == 403) {
                throw ForbiddenException(resp.permissionStatus)
            } else if (resp.isSuccess) {
                // Success with no data body throws here, so it also ends as null.
                return resp.data ?: throw NullPointerException()
            } else {
                val errorMessage = JsonParser().parse(result)
                throw ServerRespException(resp.errorCode, null, errorMessage)
            }
        } catch (e: Exception) {
            return null
        }
    }
}
