package com.ss.android.buzz.profile.edit.birthday

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.widge.wheel.Slots
import com.ss.android.utils.RangeUtils

/**
 * The birthday wheels: 0 = month, 1 = day, 2 = year. Positions are 0-based; the listener gets the
 * wheel's text (a month label, a day or a year).
 */
class BirthdaySlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Slots<String>(context, attrs, defStyleAttr) {

    fun selectMonth(position: Int) = select(MONTH, position)

    fun selectDay(position: Int) = select(DAY, position)

    fun selectYear(position: Int) = select(YEAR, position)

    /**
     * The month wheel holds the first [count] labels, at the 1-based [month].
     */
    fun setSlotOptions(count: Int, labels: List<String>, month: Int) {
        setItems(MONTH, labels.take(count), month - 1)
    }

    /**
     * The day wheel holds days 1 to [count], at the 1-based [day]; a day past the end moves to the
     * last one and the listener is told.
     */
    fun setDayCount(count: Int, day: Int) {
        setItems(DAY, RangeUtils.toStringList(1, count), day - 1)
        if (day > count) {
            select(DAY, count - 1)
        }
    }

    /**
     * The day wheel holds days [start] + 1 to [start] + [count], at [position].
     */
    fun setSlotRange(start: Int, count: Int, position: Int) {
        setItems(DAY, RangeUtils.toStringList(start + 1, start + count), position)
    }

    /**
     * Sets the wheels from year, month and day ("1990", "03", "07") and tells the listener each; a
     * year outside the wheel goes to the nearest end of it.
     */
    fun setValues(values: List<String>) {
        val year = values.getOrNull(0)?.toIntOrNull() ?: return
        val first = itemAt(YEAR, 0)?.toIntOrNull() ?: return
        select(YEAR, (year - first).coerceIn(0, itemCount(YEAR) - 1))
        values.getOrNull(1)?.toIntOrNull()?.let { select(MONTH, it - 1) }
        values.getOrNull(2)?.toIntOrNull()?.let { select(DAY, it - 1) }
    }

    private fun itemAt(slot: Int, position: Int): String? = wheelViewGroups[slot].displayedValues?.getOrNull(position)

    private companion object {
        const val MONTH = 0
        const val DAY = 1
        const val YEAR = 2
    }
}
