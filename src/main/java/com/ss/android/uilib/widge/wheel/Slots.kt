package com.ss.android.uilib.widge.wheel

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

/**
 * A row of wheels, one per [SlotOption], side by side. A wheel that comes to rest on an item tells
 * the listener its slot index and the item's text.
 */
open class Slots<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnLoopViewSelectListener {
        fun onSlotSelected(slot: Int, string: String)
    }

    fun interface OnItemSelectedListener {
        fun onItemSelected(slot: Int, item: String)
    }

    protected val wheelViewGroups = mutableListOf<SlotWheel>()

    @set:JvmName("assignOnLoopViewSelectListener")
    var onLoopViewSelectListener: OnLoopViewSelectListener? = null

    /** The listener, for an item that a subclass selects itself. */
    protected val onLoopViewSelectedListener: OnItemSelectedListener?
        get() = onLoopViewSelectListener?.let { l -> OnItemSelectedListener { slot, item -> l.onSlotSelected(slot, item) } }

    init {
        orientation = HORIZONTAL
    }

    fun setOnLoopViewSelectListener(listener: OnLoopViewSelectListener?) {
        onLoopViewSelectListener = listener
    }

    fun setOptions(options: List<SlotOption<T>>) {
        removeAllViews()
        wheelViewGroups.clear()
        options.forEachIndexed { slot, option ->
            val wheel = SlotWheel(context).apply {
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                setTextColor(ContextCompat.getColor(context, option.selectedTextColor))
                textSize = option.textSize.toFloat()
                setOnValueChangedListener { _, _, _ -> notifySelected(slot) }
            }
            wheelViewGroups.add(wheel)
            setItems(slot, option.items.map { it.toString() }, option.initialPosition)
            wheel.wrapSelectorWheel = option.isLoop
            addView(wheel, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * Replaces the items of a wheel and puts it at [position], kept within the new items; the
     * listener is not told.
     */
    protected fun setItems(slot: Int, items: List<String>, position: Int) {
        val wheel = wheelViewGroups[slot]
        wheel.items = items
        wheel.value = position.coerceIn(0, wheel.maxValue)
    }

    protected fun itemCount(slot: Int): Int = wheelViewGroups[slot].displayedValues?.size ?: 0

    /**
     * Moves a wheel to [position] and tells the listener; a position outside the wheel is ignored.
     */
    protected fun select(slot: Int, position: Int) {
        if (position < 0 || position >= itemCount(slot)) return
        wheelViewGroups[slot].value = position
        notifySelected(slot)
    }

    /**
     * Tells the listener the item each wheel rests on.
     */
    fun commit() {
        wheelViewGroups.indices.forEach { notifySelected(it) }
    }

    protected fun notifySelected(slot: Int) {
        val wheel = wheelViewGroups[slot]
        val item = wheel.displayedValues?.getOrNull(wheel.value) ?: return
        onLoopViewSelectListener?.onSlotSelected(slot, item)
    }
}
