/*
 * Writes a status string, a media id and detail text into a given JSONObject under fixed keys,
 * replacing any values already stored under them.
 */
package com.bd.i18n.lib.slowboat.core

import org.json.JSONObject

class StatusJsonWriter(
    private val statusString: String,
    private val mediaID: String,
    private val detailInfo: String
) : (JSONObject) -> Unit {

    override fun invoke(parameter: JSONObject) {
        parameter.put("statusString", statusString)
            .put("mediaID", mediaID)
            .put("detailInfo", detailInfo)
    }
}
