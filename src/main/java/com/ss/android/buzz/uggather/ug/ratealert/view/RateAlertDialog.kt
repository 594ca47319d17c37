package com.ss.android.buzz.uggather.ug.ratealert.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.buzz.uggather.ug.ratealert.base.BuzzBaseRateDialog
import id.co.quavinia.R

/**
 * Asks the user to rate the app: "Rate" opens the app's page in the store (the market app, or its
 * web page when no market app is installed), "Not now" closes the alert.
 */
class RateAlertDialog : BuzzBaseRateDialog() {
    var info: AlertInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.rate_alert_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog rebuilt by the system has lost its info and closes.
        val alert = info ?: return dismissAllowingStateLoss()
        (findCachedView(R.id.rate_alert_title) as TextView).text = alert.title
        (findCachedView(R.id.rate_alert_content) as TextView).text = alert.content
        findCachedView(R.id.rate_alert_rate)?.setOnClickListener {
            openStorePage()
            dismissAllowingStateLoss()
        }
        findCachedView(R.id.rate_alert_later)?.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun openStorePage() {
        val context = activity ?: return
        val packageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
