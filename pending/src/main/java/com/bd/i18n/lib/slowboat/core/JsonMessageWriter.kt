/*
 * Merges a fixed JSONObject message into each JSONObject passed to it, using the putAll helper.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.utils.putAll
import org.json.JSONObject

class JsonMessageWriter(
    private val message: JSONObject
) : (JSONObject) -> Unit {

    override fun invoke(parameter: JSONObject) {
        parameter.putAll(message)
    }
}
