/*
 * Reads the answer's data object once and builds the cards item by item through
 * CardTransformHelper, with one shared CardCallback. It then fills a StreamResponse from data and
 * wraps it with the answer's top-level message, error and permission fields. Only a source that is
 * not a JsonObject throws here, and absent fields fall back to defaults.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer

import com.bytedance.i18n.android.feed.card.CardCallback
import com.bytedance.i18n.android.jigsaw.engine.JigsawTransform
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamResponse
import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.CardTransformHelper
import com.google.gson.JsonObject
import com.ss.android.utils.getArray
import com.ss.android.utils.getObject
import com.ss.android.utils.optElement

/**
 * Turns the stream's JSON answer into the page of cards: each item becomes its card(s) through
 * its transformer (items no transformer takes are left out), and the page keeps the answer's
 * has_more, module_offset, session_impr_id, latency info and total. The transform counts and
 * time go into the request's collected data.
 */
class JigsawStreamTransformer : JigsawTransform {
    override fun transform(key: CoreParamBundle, source: Any, context: JigsawRequestConfig): JigsawStreamModel<JigsawCellModel> {
        // Rejects any other answer type by naming its class, before any card is built.
        val json = source as? JsonObject
            ?: throw IllegalArgumentException("JigsawStreamTransformer takes a JSON answer, not ${source.javaClass.name}")
        val data = json.getObject("data")
        val logId = json.optElement("log_id")?.asString ?: ""
        // One callback serves every item, so its count and time add up over the whole page.
        val callback = CardCallback()
        val cards = ArrayList<JigsawCellModel>()
        // With no data or no items the page has no cards, and entries that are not JSON objects
        // are skipped.
        data?.getArray("items")?.forEach { item ->
            if (item.isJsonObject) {
                cards.addAll(CardTransformHelper.transform(item.asJsonObject, callback, logId))
            }
        }
        context.collectData["transform_count"] = callback.transformCount
        // Integer division drops the remainder, so a cost of 25,400,000 is stored as 25.
        context.collectData["transform_duration"] = callback.transformCostTime / 1_000_000

        val page = StreamResponse<JigsawCellModel>()
        page.streamItems = cards
        // An absent has_more reads as false, and absent module_offset and total_number read as 0,
        // while session_impr_id and latency_info stay null.
        page.hasMore = data?.optElement("has_more")?.asBoolean ?: false
        page.moduleOffset = data?.optElement("module_offset")?.asLong ?: 0L
        page.sessionImprId = data?.optElement("session_impr_id")?.asLong
        page.latencyInfo = data?.getObject("latency_info")
        page.totalNumber = data?.optElement("total_number")?.asInt ?: 0
        return JigsawStreamModel(
            json.optElement("message")?.asString ?: "unknown",
            page,
            null,
            json.optElement("error_message")?.asString,
            json.optElement("permission_status")?.asInt ?: 0
        )
    }
}
