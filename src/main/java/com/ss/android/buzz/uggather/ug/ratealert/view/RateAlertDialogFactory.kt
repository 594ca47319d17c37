package com.ss.android.buzz.uggather.ug.ratealert.view

object RateAlertDialogFactory {
    /**
     * Null when the alert has neither a title nor a text, so there is nothing to show.
     */
    fun create(info: AlertInfo): RateAlertDialog? {
        if (info.title.isNullOrEmpty() && info.content.isNullOrEmpty()) {
            return null
        }
        return RateAlertDialog().also { it.info = info }
    }
}
