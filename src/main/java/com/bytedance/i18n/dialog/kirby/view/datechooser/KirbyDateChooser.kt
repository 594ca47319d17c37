/*
 * Lets the user pick a date on three wheels (month, day, year) that never go past the date minAge
 * years before today, and writes the chosen date as a zero-padded "yyyy-MM-dd" string into the
 * shared StateViewModel extras under every key in dateKeys. A wheel selection reaches
 * onSlotSelected, which pushes the value into DateChooserViewModel and writes extras; once
 * onActive has registered the observers, they copy the value into the selected fields and shrink
 * or grow the month and day wheels. restoreDate applies originDateStr, capped at maxDateStr, to
 * the wheels. The arrow buttons step the wheels by one position relative to the selected fields.
 */
package com.bytedance.i18n.dialog.kirby.view.datechooser

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.dialog.kirby.statemanager.StateViewModel
import com.bytedance.i18n.dialog.kirby.view.KirbyActiveCallback
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DateTimeFormat
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.uilib.widge.wheel.SlotOption
import com.ss.android.uilib.widge.wheel.Slots
import com.ss.android.utils.RangeUtils
import com.ss.android.utils.TimeBean
import id.co.quavinia.R
import java.util.Calendar
import java.util.Date

class KirbyDateChooser : LinearLayout, KirbyActiveCallback, Slots.OnLoopViewSelectListener {

    /**
     * Setting this re-applies it to the wheels at once, so it must be assigned after minAge when
     * both are set.
     */
    var originDateStr = ""
        set(value) {
            field = value
            restoreDate()
        }
    private lateinit var slotsView: KirbyDateSlotsView
    var loop = false
    private var maxDateStr = ""
    /**
     * Resets the selected fields to the cutoff date, then resizes the year wheel to run from 1900
     * up to currentYear - minAge. For example, in 2024 with minAge 18 the wheel gets 2006 - 1900 +
     * 1 = 107 entries, and index 106 (2006) is selected.
     */
    var minAge = 0
        set(value) {
            field = value
            initCurrentDate()
            slotsView.setWheelData(2, currentYear - minAge - 1900 + 1, selectedYear - 1900)
            restoreDate()
        }
    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0
    private var selectedYear = 0
    private var selectedMonth = 0
    private var selectedDay = 0
    /**
     * Each key here gets the same formatted date string in viewModel.extras whenever a wheel
     * changes.
     */
    val dateKeys = arrayListOf<String>()

    /**
     * Both view models are scoped to the Fragment that hosts this view, so they are shared with
     * other views in that Fragment; findFragment throws if the view has no host Fragment.
     */
    private val viewModel: StateViewModel by lazy {
        ViewModelProvider(androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(this) as ViewModelStoreOwner).get(StateViewModel::class.java)
    }

    private val dateViewModel: DateChooserViewModel by lazy {
        ViewModelProvider(androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(this) as ViewModelStoreOwner).get(DateChooserViewModel::class.java)
    }

    /**
     * Observers are bound to the host Fragment's lifecycle. The closing loop writes the current
     * selection to extras once, at registration time.
     */
    private fun observeViewModels() {
        dateViewModel.year.observe(androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(this) as LifecycleOwner) {
            selectedYear = it
            // In the cutoff year only months up to currentMonth are offered; in any other year all
            // 12 are offered.
            if (selectedYear == currentYear - minAge) {
                slotsView.updateMonths(currentMonth, monthNumbers.keys.toList())
            } else {
                slotsView.updateMonths(Calendar.DECEMBER + 1, monthNumbers.keys.toList())
            }
        }

        dateViewModel.month.observe(androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(this) as LifecycleOwner) {
            selectedMonth = it
            // Only in the cutoff year and month is the day wheel capped at today's day of month;
            // otherwise it shows the month's real length.
            if (selectedYear == currentYear - minAge && selectedMonth == currentMonth) {
                slotsView.updateDays(currentDay)
            } else {
                updateDayOptions()
            }
        }

        dateViewModel.day.observe(androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(this) as LifecycleOwner) {
            selectedDay = it
        }

        for (key in dateKeys) {
            viewModel.extras[key] = formatDate(selectedYear, selectedMonth, selectedDay)
        }

    }

