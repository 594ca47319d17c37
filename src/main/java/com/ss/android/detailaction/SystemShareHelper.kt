package com.ss.android.detailaction

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * Shares through the system share sheet: the first commit's share panel (BuzzShareHandler and its
 * share-channel chain) is not in the build.
 */
@ServiceBinding(DetailActionHelper::class)
class SystemShareHelper : DetailActionHelper {
    /**
     * Sends "<name>'s profile" and the share url; a profile without a share url has nothing to share.
     */
    override fun shareProfile(
        activity: Activity,
        buzzProfile: BuzzProfile,
        extra: String?,
        position: DetailActionParams,
        eventParamHelper: EventParamHelper?
    ) {
        val url = extra?.takeIf { it.isNotEmpty() } ?: buzzProfile.shareUrl ?: return
        val title = activity.getString(R.string.ac4, buzzProfile.name ?: "")
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, "$title $url")
        activity.startActivity(Intent.createChooser(send, title))
    }
}
