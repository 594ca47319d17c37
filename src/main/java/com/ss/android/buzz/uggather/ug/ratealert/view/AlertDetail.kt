package com.ss.android.buzz.uggather.ug.ratealert.view

import com.google.gson.annotations.SerializedName

/**
 * The data of the server's alert_detail answer: the alert to show, if any.
 */
class AlertDetail(@SerializedName("info") val info: AlertInfo? = null)
