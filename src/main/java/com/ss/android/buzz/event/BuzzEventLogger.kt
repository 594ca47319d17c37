package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

object BuzzEventLogger {

    /**
     * Copies the helper's params, with those of the pages it was opened from, into the event.
     * Embedded JSON strings ("##__jsonString_" keys) are merged in as JSON.
     */
    @JvmStatic
    fun addParams(event: JsonAsyncEvent, helper: EventParamHelper?) {
        addParams(event, helper, true)
    }

    /**
     * With followEntrance false only the helper's own params are copied, not those of the
     * entrance chain behind it.
     */
    @JvmStatic
    fun addParams(event: JsonAsyncEvent, helper: EventParamHelper?, followEntrance: Boolean) {
        // Without a helper the event keeps only its own params.
        helper ?: return
        event.extractJsonStrings(helper.toMap(followEntrance))
    }

    /**
     * Sets each of the event's @SerializedName fields that the helper (or the pages it was opened
     * from) holds a param of that name for, converted to the field's type; the others keep their
     * values.
     */
    @JvmStatic
    fun fillParams(event: AsyncEvent, helper: EventParamHelper) {
        var type: Class<*>? = event.javaClass
        while (type != null && type != AsyncEvent::class.java) {
            for (field in type.declaredFields) {
                val name = field.getAnnotation(SerializedName::class.java)?.value ?: continue
                val value = helper.getParam(name) ?: continue
                val converted: Any = when (field.type) {
                    String::class.java -> value
                    Int::class.javaPrimitiveType, Int::class.javaObjectType -> value.toIntOrNull()
                    Long::class.javaPrimitiveType, Long::class.javaObjectType -> value.toLongOrNull()
                    Float::class.javaPrimitiveType, Float::class.javaObjectType -> value.toFloatOrNull()
                    Double::class.javaPrimitiveType, Double::class.javaObjectType -> value.toDoubleOrNull()
                    else -> null
                } ?: continue
                field.isAccessible = true
                field.set(event, converted)
            }
            type = type.superclass
        }
    }

    /**
     * The page's common params (channel, source...) into the event's fields of those names.
     */
    @JvmStatic
    fun appendCommonParams(event: AsyncEvent, helper: EventParamHelper) {
        fillParams(event, helper)
    }

    /**
     * The page's params (with those of the pages it was opened from) into params.
     */
    @JvmStatic
    fun appendCommonParams(helper: EventParamHelper, params: MutableMap<String, Any?>) {
        params.putAll(helper.toMap(true))
    }

    /**
     * The page's channel params (category_name, view_tab) into params.
     */
    @JvmStatic
    fun appendCategoryParams(helper: EventParamHelper, params: MutableMap<String, Any>) {
        copy(helper, params, "category_name", "view_tab")
    }

    /**
     * Where the page was entered from (enter_from) into params.
     */
    @JvmStatic
    fun appendEnterParams(helper: EventParamHelper, params: MutableMap<String, Any>) {
        copy(helper, params, "enter_from")
    }

    /**
     * The position the action started from (position) into params.
     */
    @JvmStatic
    fun appendPositionParams(helper: EventParamHelper, params: MutableMap<String, Any>) {
        copy(helper, params, "position")
    }

    private fun copy(helper: EventParamHelper, params: MutableMap<String, Any>, vararg keys: String) {
        keys.forEach { key -> helper.getString(key)?.let { params[key] = it } }
    }

    /**
     * The params of an enter event: the helper's, with those of the pages it was opened from.
     */
    @JvmStatic
    fun buildEnterParams(helper: EventParamHelper, map: HashMap<String, Any>): HashMap<String, Any> {
        map.putAll(helper.toMap(true))
        return map
    }

    /**
     * The params of a stay event: those of the enter event but the tip state, which only the
     * first enter event reports.
     */
    @JvmStatic
    fun buildStayParams(helper: EventParamHelper, map: HashMap<String, Any>): HashMap<String, Any> {
        buildEnterParams(helper, map).remove("with_tips")
        return map
    }

    /**
     * The article's ids, class and author as the params of the events sent about it.
     */
    @JvmStatic
    fun fillArticleParams(helper: EventParamHelper, article: ArticleModel) {
        helper.put("group_id", article.groupId)
        helper.put("item_id", article.itemId)
        helper.put("article_class", article.articleClass)
        helper.put("media_id", article.mediaId ?: 0L)
        helper.put("author_id", article.user?.userId ?: 0L)
    }
}
