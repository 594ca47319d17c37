/*
 * Serves as the upload library's JsonParser by routing both directions through the app's default
 * Gson from GsonProvider, so library payloads use the app's Gson settings.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat

import com.bd.i18n.lib.slowboat.service.JsonParser
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.utils.GsonProvider

@ServiceBinding(value = JsonParser::class)
/**
 * Gson serialization wrapper
 */
class GsonSerializer : JsonParser {

    override fun toJson2(any: Any): String = GsonProvider.getDefaultGson().toJson(any)

    /**
     * A Class token carries no type arguments, so generic responses are parsed with a TypeToken
     * instead, as VideoInfoApi does.
     */
    override fun <T : Any?> fromJson(jsonString: String, classOfT: Class<T>): T = GsonProvider.getDefaultGson().fromJson(jsonString, classOfT)
}
