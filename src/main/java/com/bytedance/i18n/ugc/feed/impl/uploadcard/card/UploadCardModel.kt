package com.bytedance.i18n.ugc.feed.impl.uploadcard.card

import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import org.json.JSONObject

/**
 * The feed's cell for one publish task: the task's id, the post's title and cover, and the channel
 * it goes to. Two cells of the same task are equal, so the feed keeps one card a task.
 */
data class UploadCardModel(
    val taskId: Long,
    val title: String?,
    val coverUrl: String?,
    val channelName: String
) : JigsawCellModel() {

    fun taskId(): Long = taskId

    fun cardId(): Long = taskId

    fun coverImage(): String? = coverUrl

    /** The channel the post goes to, as the upload helper reads it. */
    fun uploadInfo(): String = channelName

    /** What the card's events tell about it. */
    val eventParams: JSONObject
        get() = JSONObject().put("task_id", taskId).put("channel", channelName)

    fun trackParams(): JSONObject = eventParams

    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BuzzUploadCardBinder::class.java
}
