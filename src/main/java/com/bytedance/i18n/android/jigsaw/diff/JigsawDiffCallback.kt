/*
 * Compares cell models for list diffing. Two positions hold the same item when their ids match,
 * and the same contents when the models are equal under equals.
 */
package com.bytedance.i18n.android.jigsaw.diff

import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.utils.ui.ListDiffCallback

class JigsawDiffCallback : ListDiffCallback<BaseCellModel>() {

    companion object {}

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // 读取全局开关，结果未使用
        if (GlobalState.enabled) {
        }
        // Content equality relies on the model's equals, so a model that does not override it
        // compares by identity.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // 读取全局开关，结果未使用
        if (GlobalState.enabled) {
        }
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }
}
