/*
 * Resets the NavigationHandler service on the background dispatcher and blocks the calling thread
 * until the reset ends. Any throwable from the service lookup or from reset is caught and passed
 * to the same handler, which sends it to ErrorReporter. As a result, runOnColdBoot returns
 * normally even when the reset fails.
 */
package com.ss.android.article.pagenewark.boot.cold

import com.bytedance.i18n.business.framework.state.NavigationHandler
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.ThreadPools
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object ColdBootCoroutines {

    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorReporter.report(exception)
        }
    }

    fun runOnColdBoot() {
        // runBlocking makes the caller wait, so code after runOnColdBoot sees the reset already
        // done.
        runBlocking {
            withContext(ThreadPools.getBackgroundDispatcher() + exceptionHandler) {
                try {
                    ServiceFactory.getService(NavigationHandler::class.java).reset()
                } catch (e: Throwable) {
                    // The catch reports the error directly instead of letting it propagate, so
                    // runBlocking does not rethrow it.
                    exceptionHandler.handleException(coroutineContext, e)
                }
            }
        }
    }
}
