package com.bytedance.article.common.impression

import org.json.JSONObject

/**
 * An impression group told by its type (the source), its name (the source id) and its extras.
 */
interface ImpressionInfo : ImpressionGroup {
    val extraJson: JSONObject
    val impressionType: Int
    val impressionName: String

    override fun getSource(): Int = impressionType

    override fun getSourceId(): String = impressionName

    override fun getExtra(): JSONObject = extraJson
}
