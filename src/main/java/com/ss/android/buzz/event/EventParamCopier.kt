package com.ss.android.buzz.event

import com.ss.android.framework.statistic.EventParamHelper
import com.bytedance.common.utility.Logger

/**
 * Copies a page's event params (EventParamHelper, with its parents) into an event's param map.
 */
object EventParamCopier {
    private const val TAG = "EventParamCopier"

    /**
     * Puts the helper's string param under the same key; a param the helper lacks is left out and
     * logged with blame, the owner who should have set it.
     */
    fun copyStringParam(helper: EventParamHelper, map: MutableMap<String, Any>, key: String, blame: String? = null) {
        val value = helper.getParam(key)
        if (value != null) {
            map[key] = value
        } else if (blame != null) {
            Logger.d(TAG, "$key missing ($blame)")
        }
    }

    /**
     * Puts the helper's param srcKey (key when null) under key, or defaultValue when the helper
     * lacks it.
     */
    @JvmStatic
    fun copyParam(helper: EventParamHelper, map: MutableMap<String, in Any>, key: String, srcKey: String? = null, defaultValue: Any) {
        map[key] = helper.getParam(srcKey ?: key) ?: defaultValue
    }

    /**
     * Puts the helper's param as a number under key, or defaultValue when it lacks it or it is no
     * number.
     */
    fun copyLongParam(from: EventParamHelper, to: MutableMap<String, Any>, key: String, defaultValue: Long) {
        to[key] = from.getParam(key)?.toLongOrNull() ?: defaultValue
    }

    /**
     * Puts the helper's string param srcKey (key when null) under key, or defaultValue when the
     * helper lacks it.
     */
    fun copyStringParam(helper: EventParamHelper, map: MutableMap<String, Any>, key: String, srcKey: String?, defaultValue: String) {
        map[key] = helper.getParam(srcKey ?: key) ?: defaultValue
    }

    /**
     * Puts the helper's param srcKey (key when null) as a number under key, or defaultValue when
     * it lacks it or it is no number.
     */
    fun copyLongParam(from: EventParamHelper, to: MutableMap<String, Any>, key: String, srcKey: String?, defaultValue: Long) {
        to[key] = from.getParam(srcKey ?: key)?.toLongOrNull() ?: defaultValue
    }
}

/**
 * Puts the helper's string param srcKey under key, or defaultValue when the helper lacks it.
 */
fun copyStringParam(helper: EventParamHelper, params: MutableMap<String, Any?>, key: String, srcKey: String = key, defaultValue: String) {
    params[key] = helper.getParam(srcKey) ?: defaultValue
}

/**
 * Puts the helper's param srcKey as a number under key; defaultValue when it lacks it or it is no
 * number.
 */
fun copyIntParam(helper: EventParamHelper, params: MutableMap<String, Any?>, key: String, srcKey: String = key, defaultValue: Int) {
    params[key] = helper.getParam(srcKey)?.toIntOrNull() ?: defaultValue
}

/**
 * Puts the helper's param key under key, or nullValue when the helper lacks it.
 */
fun EventParamHelper.copyParam(params: MutableMap<String, Any?>, key: String, nullValue: Any?) {
    params[key] = getParam(key) ?: nullValue
}
