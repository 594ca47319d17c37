/*
 * Tells a RecyclerView diff which media items are the same entry (by id) and whether their shown
 * content changed, judged only by cover path and edit payload. If either differs, getChangePayload
 * returns a list holding the shared CHANGE_PAYLOAD marker, so a bound holder can do a partial
 * refresh instead of a full rebind.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.ss.android.utils.ui.ListDiffCallback

class EffectMediaItemDiffCallback : ListDiffCallback<EffectMediaItem>() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].mediaItem.coverPath == newList[newItemPosition].mediaItem.coverPath
                && oldList[oldItemPosition].mediaItem.editPayload == newList[newItemPosition].mediaItem.editPayload
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val payloads = mutableListOf<Any>()
        if (oldList[oldItemPosition].mediaItem.coverPath !=
                newList[newItemPosition].mediaItem.coverPath ||
                oldList[oldItemPosition].mediaItem.editPayload !=
                newList[newItemPosition].mediaItem.editPayload) {
            payloads += CHANGE_PAYLOAD
        }
        // If neither field differs, the list is empty.
        return payloads
    }

    companion object {
        /**
         * It carries no data and is matched by identity.
         */
        val CHANGE_PAYLOAD: Any = Any()
    }
}
