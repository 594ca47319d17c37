/*
 * Builds a lazy log message that embeds the string form of the uploader JSON message.
 */
package com.bd.i18n.lib.slowboat.core

import org.json.JSONObject

class UploaderLogLambda(private val message: JSONObject) : () -> String {
    override fun invoke() = "send uploader log $message"
}
