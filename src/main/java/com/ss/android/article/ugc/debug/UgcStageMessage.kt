package com.ss.android.article.ugc.debug

/**
 * A step of the UGC flow as the stage log names it.
 */
sealed class UgcStageMessage(val name: String)

/** The media chooser handing its result on (opening the gallery's choice). */
object MediaOpenGalleryBridge : UgcStageMessage("media_open_gallery")

/** A step not named otherwise. */
object UgcStageDefaultMessage : UgcStageMessage("ugc_stage")
