/*
 * Fetches a web cell's data, and optionally its template, over the network, writes them into the
 * given WebCellModel and publishes that model through a new LiveData. Each load runs in three
 * hops: a blocking fetch on the network pool, the model update and setValue on the main pool, then
 * the cache write on the database pool. The model passed in is changed in place and is the same
 * object that gets published. A failed or empty fetch is only logged, so the LiveData never gets a
 * value. The cache write rewrites both the protobuf Item and the JSON form of the cached row.
 */
package com.ss.android.buzz.card.webcell

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache.LocalCacheDao
import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.helo.protobuf2.stream.Widget
import com.bytedance.i18n.helo.protobuf2.stream.WidgetCard
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.translation.api.Translator
import com.google.gson.JsonObject
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.buzz.card.webcell.cache.WebCellCache
import com.ss.android.buzz.card.webcell.model.BuzzWebCellDataModel
import com.ss.android.buzz.card.webcell.model.BuzzWebCellTemplateModel
import com.ss.android.buzz.card.webcell.model.WebCellModel
import com.ss.android.buzz.card.webcell.model.WebCellTemplate
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Coroutines are launched in GlobalScope, so they keep running after this ViewModel is cleared.
 */
class WebCellViewModel : ViewModel() {
    private val tag = "HeloWebCell"

    /**
     * Returns whatever WebCellCache.getCached returns for the model.
     */
    fun buildCacheKey(model: WebCellModel) = WebCellCache.getCached(model)

    /**
     * Each call returns a fresh LiveData that gets at most one value, and only when the data fetch
     * gives a non-empty string.
     */
    fun loadCellData(category: String, sourceData: WebCellModel): LiveData<WebCellModel> {
        val webCellLiveData = MutableLiveData<WebCellModel>()

        GlobalScope.launch(ThreadPools.network()) {
            // This is null when the URL is null, the request throws or parsing fails, because
            // fetchDataModel turns all of these into null.
            val dataContent = fetchDataModel(sourceData.getWidget().getDataUrl())?.data

            // An empty string is treated like a failed fetch, so nothing is emitted and the cache
            // is left untouched.
            if (dataContent == null || dataContent.isEmpty()) {
                ALog2.log(
                    tag,
                    "data invalid dataContent :$dataContent "
                )
                return@launch
            }

            // setValue must run on the main thread, so the model update and the emission move
            // there together.
            launch(ThreadPools.main()) {
                applyDataToModel(
                        sourceData,
                        dataContent
                )
                webCellLiveData.setValue(sourceData)

                // The cache write starts only after the UI already has the value, so the UI does
                // not wait on the database. Passing a null template keeps the cached template
                // fields.
                launch(ThreadPools.database()) {
                    updateLocalItem(
                            category,
                            sourceData,
                        dataContent,
                        null
                    )
                }
            }
        }

        return webCellLiveData
    }

    /**
     * The data and template requests run one after the other on the same network coroutine. Both
     * must succeed before anything is applied.
     */
    fun loadCellWithTemplate(category: String, sourceData: WebCellModel): LiveData<WebCellModel> {
        val webCellLiveData = MutableLiveData<WebCellModel>()

        GlobalScope.launch(ThreadPools.network()) {
            val dataContent = fetchDataModel(sourceData.getWidget().getDataUrl())?.data
            val templateResponse = fetchTemplateModel(sourceData.getWidget().getTemplateUrl())?.data

            // A null data string, an empty data string, a missing template or a template that
            // fails isValid all stop the load without emitting anything.
            if (dataContent == null || dataContent.isEmpty() || templateResponse == null || !templateResponse.isValid()) {
                ALog2.log(
                    tag,
                    "data invalid dataContent :$dataContent"
                )
                return@launch
            }

            launch(ThreadPools.main()) {
                applyDataAndTemplate(sourceData, dataContent, templateResponse)
                webCellLiveData.setValue(sourceData)

                launch(ThreadPools.database()) {
                    // The in-memory cache gets the model after both data and template have been
                    // written into it.
                    WebCellCache.put(sourceData)
                    updateLocalItem(
                            category,
                            sourceData,
                            dataContent,
                        templateResponse
                    )
                }
            }
        }

        return webCellLiveData
    }

    /**
     * Rewrites the cached stream row for sourceData.id with the new data and template. If the
     * query returns no row, or the row cannot be turned into an Item or JSON, that form is
     * skipped.
     */
    private fun updateLocalItem(
        category: String,
        sourceData: WebCellModel,
        dataContent: String,
        template: WebCellTemplate?
    ) {
        // 更新stream DB
        val locale = ServiceFactory.getService(Translator::class.java).getLocale()
        // Only the first row this query returns is used, both for the protobuf update and for the
        // JSON update.
        val localCache = ServiceFactory.getService(LocalCacheDao::class.java)
            .queryAfter(category, locale, 1, sourceData.id, 426)
        localCache.firstOrNull()?.toItem()?.let { item ->
            val newItem = mergeTemplateIntoItem(dataContent, template, item)

            val localCacheDao = ServiceFactory.getService(LocalCacheDao::class.java)
            localCacheDao.insert(
                sourceData.id,
                426,
                newItem
            )
        }
        // 更新stream JsonDB
        val json = localCache.firstOrNull()?.toJson()
        // The JSON form is rewritten only when the top-level object has a "Widget" member.
        json?.takeIf { it.has("Widget") }?.let { cellItem ->
            val newJson = mergeTemplateIntoJson(dataContent, template, cellItem)
            newJson?.let {
                val localCacheDao = ServiceFactory.getService(LocalCacheDao::class.java)
                localCacheDao.insertJson(sourceData.id, 426, it)
            }
        }
    }

