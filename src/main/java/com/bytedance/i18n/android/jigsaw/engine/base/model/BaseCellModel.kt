/*
 * Base for feed cell models: a shared counter gives each new instance an id, and the id plus the
 * tag form its unique key.
 */
package com.bytedance.i18n.android.jigsaw.engine.base.model

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.google.gson.annotations.SerializedName

abstract class BaseCellModel {

    companion object {
        var idCounter = 0L
    }

    @SerializedName("id") var id: Long
    @Transient var tag: String

    fun uniqueKey() : String {
        return "${id}_${tag}"
    }

    abstract fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>>?

    init {
        // Post-decrement, so ids run 0, -1, -2 across instances.
        id = idCounter--
        tag = "default_tag"
    }
}
