package com.bytedance.i18n.android.feed.engine.impl

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.ResponseParser
import com.bytedance.ttnet_wrapper.model.StreamingResponse
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.optElement
import java.io.IOException

/**
 * Reads the stream's JSON answer into its JSON object (message, data with the page's items,
 * has_more, module_offset, session_impr_id...), which the stream transformer turns into cards. An
 * answer that is neither a success nor a denied permission (403, which the engine reports itself)
 * fails the request.
 */
class FeedResponseParser : ResponseParser {
    override fun parse(response: StreamingResponse, config: JigsawRequestConfig): Any {
        val text = response.getStream().use { it.reader(Charsets.UTF_8).readText() }
        config.collectData["response_size"] = response.getContentLength()
        val root = try {
            JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            throw IOException("stream answer is no JSON", e)
        } ?: throw IOException("stream answer is no JSON object")
        if (!isSuccess(root) && root.optElement("permission_status")?.asInt != BaseResp.STATUS_CODE_PERMISSION_DENIED) {
            throw IOException("stream answer failed: ${root.optElement("message")?.asString}")
        }
        return root
    }

    private fun isSuccess(root: JsonObject): Boolean =
        root.optElement("message")?.asString == "success" && root.optElement("data")?.isJsonObject == true

    override fun onError(error: Exception, requestUrl: String) {
        // A failed connection or answer is the server's business; anything else is a fault here.
        if (error !is IOException) {
            ErrorReporter.report(IllegalStateException("stream request $requestUrl failed", error))
        }
    }
}
