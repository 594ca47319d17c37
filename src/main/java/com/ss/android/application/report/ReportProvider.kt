package com.ss.android.application.report

import org.json.JSONObject

/**
 * Collects the user's actions on items (by their event's tag) for upload, and gives them as the
 * upload's JSON.
 */
interface ReportProvider {
    fun isEnabled(): Boolean

    fun buildActionJson(): String

    fun recordAction(tagName: String, jsonObject: JSONObject)
}
