/*
 * Broadcasts a session-expired event, with the request URL and its HttpRequest, to every
 * registered listener.
 */
package com.ss.android.application.social.account.business.session

import com.bytedance.ttnet_wrapper.model.request.HttpRequest
import com.ss.android.framework.statistic.ErrorReporter
import java.util.concurrent.CopyOnWriteArrayList

object SessionExpiryNotifier {
    private val listeners = CopyOnWriteArrayList<SessionExpiredListener>()

    @JvmStatic
    fun addListener(listener: SessionExpiredListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun notifySessionExpired(url: String, response: HttpRequest) {
        // A listener that throws is reported and skipped, so the remaining listeners still get the
        // event; the copy-on-write list iterates a snapshot.
        listeners.forEach {
            try {
                it.onSessionExpired(url, response)
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
    }
}
