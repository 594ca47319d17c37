package com.ss.android.buzz.event

import com.bytedance.i18n.action.AbstractFlag
import org.json.JSONObject

/**
 * Represent a event only having event name and raw json params
 */
class JsonEvent(val eventName: String, val params: JSONObject?) : AbstractFlag()