    /**
     * The request blocks, so it must run off the main thread. A null URL makes the !! throw, and
     * that throw is caught here like any network or Gson error, so the method returns null.
     */
    private fun fetchTemplateModel(url: String?): BuzzWebCellTemplateModel? {
        ALog2.log(tag, "request templateUrl :$url")
        try {
            val json = NetworkClient.getInstance().get(url!!)
            return GsonProvider.get().fromJson(json,
                BuzzWebCellTemplateModel::class.java)
        } catch (e: Throwable) {
            ALog2.log(
                tag,
                "request webCellTemplate error:${Log.getStackTraceString(e)}"
            )
        }
        return null
    }

    /**
     * Same contract as fetchTemplateModel: a blocking call, and any Throwable, including one from
     * a null URL, is logged and gives null.
     */
    private fun fetchDataModel(url: String?): BuzzWebCellDataModel? {
        ALog2.log(tag, "request webCellDataUrl :$url")
        try {
            val json = NetworkClient.getInstance().get(url!!)
            return GsonProvider.get().fromJson(
                json,
                BuzzWebCellDataModel::class.java
            )
        } catch (e: Throwable) {
            ALog2.log(
                tag,
                "request webCellDataUrl error:${Log.getStackTraceString(e)}"
            )
        }
        return null
    }

    /**
     * Overwrites the widget's base URL, HTML and MD5 with the template's values.
     */
    private fun applyTemplateToModel(sourceData: WebCellModel, template: WebCellTemplate) {
        sourceData.getWidget().apply {
            setBaseUrl(template.getBaseUrl())
            setTemplateHtml(template.getTemplateHtml())
            setTemplateMd5(template.getTemplateMd5())
        }
    }

    /**
     * Server time is stored in seconds as a Float. For example, 1500 ms gives 1.5.
     */
    private fun applyDataToModel(sourceData: WebCellModel, dataContent: String?) {
        sourceData.getWidget().apply {
            setDataContent(dataContent)
            setServerTime(
                (System.currentTimeMillis().toDouble() / 1000).toFloat()
            )
        }
    }

    /**
     * Data is applied before the template. Both write to the same widget, but they set different
     * fields.
     */
    private fun applyDataAndTemplate(
        sourceData: WebCellModel,
        dataContent: String?,
        template: WebCellTemplate
    ) {
        applyDataToModel(sourceData, dataContent)
        applyTemplateToModel(sourceData, template)
    }

    /**
     * Works on a deep copy, so cellItem is never changed. Returns null when there is no Widget
     * object. With a null template, the existing template fields stay as they are.
     */
    private fun mergeTemplateIntoJson(dataContent: String?, template: WebCellTemplate?, cellItem: JsonObject): JsonObject? {
        val newJson = cellItem.deepCopy()
        val widget = DimensionUtils.getJsonObject(newJson, "Widget")
        widget?.let {
            template?.let { t ->
                it.addProperty(
                    "template_html",
                    t.getTemplateHtml()
                )
                it.addProperty(
                    "template_md5",
                    t.getTemplateMd5()
                )
                it.addProperty("base_url", t.getBaseUrl())
            }

            // Gson stores a null dataContent as JsonNull rather than leaving the key out.
            it.addProperty("data_content", dataContent)
            // Unlike the model, the cache stores server_time as a string.
            it.addProperty(
                "server_time",
                    ((System.currentTimeMillis().toDouble() / 1000).toFloat().toString())
            )
            // Puts the edited widget back under "Widget" in the copy.
            newJson.add("Widget", it)
        } ?: return null
        return newJson
    }

    /**
     * Builds a new Item with builders instead of editing the existing one. Each template field
     * takes the new template's value when a template is given, and otherwise the old widget's
     * value.
     */
    private fun mergeTemplateIntoItem(dataContent: String?, template: WebCellTemplate?, item: Item): Item {
        val card = item.widget_card
        val widget = card.widget
        val newWidget = Widget.Builder()
            .data_content(dataContent)
            .server_time(
                ((System.currentTimeMillis().toDouble() / 1000).toFloat().toString())
            )
            .template_html(
                    template?.getTemplateHtml() ?: widget.template_html
            )
            .template_md5(
                    template?.getTemplateMd5() ?: widget.template_md5
            )
            .base_url(
                    template?.getBaseUrl() ?: widget.base_url
            )
            .data_callback(widget.data_callback)
            .data_url(widget.data_url)
                .refresh_interval(widget.refresh_interval)
                .template_url(widget.template_url)
                .build()
        // Only the card fields listed here are carried over into the new card.
        val newCard = WidgetCard.Builder()
            .behot_time(card.behot_time)
            .impr_id(card.impr_id)
                .behot_time(card.behot_time)
                .cell_type(card.cell_type)
            .widget(newWidget)
            .build()
        // Only cell_type, behot_time and list_style are copied from the old item, along with the
        // rebuilt card.
        val newItem = Item.Builder()
            .cell_type(item.cell_type)
                .behot_time(item.behot_time)
                .list_style(item.list_style)
            .widget_card(newCard)
            .build()
        return newItem

    }
}
