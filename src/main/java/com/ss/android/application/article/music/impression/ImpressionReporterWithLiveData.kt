/*
 * Reports the same events as ImpressionReporter, but fills them from impr_id, group_id,
 * enter_from, category_name and view_tab in statsParams, and sends nothing while statsParams is
 * null. A play start is reported once per track: mCurSource tracks the current track, and its
 * delegate clears impressionReported whenever a non-null source is assigned. The visibility
 * callbacks send a MusicOverEvent and then clear mCurSource.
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
class ImpressionReporterWithLiveData(
        private val mContext: Context,
        var statsParams: EventParamHelper?,
        private val position: String
    ) : AudioPlayer {

    /**
     * Assigning null leaves impressionReported as it is; any non-null assignment resets it to
     * false, even for the same source.
     */
    private var mCurSource: MusicSource? by CurrentSourceObservable(null,this, null)
    private val type: Int = 1

    /**
     * Internal so that CurrentSourceObservable can reset it when mCurSource changes.
     */
    internal var impressionReported = false
    private var lastStartTime = 0L
    private var reportTime = 0L

    override fun onSourceVisible(source: MusicSource, pos: Int, position: Long) {
        reportImpression(source, pos, position)
    }

    override fun onSourceHidden(source: MusicSource, pos: Int, position: Long) {
        reportImpression(source, pos, position)
    }

    override fun reportClick(source: MusicSource, method: Int, timeMs: Int) {
        MusicErrorEvent(timeMs, method, source.id.toLong(), source.url, position).send(mContext)
    }


    override fun reportPlayStart(source: MusicSource, method: Int, timeMs: Long) {
        // A different id, or a null mCurSource after reportImpression, starts a new track: it
        // resets impressionReported through the delegate and restarts the duration clock.
        if(source.id != mCurSource?.id){
            mCurSource = source
            lastStartTime = System.currentTimeMillis()
        }
        // A call with timeMs 0 returns without setting the flag, so a later call for the same
        // track, say at 1,200 ms, still sends the event.
        if(impressionReported || timeMs == 0L || source.id != mCurSource?.id)
            return
        this.impressionReported = true
        sendPlayStart(timeMs, source, method)
    }

    private fun sendPlayStart(timeMs: Long, source: MusicSource, method: Int) {
        val params = statsParams
        if (params != null) {
            val imprId = params.getString("impr_id", "")
            val groupId = params.getString("group_id", "")
            val enterFrom = params.getString("enter_from", "")
            // category_name is read as an Int, with -1 when absent.
            val categiry_name = params.getInt("category_name", -1)
            val viewTab = params.getString("view_tab", "")
            MusicPlayEvent(
                    imprId,
                    groupId,
                    enterFrom,
                    categiry_name,
                    viewTab,
                    timeMs,
                    source.id.toLong(),
                    position,
                    method
            ).send(mContext)
        }
    }

    private fun reportImpression(source: MusicSource, pos: Int, position: Long) {
        reportTime = System.currentTimeMillis()
        // Measured from the last time reportPlayStart saw a new id; for example, 3,000 ms then
        // 8,000 ms gives 5,000 ms.
        val duration = reportTime - lastStartTime
        val params = statsParams
        if (params != null) {
            val imprId = params.getString("impr_id", "")
            val groupId = params.getString("group_id", "")
            val enterFrom = params.getString("enter_from", "")
            val categiry_name = params.getInt("category_name", -1)
            val viewTab = params.getString("view_tab", "")
            // The Long parameter named position shadows the property, so this.position below is
            // the constructor's string and position is the playback time.
            MusicOverEvent(
                    imprId,
                    groupId,
                    enterFrom,
                    categiry_name,
                    viewTab,
                    position,
                    duration,
                    source.id.toLong(),
                    this.position,
                    pos
                ).send(mContext)
        }
        // This does not reset impressionReported, but it makes the next reportPlayStart treat even
        // the same track as new, which reports it again.
        mCurSource = null
    }
}
