/*
 * Sends music analytics events. reportPlayStart sends a MusicPlayEvent, skipping repeats of the
 * same track. Both visibility callbacks send a MusicOverEvent with the time since the last play
 * start. reportClick sends a MusicErrorEvent. Only music_store_impr_id comes from statsParams; the
 * other fields are sent blank or as -1.
 */
package com.ss.android.application.article.music.impression

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.music.MusicSource
import com.ss.android.application.article.music.MusicErrorEvent
import com.ss.android.application.article.music.MusicOverEvent
import com.ss.android.application.article.music.MusicPlayEvent
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(AudioPlayer::class)
class ImpressionReporter(context: Context, var statsParams: EventParamHelper?, private val position: String) : AudioPlayer {
    private var lastSource: MusicSource? = null
    private var lastStartTime = 0L
    private var reportTime = 0L
    private val type: Int = 2
    /**
     * Holds the application context rather than the one passed in, so a reporter that outlives an
     * activity does not keep that activity.
     */
    private val context = context.applicationContext

    override fun onSourceVisible(source: MusicSource, pos: Int, timeMs: Long) {
        reportImpression(source, pos, timeMs)
    }

    override fun onSourceHidden(source: MusicSource, pos: Int, timeMs: Long) {
        reportImpression(source, pos, timeMs)
    }

    override fun reportClick(source: MusicSource, method: Int, timeMs: Int) {
        MusicErrorEvent(timeMs, method, source.id.toLong(), source.url, position).send(context)
    }

    private fun reportImpression(source: MusicSource, pos: Int, timeMs: Long) {
        reportTime = System.currentTimeMillis()
        // For example, a play start at 10,000 ms and a hide at 14,500 ms give 4,500 ms. Before any
        // play start, lastStartTime is 0, so the duration equals the current epoch milliseconds.
        val duration = reportTime - lastStartTime
        MusicOverEvent(statsParams?.getString("music_store_impr_id", "") ?: "",
            "", "", -1, "", timeMs, duration, source.id.toLong(),
                this.position, pos
            ).send(context)
        // Clearing lastSource lets the next reportPlayStart for the same track send an event
        // again.
        lastSource = null
    }

    override fun reportPlayStart(source: MusicSource, method: Int, timeMs: Long) {
        // Consecutive play starts for the same id are reported once, until reportImpression clears
        // lastSource.
        if (lastSource != null && lastSource?.id.equals(source.id)) return
        lastSource = source
        lastStartTime = System.currentTimeMillis()
        MusicPlayEvent(
            statsParams?.getString("music_store_impr_id", "") ?: "",
            "", "", -1, "", timeMs, source.id.toLong(), position, method
        ).send(context)
    }

}
