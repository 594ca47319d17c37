package com.ss.i18n.android.facebook.task

import android.app.Activity
import android.content.Intent
import com.ss.i18n.android.facebook.config.FacebookConfig
import com.ss.i18n.android.facebook.model.FaceBookStorySummary
import com.ss.i18n.share.api.PollenShareTask
import com.ss.i18n.share.event.PollenException
import com.ss.i18n.share.event.ShareError

/**
 * Stand-in for the Facebook share wrapper's story share (there is no Facebook SDK here): the
 * Facebook app's add-to-story intent with the app's Facebook id and the link as the story's
 * content url; without the app the share fails.
 */
class FacebookStoryShareTask(model: FaceBookStorySummary, activity: Activity) :
    PollenShareTask<FaceBookStorySummary>(model, activity) {

    override fun share() {
        val intent = Intent("com.facebook.stories.ADD_TO_STORY")
            .putExtra("com.facebook.platform.extra.APPLICATION_ID", FacebookConfig.getAppIdProvider()?.facebookAppId)
            .putExtra("content_url", model.link)
            .setPackage(FacebookShareTask.FACEBOOK_PACKAGE)
        if (!canHandleIntent(activity, intent)) {
            throw PollenException(ShareError.APP_NOT_INSTALLED.msg)
        }
        activity.startActivity(intent)
    }
}
