/*
 * Keeps reports in one list guarded by the instance lock: start() empties it, report() appends in
 * call order, and records() returns a copy unaffected by later reports.
 */
package com.bytedance.i18n.ugc.recorder

import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(UgcRecorder::class)
class UgcRecorderImpl : UgcRecorder {
    private val shown = ArrayList<Triple<Long, Int, Int>>()

    @Synchronized
    override fun start() {
        shown.clear()
    }

    @Synchronized
    override fun report(cardId: Long, position: Int, displayType: Int) {
        shown.add(Triple(cardId, position, displayType))
    }

    @Synchronized
    override fun records(): List<Triple<Long, Int, Int>> = ArrayList(shown)
}
