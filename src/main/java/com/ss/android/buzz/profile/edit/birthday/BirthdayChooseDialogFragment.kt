/*
 * Shows a birthday picker with three wheels (month name, day, year) and reports the chosen date as
 * a zero-padded yyyy-MM-dd string. onCreate records today's date, onCreateView builds the wheels
 * and the Set and Cancel buttons, and onViewCreated wires the arrow buttons, subscribes to the
 * activity-scoped BirthdayViewModel and then restores a starting selection from input or
 * arguments, held back to today at the latest. Wheel changes arrive in onSlotSelected, which
 * writes them into the view model's LiveData, and its observers copy them into selectedYear,
 * selectedMonth and selectedDay. The arrow buttons turn those fields back into 0-based wheel
 * indexes, and Set formats them and passes the result to the callback.
 */
package com.ss.android.buzz.profile.edit.birthday

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.locale.LocaleUtils
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.social.region.CountryCodeMapper
import com.ss.android.buzz.profile.dialog.ProfileDialogFactory
import com.ss.android.buzz.profile.dialog.ProfileViewState
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.dialog.BaseDialogFragment
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.uilib.util.RelativeTimeFormatter
import com.ss.android.uilib.widge.wheel.SlotOption
import com.ss.android.uilib.widge.wheel.Slots
import com.ss.android.utils.RangeUtils
import com.ss.android.utils.TimeBean
import com.ss.android.utils.context.MediaOpenGalleryBridge
import id.co.quavinia.R
import java.util.Calendar
import java.util.Date

class BirthdayChooseDialogFragment : BaseDialogFragment(true, true), Slots.OnLoopViewSelectListener {
    /**
     * Assigned in onCreateView, so the arrow listeners, setupSlots and restoreSelection only work
     * once the view has been built.
     */
    lateinit var slots: BirthdaySlotsView

    // Selected date
    var selectedYear: Int = 0
    /**
     * The month is 1-based like the values of monthNumbers, and the day runs from 1, as in the
     * yyyy-MM-dd text.
     */
    private var selectedMonth: Int = 0
    private var selectedDay: Int = 0

    /**
     * Filled once in onCreate from TimeBean's current time; currentYear also fixes the last entry
     * of the year wheel.
     */
    private var currentYear: Int = 0
    private var currentMonth: Int = 0
    private var currentDay: Int = 0

    /**
     * Stays null if observeViewModel finds no activity; wheel changes are then dropped and Set
     * does nothing.
     */
    private var viewModel: ProfileViewState? = null

    private var callback: ProfileDialogFactory.DialogCallback? = null

    /**
     * Starts from the country code id of the locale of the context that MediaOpenGalleryBridge
     * supplies, and is replaced by each value of the view model's status.
     */
    private var ageLimit = CountryCodeMapper.getCountryCodeId(LocaleUtils.getLocale(ServiceFactory.get(MediaOpenGalleryBridge::class.java).getContext()))
    /**
     * The year wheel stops this many years before the current year.
     */
    private var minimumAge = 6

    /**
     * When non-empty at restoreSelection time, it takes priority over the fragment arguments.
     */
    private var input = ""

    /**
     * Today as yyyy-MM-dd; restoreSelection uses it as the default start and as the upper limit.
     */
    private var currentDate: String = ""

    companion object {
        /**
         * mapOf keeps insertion order, so keys.toList() yields Jan to Dec in calendar order,
         * matching the month wheel built in onCreateView.
         */
        val monthNumbers = mapOf("Jan" to 1,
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
            "Dec" to 12)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TimeBean.CREATOR.now().let {
            currentDay = it.day
            currentMonth = it.month
            currentYear = it.year
            // Pads month and day to two digits, so month 3 and day 7 become "-03-07".
            currentDate = "${currentYear}-${if (currentMonth < 10) "0$currentMonth" else currentMonth}-${if (currentDay < 10) "0$currentDay" else currentDay}"
        }
    }

