/*
 * Opens an email composer for an EmailPollenModel. share builds a mailto: ACTION_SENDTO intent,
 * puts shareContent into the subject extra and title into the body extras, and starts it for a
 * result under requestCode 888. matchesRequestCode lets the caller recognise that result when it
 * comes back. The intent is resolved first, and an unresolvable one raises PollenException instead
 * of launching.
 */
package com.ss.i18n.android.email.task

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.bytedance.i18n.service.ServiceBinding
import com.ss.i18n.android.email.model.EmailPollenModel
import com.ss.i18n.share.api.PollenShareTask
import com.ss.i18n.share.event.PollenException
import com.ss.i18n.share.event.ShareError

@ServiceBinding(value = PollenShareTask::class)
class EmailShareTask(shareModel: EmailPollenModel, activity: Activity) :
    PollenShareTask<EmailPollenModel>(shareModel, activity) {

    // 通过startActivityForResult，外部可以捕获结果
    val requestCode = 888

    override fun share() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.setData(Uri.parse("mailto:"))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        model.run {
            intent.putExtra(Intent.EXTRA_SUBJECT, shareContent)
        }
        model.run {
            // The HTML body is added only from API 16 on, while EXTRA_TEXT carries the same title
            // on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.putExtra(Intent.EXTRA_HTML_TEXT, title)
            }
            intent.putExtra(Intent.EXTRA_TEXT, title)

        }

        //无法解析，intent
        if (!canHandleIntent(activity, intent)) {
            // Throwing here means no activity starts, so no result carrying requestCode will
            // arrive for this share.
            throw PollenException(ShareError.UNSUPPORTED_HANDLE_INTENT.msg)
        }
        activity.startActivityForResult(intent, requestCode)
    }

    override fun matchesRequestCode(code: Int): Boolean {
        return requestCode == code
    }
}
