/*
 * Turns perf metrics for one group and card into PerfMetricEvent objects and sends them through
 * EventDispatcher. The two status overrides record success, or an error code and message, in
 * shared fields. The two metric overrides each build one event that copies those fields and every
 * metric value. They differ only in the first-screen flag: true for a(perfMetric) and false for
 * b(perfMetric). Because the status fields are read at report time, an event carries whatever
 * status was set last, or null code and message if none was set.
 */
package com.bytedance.i18n.lynx.metrics

import com.bytedance.i18n.lynx.event.PerfMetricEvent
import com.lynx.tasm.LynxPerfMetric
import com.lynx.tasm.g
import com.lynx.tasm.l
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

class LynxPerfReporter(
    private val groupId: String,
    private val cardId: String
) : l() {

    private var isSuccess: Boolean? = null
    private var errorCode: Int? = null
    private var errorMessage: String? = null

    /**
     * Clears any error recorded earlier, so later reports carry a null code and message.
     */
    override fun a() {
        isSuccess = true
        errorCode = null
        errorMessage = null
    }

    override fun a(perfMetric: LynxPerfMetric?) {
        reportMetrics(perfMetric, true)
    }

    override fun b(perfMetric: LynxPerfMetric?) {
        reportMetrics(perfMetric, false)
    }

    override fun a(lynxError: g?) {
        // With a null error, the code and message become null while isSuccess is still false.
        isSuccess = false
        errorCode = lynxError?.a()
        errorMessage = lynxError?.b()
    }

    /**
     * A null perfMetric still sends an event: the metric fields are null, but group, card, error
     * fields and the first-screen flag are set.
     */
    private fun reportMetrics(perfMetric: LynxPerfMetric?, isFirstScreen: Boolean) {
        val event = PerfMetricEvent().apply {
            setGroupId(groupId)
            setCardId(cardId)
            setErrorCode(errorCode)
            setErrorMessage(errorMessage)
            setTasmBinaryDecode(perfMetric?.tasmBinaryDecode)
            setTasmEndDecodeFinishLoadTemplate(perfMetric?.tasmEndDecodeFinishLoadTemplate)
            setTasmFinishLoadTemplate(perfMetric?.tasmFinishLoadTemplate)
            setDiffRootCreate(perfMetric?.diffRootCreate)
            setJsFinishLoadCore(perfMetric?.jsFinishLoadCore)
            setJsFinishLoadApp(perfMetric?.jsFinishLoadApp)
            setJsAndTasmAllReady(perfMetric?.jsAndTasmAllReady)
            setTti(perfMetric?.tti)
            setJsRuntimeType(perfMetric?.jsRuntimeType)
            setCoreJsSize(perfMetric?.coreJSSize)
            setLayout(perfMetric?.layout)
            setFirstPageLayout(perfMetric?.firsPageLayout)
            setRenderPage(perfMetric?.renderPage)
            setDiffSameRoot(perfMetric?.diffSameRoot)
            setFirstScreen(isFirstScreen)
        }

        EventDispatcher.sendEvent(event)
    }
}
