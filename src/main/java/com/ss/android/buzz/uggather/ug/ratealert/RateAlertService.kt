package com.ss.android.buzz.uggather.ug.ratealert

import org.json.JSONObject

/**
 * The rate-the-app alert: checkRateAlert decides whether to show it now; buildCommonParams gives
 * the app and device fields that the rate and update pages read.
 */
interface RateAlertService {
    fun checkRateAlert()

    fun buildCommonParams(): JSONObject
}
