/*
 * Stands in for the Lynx renderer's template data (TemplateData): the JSON object a template is
 * drawn with.
 */
package com.lynx.tasm

import org.json.JSONObject

class TemplateData private constructor(val json: JSONObject) {
    companion object {
        @JvmStatic
        fun fromString(json: String?): TemplateData =
            TemplateData(if (json.isNullOrEmpty()) JSONObject() else JSONObject(json))
    }
}
