package com.ss.i18n.android.facebook.task

import android.app.Activity
import android.content.Intent
import com.ss.i18n.android.facebook.model.FaceBookPollenSummary
import com.ss.i18n.share.api.PollenShareTask
import com.ss.i18n.share.event.PollenException
import com.ss.i18n.share.event.ShareError

/**
 * Stand-in for the Facebook share wrapper's feed share (there is no Facebook SDK here): the link
 * and its quote go to the Facebook app as a text share; without the app the share fails.
 */
class FacebookShareTask(model: FaceBookPollenSummary, activity: Activity) :
    PollenShareTask<FaceBookPollenSummary>(model, activity) {

    override fun share() {
        val text = listOf(model.quote, model.link).filter { it.isNotEmpty() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
            .setPackage(FACEBOOK_PACKAGE)
        if (!canHandleIntent(activity, intent)) {
            throw PollenException(ShareError.APP_NOT_INSTALLED.msg)
        }
        activity.startActivity(intent)
    }

    companion object {
        const val FACEBOOK_PACKAGE = "com.facebook.katana"
    }
}
