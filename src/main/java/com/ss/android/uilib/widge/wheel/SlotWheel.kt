package com.ss.android.uilib.widge.wheel

import android.content.Context
import android.widget.NumberPicker

/**
 * One wheel of [Slots]: a number picker over text items, at a position.
 */
class SlotWheel(context: Context) : NumberPicker(context) {
    /** Replacing the items keeps the position, within the new items; the listener is not told. */
    var items: List<String>
        get() = displayedValues?.toList() ?: emptyList()
        set(items) {
            val position = value
            displayedValues = null
            minValue = 0
            maxValue = maxOf(items.size - 1, 0)
            displayedValues = if (items.isEmpty()) null else items.toTypedArray()
            value = position.coerceIn(0, maxValue)
        }

    val itemList: List<String>
        get() = items

    var currentPosition: Int
        get() = value
        set(position) {
            value = position
        }

    /** The position the wheel rests on; -1 while it holds no items. */
    val selectedItem: Int
        get() = if (displayedValues.isNullOrEmpty()) -1 else value
}
