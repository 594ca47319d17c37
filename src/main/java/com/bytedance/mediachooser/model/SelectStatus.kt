package com.bytedance.mediachooser.model

/**
 * Selection of one grid cell: its 1-based index among the selected medias (0 = not selected), and
 * whether it may still be selected (false once the limit is reached).
 */
data class SelectStatus(
    private val selectIndex: Int = 0,
    private val selectable: Boolean = true
) {
    fun isSelected(): Boolean = selectIndex > 0

    fun getSelectIndex(): Int = selectIndex

    fun canSelect(): Boolean = isSelected() || selectable
}
