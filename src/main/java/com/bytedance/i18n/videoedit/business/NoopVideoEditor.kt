/*
 * A VideoEditor that keeps no state and does nothing. Every query gives a fixed answer: false for
 * status checks and actions, null for models and images, -1 for position and duration, and a 0 by
 * 0 size. Callbacks and listeners passed in are neither stored nor invoked, so callers that wait
 * on them to proceed never go on.
 */
package com.bytedance.i18n.videoedit.business

import android.graphics.Bitmap
import com.bytedance.i18n.videoedit.editor.ExtractFrameMode
import com.bytedance.i18n.videoedit.editor.SeekMode
import com.bytedance.i18n.videoedit.editor.VideoEditor
import com.bytedance.i18n.videoedit.editor.model.CoverInfo
import com.bytedance.i18n.videoedit.editor.model.EditorDataModel
import com.bytedance.i18n.videoedit.editor.model.FilterModel
import com.bytedance.i18n.videoedit.editor.model.MediaSize
import com.bytedance.i18n.videoedit.editor.model.MediaSizeFactory
import com.bytedance.i18n.videoedit.editor.model.StickerModel
import com.bytedance.i18n.videoedit.editor.model.TemplateModel
import com.bytedance.i18n.videoedit.editor.model.TextSticker
import com.bytedance.i18n.videoedit.effect.model.EffectModel
import com.ss.android.buzz.BuzzMusic
import kotlin.coroutines.Continuation

class NoopVideoEditor : VideoEditor {
    /**
     * This reports not empty, so callers that branch on emptiness take the non-empty path.
     */
    override fun isEmpty(): Boolean = false

    /**
     * The callback is never called, and the false return is the only signal that the seek did not
     * happen.
     */
    override fun seek(position: Int, seekMode: SeekMode, callback: ((Int) -> Unit)?): Boolean = false

    override fun getEditorDataModel(): EditorDataModel? = null

    override fun loadEditorData(editorDataModel: EditorDataModel): Boolean = false

    /**
     * No resources are held, so calling release any number of times has no effect.
     */
    override fun release() = Unit

    override fun addInfoSticker(effectModel: EffectModel, paths: List<String>?): StickerModel? = null

    override fun updateInfoSticker(index: Int, scaleX: Float?, scaleY: Int?, radian: Float?, centerXOffset: Float?, centerY: Pair<Float, Float>?, videoSize: Pair<Float, Float>?): StickerModel? = null

    override fun updateTextSticker(textStickerModel: TextSticker?) = Unit

    override fun isPrepared(): Boolean = false

    override fun isEditing(): Boolean = false

    override fun getCurrentDisplayImage(trackSourceValue: Int?): Bitmap? = null

    /**
     * A value of -1 marks no position; together with getDuration's -1, a check such as position in
     * 0..duration fails.
     */
    override fun getCurrentPosition(): Int = -1

    override fun getKeyFrameTransform(trackSourceType: Int): FloatArray? = null

    override fun setTrimRange(trimIn: Int, trimOut: Int): Boolean = false

    override fun getDuration(): Int = -1

    override fun setOutputPath(outputFilePath: String?) = Unit

    override fun addFilter(filterModel: FilterModel): Boolean = false

    override fun applyTemplateResources(mvItems: MutableList<TemplateModel.TemplateResourceItem>): Boolean = false

    override fun removeSticker(uuid: String?) = Unit

    override fun deleteLayer(index: Int): Boolean = false

    /**
     * Nothing is recorded to undo, which matches canUndo always returning false.
     */
    override fun undo() = Unit

    override fun canUndo(): Boolean = false

    override fun isCompiling(): Boolean = false

    override fun setCoverInfo(coverInfo: CoverInfo?) = Unit

    /**
     * This returns an empty string at once instead of suspending, and neither onProgressChange nor
     * onCompleted ever fires.
     */
    override fun compile(inputPath: String?, outputPath: String?, saveAudioTrack: Boolean, onProgressChange: ((Float) -> Unit)?, onCompleted: ((ByteArray?, Int?, Int?, Boolean?) -> Unit)?, continuation: Continuation<in String>): Any = ""

    /**
     * Returning Unit resumes the awaiting caller at once, without any seek taking place.
     */
    override fun awaitSeek(position: Long, continuation: Continuation<in Unit>): Any = Unit

    /**
     * The callback is dropped, so no completion is ever reported.
     */
    override fun setCompletionCallback(callback: (() -> Unit)?) = Unit

    /**
     * The listener is dropped, so size changes are never reported.
     */
    override fun setSizeChangeListener(listener: ((MediaSize) -> Unit)?) = Unit

    /**
     * The default width and height are ignored, and the size is always 0 by 0.
     */
    override fun getInitSize(defaultWidth: Int?, defaultHeight: Int?): MediaSize = MediaSizeFactory.create(0, 0)

    override fun setMuted(isMute: Boolean) = Unit

    override fun setRotation(index: Int) = Unit

    /**
     * onResourceReady is never called, so a caller gets no frames for any of its timestamps.
     */
    override fun extractFrames(timeStamps: IntArray, targetWidth: Int, targetHeight: Int, mode: ExtractFrameMode, onResourceReady: (rgbData: ByteArray, width: Int, stride: Int, taskId: Int, timestamp: Float) -> Unit) = Unit

    override fun changeSpeed(index: Int, speed: Float): Boolean = false

    /**
     * This reports failure for any input, including null.
     */
    override fun setMusic(music: BuzzMusic?): Boolean = false
}
