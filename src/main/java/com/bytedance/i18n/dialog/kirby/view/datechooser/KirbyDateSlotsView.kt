/*
 * Drives a date picker with three wheels: months at group 0, days at 1 and years at 2, each
 * position being the value minus its base (1 for month and day, 1900 for year). setWheelData fills
 * and places a wheel, setDate places all three, and the select and update methods move or refill
 * one wheel. Only the select and update methods notify onLoopViewSelectedListener, always with a
 * number string.
 */
package com.bytedance.i18n.dialog.kirby.view.datechooser

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.widge.wheel.Slots

internal class KirbyDateSlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Slots<String>(context, attrs, defStyleAttr) {
    /**
     * Select the year at the given position (offset from 1900)
     */

    fun selectYear(year: Int) {
        if (year < 0 || year >= wheelViewGroups[2].itemList.size) return;
        wheelViewGroups[2].currentPosition = year

        // The listener receives the calendar year rather than the position, so position 101 is
        // reported as "2001".
        onLoopViewSelectedListener?.onItemSelected(2, (year + 1900).toString())
    }

    /**
     * Select the month at the given position
     */
    fun selectMonth(month: Int) {
        if (month < 0 || month >= wheelViewGroups[0].itemList.size) return;
        wheelViewGroups[0].currentPosition = month
        // Months are reported 1-based, so position 0 is sent as "1" whatever text the month wheel
        // shows.
        onLoopViewSelectedListener?.onItemSelected(0, (month + 1).toString())
    }

    /**
     * Select the day at the given position
     */
    fun selectDay(day: Int) {
        if (day < 0 || day >= wheelViewGroups[1].itemList.size) return;
        wheelViewGroups[1].currentPosition = day
        onLoopViewSelectedListener?.onItemSelected(1, (day + 1).toString())
    }

    // region Update

    fun updateDays(daysNumber: Int) {
        val days = (0 until daysNumber).map { (it + 1).toString() }
        val currentDay = wheelViewGroups[1].selectedItem
        // When selectedItem is -1 the method returns before replacing the items, so the day wheel
        // keeps its old list.
        if (currentDay == -1) return
        wheelViewGroups[1].items = days
        // The old position is clamped into the new list: position 30 (day 31) with daysNumber 28
        // moves to position 27 and reports "28".
        if (currentDay >= days.size) {
            wheelViewGroups[1].currentPosition = days.size - 1
            onLoopViewSelectedListener?.onItemSelected(1, days.size.toString())
        } else {
            wheelViewGroups[1].currentPosition = currentDay
            onLoopViewSelectedListener?.onItemSelected(1, (currentDay + 1).toString())
        }
    }

    /**
     * dateArr is read as year, month, day, and entries past the third are ignored. Each value must
     * parse as an Int or toInt throws, and positions are set with no range check or listener call.
     */
    fun setDate(dateArr: List<String>) {
        dateArr.forEachIndexed { index, _ ->
            when(index) {
                0 -> {
                    wheelViewGroups[2].currentPosition = dateArr[index].toInt() - 1900
                }
                1 -> {
                    wheelViewGroups[0].currentPosition = dateArr[index].toInt() - 1
                }
                2 -> {
                    wheelViewGroups[1].currentPosition = dateArr[index].toInt() - 1
                }
            }
        }
    }

    /**
     * Keeps the first monthNumbers entries of monthList, so monthList needs at least that many or
     * indexing throws. Clamping and reporting then follow updateDays, sending the 1-based month
     * number rather than its name.
     */
    fun updateMonths(monthNumbers: Int, monthList: List<String>) {
        val months = (0 until monthNumbers).map {
            monthList[it]
        }
        val currentMonth = wheelViewGroups[0].selectedItem
        if (currentMonth == -1) return
        wheelViewGroups[0].items = months
        if (currentMonth >= months.size) {
            wheelViewGroups[0].currentPosition = months.size - 1
            onLoopViewSelectedListener?.onItemSelected(0, months.size.toString())
        } else {
            wheelViewGroups[0].currentPosition = currentMonth
            onLoopViewSelectedListener?.onItemSelected(0, (currentMonth + 1).toString())
        }
    }

    fun setWheelData(type: Int, max: Int, index: Int) {
        when(type) {
            0 -> {
                // This takes the first max keys of monthNumbers in key order. Type 2 gives the
                // year wheel max years from 1900, other types are ignored, and no listener is
                // notified.
                val list = (0 until max).map { KirbyDateChooser.monthNumbers.keys.toList()[it] }
                wheelViewGroups[type].items = list
                wheelViewGroups[type].currentPosition = index
            }
            1 -> {
                wheelViewGroups[type].items = (0 until max).map { (it + 1).toString() }
                wheelViewGroups[type].currentPosition = index
            }
            2 -> {
                wheelViewGroups[type].items = (0 until max).map { (it + 1900).toString() }
                wheelViewGroups[type].currentPosition = index
            }
        }
    }

    companion object
}
