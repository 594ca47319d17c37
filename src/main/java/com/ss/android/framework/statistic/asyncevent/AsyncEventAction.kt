/*
 * Wraps one source of event parameters (an event object, a JSONObject, a JSON string or a map) and
 * turns it into a JSONObject when asked. Each companion factory sets a single payload field
 * together with the matching action code. toJson switches on that code and reads only that field.
 */
package com.ss.android.framework.statistic.asyncevent

import com.google.gson.JsonPrimitive
import com.ss.android.utils.GsonProvider
import org.json.JSONException
import org.json.JSONObject

/**
 * The private constructor leaves the factories as the only way to create an instance, which keeps
 * the code and the payload field paired.
 */
class AsyncEventAction private constructor() {

    companion object {
        const val ACTION_EVENT = 0
        const val ACTION_JSON = 1
        const val ACTION_JSON_STRING = 2
        const val ACTION_MAP = 3
        const val ACTION_V2 = 4

        fun fromEvent(event: AsyncEvent2) =
            AsyncEventAction().also {
                it.event = event
                it.action = ACTION_EVENT
            }

        @JvmStatic
        fun fromMap(map: Map<String, Any>) =
            AsyncEventAction().also {
                it.map = map
                it.action = ACTION_MAP
            }

        @JvmStatic
        fun fromJson(json: JSONObject) =
            AsyncEventAction().also {
                it.json = json
                it.action = ACTION_JSON
            }

        @JvmStatic
        fun fromJsonString(obj2Str: String) =
            fromJsonStringStripped(obj2Str, false)

        /**
         * With strip true, toJson drops every top-level key for which E.isStrippedKey returns
         * true.
         */
        @JvmStatic
        fun fromJsonStringStripped(obj2Str: String, strip: Boolean) =
            AsyncEventAction().also {
                it.jsonString = obj2Str
                it.stripKeys = strip
                it.action = ACTION_JSON_STRING
            }
    }

    var action: Int = 0
        private set

    private var event: AsyncEvent2? = null

    private var map: Map<String, Any>? = null

    private var json: JSONObject? = null

    private var jsonString: String? = null

    private var stripKeys: Boolean = false


    /**
     * Each branch uses !! because it relies on its factory having filled that field; an unknown
     * code throws a plain Exception.
     */
    @Throws
    fun toJson(): JSONObject =
        when (action) {
            ACTION_JSON -> {
                json!!
            }

            ACTION_EVENT -> {
                val jsonObject = GsonProvider.getDefaultGson().toJsonTree(event!!)
                // Only an object tree is flattened. Primitives keep their Boolean, String or
                // Number value, while nested arrays or objects become JSON text, so fields id=3
                // and tags=["a"] give id 3 and the string ["a"].
                if (jsonObject.isJsonObject) {
                    val eventMap = GsonProvider.getDefaultGson().toJsonTree(event!!).asJsonObject.entrySet().map { entry ->
                        if (entry.value.isJsonPrimitive) {
                            entry.key to entry.value.asJsonPrimitive.primitiveValue()
                        } else {
                            entry.key to entry.value.toString()
                        }
                    }.toMap()

                    JSONObject(eventMap)
                } else {
                    JSONObject()
                }
            }

            ACTION_JSON_STRING -> {
                try {
                    // Malformed text does not propagate; the JSONException is caught and an empty
                    // object is returned.
                    val jsonObject = JSONObject(jsonString)
                    if (stripKeys) {
                        // Keys are copied to a list first so the object is not changed while its
                        // key iterator is in use.
                        jsonObject.keys().asSequence()
                            .filter { E.isStrippedKey(it) }
                            .toList()
                            .forEach { jsonObject.remove(it) }
                    }
                    jsonObject
                } catch (e: JSONException) {
                    JSONObject()
                }
            }

            ACTION_MAP -> {
                JSONObject(map!!)
            }

            ACTION_V2 -> {
                event!!.toJson()
            }

            else -> {
                throw Exception("Unexpected action $action")
            }
        }

    /**
     * Any primitive kind other than boolean, string or number throws, and that exception leaves
     * toJson.
     */
    private fun JsonPrimitive.primitiveValue() =
        when {
            isBoolean -> asBoolean
            isString -> asString
            isNumber -> asNumber
            else -> throw Exception("JsonPrimitive of unknown type $this")
        }
}