    // Months are 1-based here, so day 0 of the following calendar month is the last day of this one
    private fun getDaysInMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, 0)
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * The month is taken as 1-based, so (2024, 2) asks for day 0 of Calendar's March, giving 29.
     */
    private fun updateDayOptions() {
        val daysInMonth = getDaysInMonth(selectedYear, selectedMonth)
        daysInMonth.takeIf { it != -1 }?.let {
            slotsView.updateDays(it)
        }
    }

    /**
     * Pads month and day to two digits, e.g. (2006, 3, 7) gives "2006-03-07".
     */
    private fun formatDate(year: Int, month: Int, day: Int): String {
        val formattedMonth = if (month < 10) "0$month" else "$month"
        val formattedDay = if (day < 10) "0$day" else "$day"
        return "$year-$formattedMonth-$formattedDay"
    }

    /**
     * Pads single-digit parts before parsing, so "2006-3-7" parses like "2006-03-07". Text that is
     * not three numeric parts joined by "-" yields the current time.
     */
    private fun parseDate(dateText: String): Date {
        val parts = dateText.split("-")
        if (parts.size == 3 && parts.count { TextUtils.isDigitsOnly(it) } == 3) {
            val year = parts[0]
            val month = if (parts[1].toInt() < 10) "0${parts[1]}" else parts[1]
            val day = if (parts[2].toInt() < 10) "0${parts[2]}" else parts[2]
            val formattedDateStr = "$year-$month-$day"
            return DateTimeFormat.isoDateFormat.parse(formattedDateStr)
        }

        return Date()
    }

    /**
     * Observers are registered only after the default activation runs.
     */
    override fun onActive(activity: () -> Unit) {
        KirbyActiveCallback.DefaultImpls.onActive(this, activity)
        observeViewModels()
    }
    /**
     * Overwrites all three selected fields, so any restored selection must be applied again
     * afterwards.
     */
    private fun initCurrentDate() {
        with(TimeBean.CREATOR.now()) {
            currentDay = day
            currentMonth = month
            currentYear = year
        }
        selectedDay = currentDay
        selectedMonth = currentMonth
        selectedYear = currentYear - minAge
        // Zero-padded like formatDate, e.g. 2024-06-05 with minAge 18 gives "2006-06-05".
        maxDateStr = "${currentYear - minAge}-${if (currentMonth < 10) ("0$currentMonth") else currentMonth}-${if (currentDay < 10) ("0$currentDay") else currentDay}"
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): super(context, attributeSet, defStyleAttr) {
        LinearLayout.inflate(context, R.layout.kirby_date_chooser, this)
        // Must run before the options are built because the year list ends at currentYear -
        // minAge; minAge is still 0 here, so the list first ends at the current year.
        initCurrentDate()
        slotsView = (findViewById<KirbyDateSlotsView>(R.id.time_select_wheel_vg))!!.apply {
            val months = listOf(
                "Jan",
                "Feb",
                "Mar",
                "Apr",
                "May",
                "Jun",
                "Jul",
                "Aug",
                "Sep",
                "Oct",
                "Nov",
                "Dec"
            )
            // Option order fixes the slot indexes used everywhere else: 0 is month, 1 is day, 2 is
            // year.
            setOptions(
                listOf(
                    SlotOption(months, 3, 16, 0, false, R.color.kirby_wheel_text_primary, R.color.kirby_wheel_text_secondary, false, DimenUtils.dpToPx(20).toInt(), R.color.kirby_wheel_text_box_border),
                    SlotOption(RangeUtils.toStringList(1, 31), 3, 16, 0, false, R.color.kirby_wheel_text_primary, R.color.kirby_wheel_text_secondary, false, DimenUtils.dpToPx(20).toInt(), R.color.kirby_wheel_text_box_border),
                    SlotOption((1900..(currentYear - minAge)).map { it.toString() }, 3, 16, 0, false, R.color.kirby_wheel_text_primary, R.color.kirby_wheel_text_secondary, false, DimenUtils.dpToPx(20).toInt(), R.color.kirby_wheel_text_box_border)
                )
            )
            onLoopViewSelectListener = this@KirbyDateChooser
        }
        setupArrowClickListeners()
        restoreDate()

    }

    private fun setupArrowClickListeners() {
        findViewById<SSImageView>(R.id.iv_month_up)!!.setOnClickListener(MonthUpClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this))
        findViewById<SSImageView>(R.id.iv_month_down)!!.setOnClickListener(MonthDownClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this))
        findViewById<SSImageView>(R.id.iv_day_up)!!.setOnClickListener(DayUpClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this))
        findViewById<SSImageView>(R.id.iv_day_down)!!.setOnClickListener(DayDownClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this))
        findViewById<SSImageView>(R.id.iv_year_up)!!.setOnClickListener(YearUpClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this))
        findViewById<SSImageView>(R.id.iv_year_down)!!.setOnClickListener(YearDownClickListener(DebouncedClickListener.DEFAULT_INTERVAL, DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    /**
     * A later originDateStr is replaced by maxDateStr, e.g. "2010-05-01" against "2006-06-05"
     * restores "2006-06-05". With no origin, the wheels show the cutoff date and the selected
     * fields stay as initCurrentDate left them.
     */
    private fun restoreDate() {
        if (originDateStr.isNotEmpty()) {
            val dateStr = if (parseDate(originDateStr).after(parseDate(maxDateStr))) {
                maxDateStr
            } else {
                originDateStr
            }
            val date = dateStr.split("-")
            slotsView.setDate(date)
            selectedYear = date[0].toInt()
            selectedMonth = date[1].toInt()
            selectedDay = date[2].toInt()
        } else {
            slotsView.setDate(maxDateStr.split("-"))
        }
        // Wheel sizes depend on the restored date: in the cutoff year the month wheel holds only
        // currentMonth entries, and the day wheel is capped at currentDay when the month also
        // matches.
        when (selectedYear) {
            currentYear - minAge -> {
                slotsView.setWheelData(0, currentMonth, selectedMonth - 1)

                if (selectedMonth == currentMonth) {
                    slotsView.setWheelData(1, currentDay, selectedDay - 1)
                } else {
                    slotsView.setWheelData(1, getDaysInMonth(selectedYear, selectedMonth), selectedDay - 1)
                }
            }
            else -> {
                slotsView.setWheelData(1, getDaysInMonth(selectedYear, selectedMonth), selectedDay - 1)
            }
        }
    }

    /**
     * Extras are written from the incoming value rather than from the selected field, because the
     * field is updated only through the observers.
     */
    override fun onSlotSelected(slotIndex: Int, value: String) {
        when (slotIndex) {
            0 -> {
                // The month wheel may report a number or an abbreviation; abbreviations are mapped
                // through monthNumbers, and an unknown one is written to extras as month 1.
                if (TextUtils.isDigitsOnly(value)) {
                    dateViewModel.month.setValue(value.toInt())
                    for (key in dateKeys) {
                        viewModel.extras[key] = formatDate(selectedYear, value.toInt(), selectedDay)
                    }
                } else {
                    dateViewModel.month.setValue(monthNumbers[value])
                    for (key in dateKeys) {
                        viewModel.extras[key] = formatDate(selectedYear, monthNumbers[value] ?: 1, selectedDay)
                    }
                }
            }
            1 -> {
                dateViewModel.day.setValue(value.toInt())
                for (key in dateKeys) {
                    viewModel.extras[key] = formatDate(selectedYear, selectedMonth, value.toInt())
                }
            }
            2 -> {
                dateViewModel.year.setValue(value.toInt())
                for (key in dateKeys) {
                    viewModel.extras[key] = formatDate(value.toInt(), selectedMonth, selectedDay)
                }
            }
        }
    }

    /**
     * Moves to the previous month's position, e.g. selectedMonth 5 (May, index 4) selects index 3
     * (April).
     */
    class MonthUpClickListener(private val startTime: Long, interval: Long, private val chooser: KirbyDateChooser) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {

            // Wheel positions are zero-based while the selected month is one-based
            v?.also {
                chooser.slotsView.selectMonth(chooser.selectedMonth - 1 - 1)
            }
        }
    }

    /**
     * The 1-based month used as a zero-based index is the next month, e.g. 5 selects index 5
     * (June).
     */
    class MonthDownClickListener(private val startTime: Long, interval: Long, private val chooser: KirbyDateChooser) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.also {
                chooser.slotsView.selectMonth(chooser.selectedMonth)
            }
        }
    }

    /**
     * Selects the previous day's position, e.g. selectedDay 10 selects index 8, which is day 9.
     */
    class DayUpClickListener(private val startTime: Long, interval: Long, private val chooser: KirbyDateChooser) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.also {
                chooser.slotsView.selectDay(chooser.selectedDay - 1 - 1)
            }
        }
    }

    /**
     * Selects the next day, e.g. selectedDay 10 selects index 10, which is day 11.
     */
    class DayDownClickListener(private val startTime: Long, interval: Long, private val chooser: KirbyDateChooser) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.also {
                chooser.slotsView.selectDay(chooser.selectedDay)
            }
        }
    }

    /**
     * Selects the previous year, e.g. selectedYear 2000 selects index 99, which is 1999.
     */
    class YearUpClickListener(private val startTime: Long, interval: Long, private val chooser: KirbyDateChooser) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            // The year wheel starts at 1900
            v?.also {
                chooser.slotsView.selectYear(chooser.selectedYear - 1900 - 1)
            }
        }
    }

    /**
     * Selects the following year, e.g. selectedYear 2000 selects index 101, which is 2001.
     */
    class YearDownClickListener(private val startTime: Long, interval: Long, private val chooser: KirbyDateChooser) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.also {
                chooser.slotsView.selectYear(chooser.selectedYear - 1900 + 1)
            }
        }
    }

    companion object {
        /**
         * Maps wheel labels to 1-based month numbers; mapOf keeps insertion order, so
         * keys.toList() gives the labels from January to December for updateMonths.
         */
        val monthNumbers = mapOf(
            "Jan" to 1,
            "Feb" to 2,
            "Mar" to 3,
            "Apr" to 4,
            "May" to 5,
            "Jun" to 6,
            "Jul" to 7,
            "Aug" to 8,
            "Sep" to 9,
            "Oct" to 10,
            "Nov" to 11,
            "Dec" to 12
        )
    }

}