    /**
     * Returns the current moment unless the text is exactly three digit-only parts split by "-".
     */
    private fun parseDate(dateString: String): Date {
        val splits = dateString.split("-")
        return if (splits.size != 3 || splits.count { TextUtils.isDigitsOnly(it) } != 3) {
            Date()
        } else {
            // Pads single-digit parts first, so "1990-3-7" is handed to isoDateFormat as
            // "1990-03-07".
            val month = if (splits[1].toInt() < 10) "0" + splits[1] else splits[1]
            val day = if (splits[2].toInt() < 10) "0" + splits[2] else splits[2]
            val simpleDateString = "${splits[0]}-$month-$day"
            RelativeTimeFormatter.defaultInstance.isoDateFormat.parse(simpleDateString)
        }
    }

    /**
     * Has an effect on the start position only if called before restoreSelection runs in
     * onViewCreated.
     */
    fun setInput(input: String) {
        this.input = input
    }

    /** Set hands the chosen yyyy-MM-dd date to listener; Cancel hands it nothing. */
    fun setOnBirthdaySelected(listener: (String) -> Unit) {
        // onConfirm does nothing here, so with this callback Cancel reports nothing.
        callback = object : ProfileDialogFactory.DialogCallback {
            override fun onConfirm() = Unit

            override fun onOptionSelected(option: String) = listener(option)
        }
    }

    /**
     * Takes a 1-based month: Calendar months are 0-based, and day 0 rolls back to the last day of
     * the month before, so (2000, 2) sets 2000-03-00, which resolves to 29 February and returns
     * 29.
     */
    private fun getDaysInMonth(year: Int, month: Int): Int {
        val cal = Calendar.getInstance()
        cal.set(year, month, 0)
        return cal.get(Calendar.DAY_OF_MONTH)
    }

    private fun setupSlots() {
        slots.setSlotOptions(12, monthNumbers.keys.toList(), selectedMonth)
        refreshDaySlot()
        // The year wheel starts at 1921, so a year of 1990 is index 69.
        slots.selectYear(selectedYear - 1921)
    }

    private fun refreshDaySlot() {
        val dayInMonth = getDaysInMonth(selectedYear, selectedMonth)
        if (dayInMonth != -1) {
            slots.setDayCount(dayInMonth, selectedDay)
        }
    }

    private fun restoreSelection() {
        // Looks first at the input field, then the "input" argument, then the "birthday" argument.
        var input = if (TextUtils.isEmpty(this.input)) {
            arguments?.getString("input") ?: arguments?.getString("birthday")
        } else {
            this.input
        }
        if (input.isNullOrEmpty()) {
            // Only the wheels move to today here; the selected fields keep their current values.
            slots.setValues(currentDate.split("-"))
        } else {
            val date = parseDate(input)
            // A birthday later than today is replaced by today's date.
            if (date.after(parseDate(currentDate))) {
                input = currentDate
            }
            val splits = input.split("-")
            slots.setValues(splits)
            selectedYear = splits[0].toInt()
            selectedMonth = splits[1].toInt()
            selectedDay = splits[2].toInt()
        }
        // Sizes the day wheel to the chosen month and places it at the 0-based index of
        // selectedDay.
        slots.setSlotRange(0, getDaysInMonth(selectedYear, selectedMonth), selectedDay - 1)
        slots.setSlotOptions(12, monthNumbers.keys.toList(), selectedMonth)
    }

    private fun setupArrowListeners() {
        val debounceInterval = DebouncedClickListener.debounceInterval
        requireView().findViewById<SSImageView>(R.id.iv_month_up)!!.setOnClickListener(MonthUpClickListener(debounceInterval, debounceInterval, this))
        requireView().findViewById<SSImageView>(R.id.iv_month_down)!!.setOnClickListener(MonthDownClickListener(debounceInterval, debounceInterval, this))
        requireView().findViewById<SSImageView>(R.id.iv_day_up)!!.setOnClickListener(DayUpClickListener(debounceInterval, debounceInterval, this))
        requireView().findViewById<SSImageView>(R.id.iv_day_down)!!.setOnClickListener(DayDownClickListener(debounceInterval, debounceInterval, this))
        requireView().findViewById<SSImageView>(R.id.iv_year_up)!!.setOnClickListener(YearUpClickListener(debounceInterval, debounceInterval, this))
        requireView().findViewById<SSImageView>(R.id.iv_year_down)!!.setOnClickListener(YearDownClickListener(debounceInterval, debounceInterval, this))
    }

