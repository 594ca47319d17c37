/*
 * A MediaEditorController that enables nothing. Setup reports the feature as disabled and no
 * business type is supported, and it hands out the no-op effect manager and the no-op editor.
 */
package com.bytedance.i18n.videoedit.business

import android.view.SurfaceView
import com.bytedance.i18n.videoedit.editor.VideoEditor
import com.bytedance.i18n.videoedit.editor.model.EditMode
import com.bytedance.i18n.videoedit.effect.IEffectResourceManager
import com.ss.android.framework.statistic.EventParamHelper
import kotlin.coroutines.Continuation

class NoopVideoEditFactory : MediaEditorController {
    /**
     * The result is returned directly and the continuation is never used, so a suspending caller
     * gets enabled false with the message "noop" at once.
     */
    override fun initEditor(businessType: BusinessType?, isSync: Boolean, continuation: Continuation<in BusinessResult>): Any =
        BusinessResult(false, "noop")

    /**
     * A new manager instance is built on each call.
     */
    override fun getEffectResourceManager(): IEffectResourceManager = NoopEffectResourceManager()

    override fun isSupported(businessType: BusinessType): Boolean = false

    override fun createMediaEditor(
        workSpace: String,
        editMode: EditMode,
        traceId: String,
        eventParamHelper: EventParamHelper,
        videoSurfaceView: SurfaceView?,
        vePlayerId: Long?
    ): VideoEditor {
        // All arguments are ignored, and each call returns a fresh editor.
        return NoopVideoEditor()
    }
}
