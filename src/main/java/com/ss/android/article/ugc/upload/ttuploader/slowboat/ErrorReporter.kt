/*
 * Passes the upload library's error strings through ResultCallback to the app-wide
 * com.ss.android.utils.ErrorReporter, a different class despite the shared name.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat

import com.bd.i18n.lib.slowboat.service.ResultCallback
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(value = ResultCallback::class)
class ErrorReporter : ResultCallback {
    override fun onError(errorString: String) {
        com.ss.android.utils.ErrorReporter.reportError(errorString)
    }
}
