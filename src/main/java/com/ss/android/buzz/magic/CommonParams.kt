package com.ss.android.buzz.magic

import org.json.JSONObject

/**
 * What every callback message to the page carries: its type, so that the page's bridge hands the
 * message to the call that waits under its "__callback_id".
 */
fun createCommonParams(): JSONObject = JSONObject().put("__msg_type", "callback")