    private fun observeViewModel() {
        // Without an activity no observers are registered and setupSlots is skipped.
        val fragmentAct = activity ?: return
        // Scoped to the activity, so the same instance is shared with anything else in that
        // activity that asks for it.
        viewModel = ViewModelProviders.of(fragmentAct).get(BirthdayViewModel::class.java)
        viewModel?.year?.observe(viewLifecycleOwner, Observer {
            selectedYear = it
        })
        viewModel?.month?.observe(viewLifecycleOwner, Observer {
            selectedMonth = it
            // A month change resizes the day wheel, so switching to a 30-day month removes day 31.
            refreshDaySlot()
        })

        viewModel?.day?.observe(viewLifecycleOwner, Observer {
            selectedDay = it
        })
        viewModel?.status?.observe(viewLifecycleOwner, Observer {
            ageLimit = it
        })
        viewModel?.text?.observe(viewLifecycleOwner, Observer {
            setInput(it)
        })
        // Each value emitted replaces any callback set through setOnBirthdaySelected.
        viewModel?.createDialog()?.observe(viewLifecycleOwner, Observer {
            callback = it
        })
        // Runs after the observers are in place and before restoreSelection moves the wheels.
        setupSlots()
    }

    class MonthUpClickListener(interval: Long, debounceInterval: Long, private val fragment: BirthdayChooseDialogFragment) : DebouncedClickListener(debounceInterval) {
        private val savedInterval: Long = interval
        override fun onSingleClick(view: View?) {
            view?.let {
                // Month index is selectedMonth - 1, so subtracting 2 selects the previous month:
                // with May (5) selected, index 3 (April) is chosen.
                fragment.slots.selectMonth(fragment.selectedMonth - 2)
            }
        }
    }

    class MonthDownClickListener(interval: Long, debounceInterval: Long, private val fragment: BirthdayChooseDialogFragment) : DebouncedClickListener(debounceInterval) {
        private val savedInterval: Long = interval
        override fun onSingleClick(view: View?) {
            view?.let {
                // Passing selectedMonth unchanged selects the next index, one month later.
                fragment.slots.selectMonth(fragment.selectedMonth)
            }
        }
    }

    class DayUpClickListener(interval: Long, debounceInterval: Long, private val fragment: BirthdayChooseDialogFragment) : DebouncedClickListener(debounceInterval) {
        private val savedInterval: Long = interval
        override fun onSingleClick(view: View?) {
            view?.let {
                // Same index arithmetic as the month arrows: the day before the selected one.
                fragment.slots.selectDay(fragment.selectedDay - 2)
            }
        }
    }

    class DayDownClickListener(interval: Long, debounceInterval: Long, private val fragment: BirthdayChooseDialogFragment) : DebouncedClickListener(debounceInterval) {
        private val savedInterval: Long = interval
        override fun onSingleClick(view: View?) {
            view?.let {
                // Selects the index after the selected day's index, that is, the next day.
                fragment.slots.selectDay(fragment.selectedDay)
            }
        }
    }

    class YearUpClickListener(interval: Long, debounceInterval: Long, private val fragment: BirthdayChooseDialogFragment) : DebouncedClickListener(debounceInterval) {
        private val savedInterval: Long = interval
        override fun onSingleClick(view: View?) {
            view?.let {
                // Index of selectedYear is selectedYear - 1921; minus one selects the previous
                // year.
                fragment.slots.selectYear(fragment.selectedYear - 1921 - 1)
            }
        }
    }

