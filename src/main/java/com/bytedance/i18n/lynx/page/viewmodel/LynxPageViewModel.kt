/*
 * Holds the state of a Lynx card page: it loads a template bundle and the card JSON, then exposes
 * each through LiveData for the page to observe. loadTemplate collects the template flow on the IO
 * context and posts either the bundle with a hide-status event or a fallback event. fetchCards
 * runs an optional cache flow before the network flow and keeps the best result. cacheCardResult
 * saves only after a template with a non-empty source URL has been loaded, so it depends on an
 * earlier successful loadTemplate.
 */
package com.bytedance.i18n.lynx.page.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.lynx.page.model.LynxNativeUIEvent
import com.bytedance.i18n.lynx.page.provider.data.LynxCardCache
import com.bytedance.i18n.lynx.page.provider.data.LynxCardNetworkSource
import com.bytedance.i18n.lynx.page.provider.template.TemplateLoader
import com.bytedance.sdk.bdlynx.template.provider.core.TemplateBundle
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2
import com.ss.android.common.result.UiEventResult
import com.ss.android.common.result.jsonOf
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject

class LynxPageViewModel : ViewModel() {

    private val dataSource = LynxCardNetworkSource()
    private val dataProvider = LynxCardCache()
    private val templateProvider = TemplateLoader()

    private val uiEventData = MutableLiveData<UiEventResult<LynxNativeUIEvent>>()
    val uiEventDataLive: LiveData<UiEventResult<LynxNativeUIEvent>> get() = uiEventData

    private val jsonResultData = MutableLiveData<Result2<JSONObject>>()
    val jsonResultDataLive: LiveData<Result2<JSONObject>> get() = jsonResultData

    private val templateData = MutableLiveData<TemplateBundle>()
    val templateDataLive: LiveData<TemplateBundle> get() = templateData

    fun loadTemplate(packageId: String, cardId: String, backupLynxUrl : String, backupH5Url : String) {
        viewModelScope.launch {
            templateProvider.loadTemplateFlow(packageId, cardId, backupLynxUrl)
                .flowOn(ThreadPools.ioContext())
                .collect { result ->
                    if (result is Result2.Success) {
                        // The bundle is set before the hide-status event, so an observer that
                        // reacts to the event already finds the bundle in templateDataLive.
                        templateData.value = result.value
                        uiEventData.value = UiEventResult(LynxNativeUIEvent.HIDE_STATUS_VIEW)
                    } else {
                        // Any non-success result ends here. A non-empty backup H5 URL asks the
                        // page to open it, and an empty one shows the error view instead.
                        if (backupH5Url.isNotEmpty()) {
                            uiEventData.value = UiEventResult(LynxNativeUIEvent.OPEN_BACKUP_H5)
                        } else {
                            uiEventData.value = UiEventResult(LynxNativeUIEvent.SHOW_ERROR)
                        }
                    }
                }
        }
    }

    /**
     * 请求卡片数据api
     *
     * @param type 请求模式：[0]为缓存转网络、其他值为只走网络
     */
    fun fetchCards(apiPath: String, apiParams: String, packageId: String, cardId: String, type: Int) {
        viewModelScope.launch {
            // Only type 0 puts the cache flow first. Any other value reads from the network alone.
            val sourceList = if (type == 0) {
                listOf(
                    dataProvider.loadCard(packageId, cardId, apiParams),
                    dataSource.fetchCard(apiPath, apiParams)
                )
            } else {
                listOf(
                    dataSource.fetchCard(apiPath, apiParams)
                )
            }
            // flattenConcat collects each source flow to completion in list order, so every cache
            // result is handled before any network result.
            sourceList.asFlow().flattenConcat()
                .flowOn(ThreadPools.ioContext())
                .onEach { result ->
                    if (result is Result2.Success) {
                        /**
                         * 数据降级策略
                         * 1、没有数据显示缓存
                         * 2、既有缓存图文、最新图文，显示最新数据
                         * 3、缓存图文、最新白屏，显示缓存数据
                         * 4、最新图文，显示最新数据
                         */
                        if (result.requestType == RequestType.CACHE
                            && jsonResultData.value?.jsonOf()?.optString("request_status") == "success") {
                            return@onEach
                        }
                        // A success is always stored, while a non-success is stored only when
                        // nothing is stored yet. For example, if the cache gives "success" and the
                        // network then gives another status, the cached data stays.
                        if (result.value.optString("request_status") == "success"
                            || (result.value.optString("request_status") != "success" && jsonResultData.value == null)) {
                            jsonResultData.value = result
                        }
                    }
                }
                .launchIn(this)
        }
    }

    /**
     * 缓存数据
     */
    fun cacheCardResult(packageId: String, cardId: String, apiParams: String, result: Result2<JSONObject>) {
        viewModelScope.launch(ThreadPools.ioContext()) {
            val json = result.jsonOf()
            if (json != null) {
                val template = templateDataLive.value
                // The URL is empty when no template has been loaded, and an empty URL blocks the
                // save below.
                val lynxUrl = template?.source?.url ?: ""
                if (json.optString("request_status") == "success" && lynxUrl.isNotEmpty()) {
                    dataProvider.saveCard(packageId, cardId, lynxUrl, apiParams, json)
                }
            }
        }
    }

    companion object
}
