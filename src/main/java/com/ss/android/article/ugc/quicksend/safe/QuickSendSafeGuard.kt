package com.ss.android.article.ugc.quicksend.safe

import com.bd.i18n.lib.slowboat.UploadProgressBean
import com.ss.android.utils.ErrorReporter

/**
 * Guards the quick send against uploads that ended badly: each failed one in a progress report is
 * reported (with its file, task and error) instead of passing unseen.
 */
object QuickSendSafeGuard {
    fun safeExecute(datas: List<UploadProgressBean>) {
        datas.filter { it.uploadStatus.isFailed }.forEach {
            ErrorReporter.report(IllegalStateException(
                "upload task ${it.taskID} of ${it.filePath} failed: ${it.uploadStatus.errorCode} ${it.uploadStatus.statusExtra}"))
        }
    }
}