    class YearDownClickListener(interval: Long, debounceInterval: Long, private val fragment: BirthdayChooseDialogFragment) : DebouncedClickListener(debounceInterval) {
        private val savedInterval: Long = interval
        override fun onSingleClick(view: View?) {
            view?.let {
                // One index later in the year wheel, the following year.
                fragment.slots.selectYear(fragment.selectedYear - 1921 + 1)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and observers are set up before restoreSelection so its wheel changes reach
        // the view model and then the selected fields.
        setupArrowListeners()
        observeViewModel()
        restoreSelection()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Slot 0 is the month, slot 1 the day, and slot 2 the year, as the wheels are set up in
     * onCreateView. The month may arrive as digits or as an abbreviation, and both become the
     * 1-based number.
     */
    override fun onSlotSelected(slot: Int, string: String) {
        when (slot) {
            1 -> {
                // Day slot
                val day = string.toInt()
                // The day observer writes this back into selectedDay.
                viewModel?.day?.value = day
            }
            0 -> {
                if (TextUtils.isDigitsOnly(string)) {
                    viewModel?.month?.value = string.toInt()
                } else {
                    // Converts the abbreviation to its 1-based month; a name not in monthNumbers
                    // gives null.
                    viewModel?.month?.value = monthNumbers[string]
                }
            }
            2 -> {
                val year = string.toInt()
                viewModel?.year?.value = year
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        context?.let {
            dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(it, R.drawable.g5))
        }
        val root = inflater.inflate(R.layout.p7, container, false)
        val months = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
        // Years from 1921 up to minimumAge years before the current year
        val years = (1921..(currentYear - minimumAge)).map {
            it.toString()
        }
        // The only assignment of slots; everything that reads it depends on this having run.
        slots = root.findViewById<BirthdaySlotsView>(R.id.time_select_wheel_vg)!!.apply {
            setOptions(listOf(
                SlotOption(months,
                    typeStyle = 3,
                    selectedTextSize = 16,
                    initialPosition = 0,
                    isLoop = false,
                    selectedTextColor = R.color.fp,
                    unSelectedTextColor = R.color.g6,
                    isMiddle = false,
                    textSize = DimenUtils.dpToPx(20).toInt(),
                    textColor = R.color.ga),
                SlotOption(RangeUtils.toStringList(1, 31),
                    typeStyle = 3,
                    selectedTextSize = 16,
                    initialPosition = 0,
                    isLoop = false,
                    selectedTextColor = R.color.fp,
                    unSelectedTextColor = R.color.g6,
                    isMiddle = false,
                    textSize = DimenUtils.dpToPx(20).toInt(),
                    textColor = R.color.ga),
                SlotOption(years,
                    typeStyle = 3,
                    selectedTextSize = 16,
                    initialPosition = 0,
                    isLoop = false,
                    selectedTextColor = R.color.fp,
                    unSelectedTextColor = R.color.g6,
                    isMiddle = false,
                    textSize = DimenUtils.dpToPx(20).toInt(),
                    textColor = R.color.ga)
            ))
            // Wheel selections are reported to onSlotSelected from here on.
            setOnLoopViewSelectListener(this@BirthdayChooseDialogFragment)
        }
        root.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Cancel calls onConfirm rather than onOptionSelected, so no date is passed on.
                callback?.onConfirm()

                dismissAllowingStateLoss()
            }
        })
        root.findViewById<View>(R.id.btn_set)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a view model, Set leaves the dialog open.
                if (viewModel == null) {
                    return
                }
                slots.commit()

                // Pads to two digits, so year 1990, month 3 and day 7 give "1990-03-07", the same
                // form as currentDate and what parseDate accepts.
                val month = StringBuilder(selectedMonth.toString())
                if (month.length < 2) {
                    month.insert(0, "0")
                }
                val day = StringBuilder(selectedDay.toString())
                if (day.length < 2) {
                    day.insert(0, "0")
                }
                val value = "$selectedYear-$month-$day"
                callback?.onOptionSelected(value)
                // dismissAllowingStateLoss still closes the dialog after the host's state has been
                // saved.
                dismissAllowingStateLoss()
            }
        })

        return root
    }
}
