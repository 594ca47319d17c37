/*
 * Builds the JSON extras sent with stream feed requests, and returns an empty object for any other
 * API. The base part can hold a city code and an app list. An af_referrer source tag and a map of
 * widget template ids to md5 values are then added, but only for templates whose md5 is already in
 * WebCellCache. Building the app list also updates preference flags, which end app-list uploads
 * once more than 24 hours have passed since the first upload. applyQueryExtras separately resets
 * paging extras on the engine param.
 */
package com.ss.android.buzz.util

import android.text.TextUtils
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache.LocalCacheDao
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.translation.api.Translator
import com.google.gson.JsonObject
import com.ss.android.application.app.core.AppData
import com.ss.android.buzz.BuzzNearbySpModel
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.card.webcell.cache.WebCellCache
import com.ss.android.buzz.feature.check.api.Checks
import com.ss.android.buzz.feed.json.GsonHolder
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.utils.optJsonObject
import com.ss.android.utils.optLong
import com.ss.android.utils.optString

object FeedRequestParams {

    /**
     * For a non-stream API nothing is read or written, so the template lookup and the app-list
     * preference changes are skipped too.
     */
    fun buildRequestParams(coreParam: JigsawCoreEngineParam): JsonObject {
        if (!coreParam.isStreamApi()) {
            return JsonObject()
        }
        val appData = AppData.inst()
        val sourceTag = appData.sourceTag
        val templateMD5Map = buildWidgetTemplateMap(coreParam)
        val baseParams = buildBaseParams(coreParam.isNeedGpsInfo())

        // A null or empty source tag leaves af_referrer out entirely.
        if (!TextUtils.isEmpty(sourceTag)) {
            baseParams.addProperty("af_referrer", sourceTag)
        }
        // The template map is always attached, as an empty object when nothing qualifies.
        baseParams.add("widget_template_md5_map", templateMD5Map)

        return baseParams
    }

    private fun buildBaseParams(needGpsInfo: Boolean): JsonObject {
        var baseParams = JsonObject()
        // Any throwable from the city or app-list step is reported and swallowed, and whatever was
        // added before the failure stays in the result.
        try {
            if (needGpsInfo) {
                val currentCity = BuzzNearbySpModel.nearbyCurrentCity.value
                if (currentCity != null && currentCity.geoNameId.isNotBlank()) {
                    baseParams.addProperty("city_code", currentCity.geoNameId)
                }
            }

            appendAppListParams(baseParams)
        } catch (t: Throwable) {
            ErrorReporter.report(t)
        }

        return baseParams
    }

    /**
     * The first upload stores its time; later calls compare against it. Example: first at time T,
     * then a call at T+25h gives 90,000,000 ms > 86,400,000, so shouldUploadAppList turns false.
     * That call still carries app_list because it was added before the check, and exactly 24h
     * later still uploads since the comparison is strict.
     */
    private fun appendAppListParams(baseParams: JsonObject) {
        val shouldUploadAppList: Boolean = BuzzSPModel.shouldUploadAppList.value
        if (shouldUploadAppList) {
            val parse = GsonHolder.getGson()
            if (parse != null) {
                baseParams.add("app_list", parse)
            }
            val isFirstUploadAppList: Boolean = BuzzSPModel.isFirstUploadAppList.value
            if (isFirstUploadAppList) {
                BuzzSPModel.isFirstUploadAppList.value = false
                BuzzSPModel.firstUploadAppListTime.value = System.currentTimeMillis()
            } else {
                val curTimeMS = System.currentTimeMillis()
                val firstUploadTimeMs: Long = BuzzSPModel.firstUploadAppListTime.value
                val twentyFourHoursMillis = 86400000L
                if (curTimeMS - firstUploadTimeMs > twentyFourHoursMillis) {
                    BuzzSPModel.shouldUploadAppList.value = false
                }
            }
        }
    }

    fun buildWidgetTemplateMap(coreParam: JigsawCoreEngineParam): JsonObject {
        val map = JsonObject()
        val checks = ServiceFactory.getService(Checks::class.java)
        // The availability check and the empty WebCellCache check each return early, skipping the
        // locale and database queries.
        if (!checks.isAvailable(ArticleBaseBuildConfig.sApplication)) {
            return map
        }
        if (!WebCellCache.hasCache()) {
            return map
        }
        val localeId = ServiceFactory.getService(Translator::class.java).getLocal()
        val entries = ServiceFactory.getService(LocalCacheDao::class.java).queryPage(coreParam.getCategory(),localeId ,5 , 0x01AA)
        if (entries.isEmpty()) {
            return map
        }

        for (entry in entries) {
            val item = entry.item
            val json = entry.json

            var md5: String? = null
            var templateId: Long? = null

            // A parsed item takes priority over raw json; entries with neither are skipped.
            if (item != null) {
                md5 = item.widget_card.widget.template_md5
                templateId = item.widget_card.widget.template_id
            } else if (json != null) {
                // Both md5 and template id come from the raw json's "widget" object.
                val widgetNode = json.optJsonObject("widget")

                md5 = if (widgetNode != null) {
                    widgetNode.optString("template_md5")
                } else {
                    null
                }

                val templateNode = json.optJsonObject("widget")
                templateId = if (templateNode != null) {
                    templateNode.optLong("template_id")
                } else {
                    null
                }
            }

            // Keys are template ids as strings and values are md5s; when two entries share an id,
            // the later one wins.
            if (md5 != null && templateId != null) {
                val contains = WebCellCache.contains(WebCellCache.makeKey(templateId, md5))
                if (contains) {
                    map.addProperty(templateId.toString(), md5)
                }
            }
        }

        return map
    }


    /**
     * With reset false the param is untouched; with reset true both paging extras restart at "0".
     */
    fun applyQueryExtras(reset: Boolean, coreParam: JigsawCoreEngineParam) {
        if (reset) {
            coreParam.setQueryExtraParam("module_offset", "0")
            coreParam.setQueryExtraParam("session_impr_id", "0")
        }
    }

}
