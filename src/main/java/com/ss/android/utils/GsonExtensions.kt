package com.ss.android.utils

/**
 * The receiver as a JSON string, written by the app's shared Gson.
 */
fun Any?.toJson(): String = GsonProvider.getDefaultGson().toJson(this)

/**
 * The receiver as a JSON object tree, written by the app's shared Gson.
 */
fun Any.toJsonObj(): com.google.gson.JsonObject = GsonProvider.getDefaultGson().toJsonTree(this).asJsonObject

/**
 * The member under [key], null when it is absent or JSON null.
 */
fun com.google.gson.JsonObject.optElement(key: String): com.google.gson.JsonElement? =
    get(key)?.takeUnless { it.isJsonNull }

fun com.google.gson.JsonObject.getElement(key: String): com.google.gson.JsonElement? = optElement(key)

fun com.google.gson.JsonObject.getObject(key: String): com.google.gson.JsonObject? =
    optElement(key)?.takeIf { it.isJsonObject }?.asJsonObject

fun com.google.gson.JsonObject.getArray(key: String): com.google.gson.JsonArray? =
    optElement(key)?.takeIf { it.isJsonArray }?.asJsonArray

/**
 * The string under [key], null when it is absent, JSON null or not a string/number.
 */
fun com.google.gson.JsonObject.optString(key: String): String? =
    optElement(key)?.takeIf { it.isJsonPrimitive }?.asString
