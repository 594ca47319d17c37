/*
 * Holds an ad event's name, tag and label, plus optional extras in two forms: a JSON object and a
 * key-value map. Each extra is created lazily on the first put, and callers can read both extras
 * but change them only through the two put methods.
 */
package com.ss.android.application.article.ad.model.ad

import org.json.JSONObject

class AdEventParams(adEventName: String?, eventTag: String? = null, eventLabel: String? = null,
                    extraParamMap: MutableMap<String, Any>? = null,
                    extraJsonObject: JSONObject? = null) {
    val eventName: String?
    val eventTag: String?
    val eventLabel: String?
    var extraParamMap: MutableMap<String, Any>? = null
        private set
    var extraJsonObject: JSONObject? = null
        private set

    init {
        this.eventName = adEventName
        this.eventTag = eventTag
        this.eventLabel = eventLabel
        this.extraParamMap = extraParamMap
        this.extraJsonObject = extraJsonObject
    }

    fun putJsonParam(key: String, value: Any) {
        if (extraJsonObject == null) {
            extraJsonObject = JSONObject()
        }
        try {
            // Exceptions from JSONObject.put, such as for non-finite numbers, are swallowed, so
            // the key is simply left out.
            extraJsonObject?.put(key, value)
        } catch (ex: Exception) {
            // ignored
        }
    }

    fun putExtraParam(key: String, value: Any) {
        if (extraParamMap == null) {
            // A HashMap is created only when no map was passed in, so a caller-supplied map is
            // modified in place.
            extraParamMap = HashMap<String, Any>()
        }
        try {
            extraParamMap?.put(key, value)
        } catch (ex: Exception) {
            // ignored
        }

    }
}
