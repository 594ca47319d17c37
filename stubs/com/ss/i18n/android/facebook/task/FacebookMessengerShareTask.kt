package com.ss.i18n.android.facebook.task

import android.app.Activity
import android.content.Intent
import com.ss.i18n.android.facebook.model.FaceBookFBPollenSummary
import com.ss.i18n.share.api.PollenShareTask
import com.ss.i18n.share.event.PollenException
import com.ss.i18n.share.event.ShareError

/**
 * Stand-in for the Facebook share wrapper's Messenger share (there is no Facebook SDK here): the
 * link goes to the Messenger app as a text message; without the app the share fails.
 */
class FacebookMessengerShareTask(model: FaceBookFBPollenSummary, activity: Activity) :
    PollenShareTask<FaceBookFBPollenSummary>(model, activity) {

    override fun share() {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, model.link)
            .setPackage("com.facebook.orca")
        if (!canHandleIntent(activity, intent)) {
            throw PollenException(ShareError.APP_NOT_INSTALLED.msg)
        }
        activity.startActivity(intent)
    }
}
