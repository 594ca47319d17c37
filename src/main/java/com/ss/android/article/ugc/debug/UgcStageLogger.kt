package com.ss.android.article.ugc.debug

import com.bytedance.common.utility.Logger

/**
 * The debug log of the UGC flow's stages: each entry names the step ([UgcStageMessage]), whether it
 * starts or ends, how it ended and an extra text. It writes only while debug logging is on.
 */
object UgcStageLogger {
    private const val TAG = "UgcStage"

    fun isEnabled(): Boolean = Logger.debug()

    fun log(builder: Builder) {
        if (!isEnabled()) return
        Logger.d(TAG, builder.build())
    }

    class Builder {
        private var message: UgcStageMessage = UgcStageDefaultMessage
        private var stage: UGCProcessStage? = null
        private var status: UGCStageStatus? = null
        private var extra: String? = null

        fun setMessage(message: UgcStageMessage) = apply { this.message = message }

        fun setStage(stage: UGCProcessStage) = apply { this.stage = stage }

        fun setStatus(status: UGCStageStatus) = apply { this.status = status }

        fun setExtra(extra: String) = apply { this.extra = extra }

        fun build(): String = listOfNotNull(message.name, stage?.name, status?.name, extra).joinToString(" ")
    }
}
