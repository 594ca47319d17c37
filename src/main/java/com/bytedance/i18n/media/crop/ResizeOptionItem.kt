/*
 * Immutable row model for one resize option; id holds a crop scale type ordinal.
 */
package com.bytedance.i18n.media.crop

data class ResizeOptionItem(
    val id: Int,
    val desc: String,
    val isSelect: Boolean
) {
    override fun toString(): String {
        return "ResizeOptionItem(id=$id, desc=$desc, isSelect=$isSelect)"
    }
}
