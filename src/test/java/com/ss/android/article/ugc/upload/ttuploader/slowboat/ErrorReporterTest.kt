/*
 * Reports an upload error through the ResultCallback service and expects the same message in the
 * log under the ErrorReporter tag, as captured by Robolectric's ShadowLog.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat

import com.bd.i18n.lib.slowboat.service.ResultCallback
import com.bytedance.i18n.service.ServiceFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ErrorReporterTest {
    @Test
    fun uploadErrorReachesTheAppErrorReporter() {
        ServiceFactory.getService(ResultCallback::class.java).onError("slice 3 upload failed")

        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").any { it.msg == "slice 3 upload failed" })
    }
}
