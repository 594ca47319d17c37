/*
 * Shows a dialog for choosing when a poll ends. newInstance stores the current choice, possibly
 * null, in the arguments. onCreateView builds a date picker, a 24-hour time picker and an OK
 * button from it. OK turns the pickers' values into a TimeBean for the parent fragment before
 * closing the dialog.
 */
package com.bytedance.i18n.ugc.publish.vote.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import com.ss.android.utils.TimeBean
import id.co.quavinia.R

/**
 * Picks the date and time a poll ends, starting from the current choice (else now); OK tells the
 * parent fragment.
 */
class PollTimeChooseDialogFragment : DialogFragment() {

    interface OnTimeSelectedListener {
        fun onTimeSelected(timeBean: TimeBean)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A null choice stored by newInstance reads back as null here and so starts from
        // TimeBean.now().
        val start = arguments?.getParcelable<TimeBean>(KEY_TIME) ?: TimeBean.now()
        val datePicker = DatePicker(context).apply {
            // The picker's months run 0-11, the bean's 1-12.
            updateDate(start.year, start.month - 1, start.day)
            // No day before today can be chosen.
            minDate = System.currentTimeMillis() - 1000
        }
        val timePicker = TimePicker(context).apply {
            setIs24HourView(true)
            hour = start.hour
            minute = start.minute
        }
        val ok = Button(context).apply {
            setText(R.string.ugc_poll_time_ok)
            setOnClickListener {
                // Months go back to 1-12, so picker month 0 becomes 1.
                val chosen = TimeBean(datePicker.year, datePicker.month + 1, datePicker.dayOfMonth, timePicker.hour, timePicker.minute)
                (parentFragment as? OnTimeSelectedListener)?.onTimeSelected(chosen)
                // The dialog closes even when the parent fragment does not implement the listener
                // and the choice goes nowhere.
                dismissAllowingStateLoss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(datePicker)
            addView(timePicker)
            addView(ok)
        }
    }

    companion object {
        private const val KEY_TIME = "time_bean"

        @JvmStatic
        fun newInstance(timeBean: TimeBean?): PollTimeChooseDialogFragment =
            PollTimeChooseDialogFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_TIME, timeBean) }
            }
    }
}
