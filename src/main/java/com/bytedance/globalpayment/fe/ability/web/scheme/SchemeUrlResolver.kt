package com.bytedance.globalpayment.fe.ability.web.scheme

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bytedance.globalpayment.fe.ability.web.view.GlobalPayWebActivity
import org.json.JSONObject

/**
 * Opens a url a payment page asks for: a web page in a new payment page (the extra's keys become
 * its options: title, hide_nav_bar...), an `sslocal://` link at the page it names, any other link
 * by the app that handles it. False when nothing can open it.
 */
object SchemeUrlResolver {
    fun openUrl(activity: Activity, url: String, extra: JSONObject?): Boolean {
        var uri = Uri.parse(url)
        if (uri.scheme == "sslocal") {
            uri = Uri.parse(com.bytedance.globalpayment.fe.ability.web.util.SchemeUrlResolver.resolve(uri) ?: return false)
        }
        if (uri.scheme == "http" || uri.scheme == "https") {
            val intent = Intent(activity, GlobalPayWebActivity::class.java).putExtra("url", uri.toString())
            extra?.keys()?.forEach { key ->
                when (val value = extra.get(key)) {
                    is Boolean -> intent.putExtra(key, value)
                    is Int -> intent.putExtra(key, value)
                    else -> intent.putExtra(key, value.toString())
                }
            }
            activity.startActivity(intent)
            return true
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(activity.packageManager) == null) {
            return false
        }
        activity.startActivity(intent)
        return true
    }
}
