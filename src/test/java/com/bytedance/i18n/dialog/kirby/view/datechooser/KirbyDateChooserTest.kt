/*
 * Each test builds a Kirby dialog whose content area holds a date chooser, shows it on a plain
 * fragment activity, waits until it is showing and reads the chooser's three slot wheels. The
 * first test checks today's position and the year arrow. The second checks a chooser configured
 * before it is attached, and the third the date written into the dialog's state view model. Each
 * test destroys its activity even when an assertion fails.
 */
package com.bytedance.i18n.dialog.kirby.view.datechooser

import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.dialog.kirby.KirbyDialog
import com.bytedance.i18n.dialog.kirby.statemanager.StateViewModel
import com.ss.android.uilib.widge.wheel.SlotWheel
import host.views
import host.waitFor
import id.co.quavinia.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The date chooser in a Kirby dialog's content area starts on today, its days ending at today;
 * the year's up arrow goes a year back, where the month has all its days. A minimum age and a
 * saved birth date set after creation end the years that age back and open on that date. A
 * chooser given keys writes the picked date into the dialog's extras under them.
 */
@RunWith(RobolectricTestRunner::class)
class KirbyDateChooserTest {
    @Test
    fun theChooserStartsOnTodayAndItsArrowsMoveTheWheels() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            KirbyDialog.Builder(page.get()).configureContentArea {
                // The chooser is added to the content area's child container when the dialog
                // builds its content.
                requireViewById<LinearLayout>(R.id.child_container).addView(KirbyDateChooser(context, null, 0))
            }.build().show(page.get().supportFragmentManager, "date")
            val dialog = waitFor { (page.get().supportFragmentManager.findFragmentByTag("date") as? KirbyDialog)?.dialog?.takeIf { it.isShowing } }
            val chooser = views(dialog.window!!.decorView).filterIsInstance<KirbyDateChooser>().single()
            // The wheels come in view-tree order: month, day, year.
            val (month, day, year) = views(chooser).filterIsInstance<SlotWheel>()
            val today = Calendar.getInstance()
            assertEquals(today.get(Calendar.YEAR).toString(), year.items[year.currentPosition])
            // In the current year, the month wheel ends at this month and the day wheel at today;
            // on the 15th of the third month it holds 3 months and 15 days.
            assertEquals(today.get(Calendar.MONTH) + 1, month.items.size)
            assertEquals(today.get(Calendar.DAY_OF_MONTH), day.items.size)
            assertEquals(today.get(Calendar.DAY_OF_MONTH).toString(), day.items[day.currentPosition])

            chooser.requireViewById<android.view.View>(R.id.iv_year_up).performClick()
            ShadowLooper.idleMainLooper()
            val yearBack = (today.clone() as Calendar).apply { add(Calendar.YEAR, -1) }
            assertEquals(yearBack.get(Calendar.YEAR).toString(), year.items[year.currentPosition])
            // A year back, all 12 months are open, and the day wheel holds the full length of the
            // same month in that year, such as 28 or 29 for February.
            assertEquals(12, month.items.size)
            assertEquals(yearBack.getActualMaximum(Calendar.DAY_OF_MONTH), day.items.size)
        } finally {
            page.destroy()
        }
    }

    @Test
    fun aSavedBirthDateAndAMinimumAgeSetAfterCreationShapeTheWheels() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            KirbyDialog.Builder(page.get()).configureContentArea {
                requireViewById<LinearLayout>(R.id.child_container).addView(KirbyDateChooser(context, null, 0).apply {
                    // Both values are set after construction and before the dialog shows.
                    minAge = 13
                    originDateStr = "1990-05-17"
                })
            }.build().show(page.get().supportFragmentManager, "date")
            val dialog = waitFor { (page.get().supportFragmentManager.findFragmentByTag("date") as? KirbyDialog)?.dialog?.takeIf { it.isShowing } }
            val chooser = views(dialog.window!!.decorView).filterIsInstance<KirbyDateChooser>().single()
            val (month, day, year) = views(chooser).filterIsInstance<SlotWheel>()
            // The last year offered is the current year minus the minimum age, and the wheels open
            // on the saved date, with the month shown by name.
            assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 13).toString(), year.items.last())
            assertEquals(listOf("1990", "May", "17"), listOf(year.items[year.currentPosition], month.items[month.currentPosition], day.items[day.currentPosition]))
        } finally {
            page.destroy()
        }
    }

    @Test
    fun aPickedDateIsWrittenToTheExtrasUnderTheChoosersKeys() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            KirbyDialog.Builder(page.get()).configureContentArea {
                requireViewById<LinearLayout>(R.id.child_container).addView(KirbyDateChooser(context, null, 0).apply { dateKeys.add("birthday") })
            }.build().show(page.get().supportFragmentManager, "date")
            // The fragment itself is kept, because its state view model is read after the tap.
            val fragment = waitFor { (page.get().supportFragmentManager.findFragmentByTag("date") as? KirbyDialog)?.takeIf { it.dialog?.isShowing == true } }
            val chooser = views(fragment.dialog!!.window!!.decorView).filterIsInstance<KirbyDateChooser>().single()
            chooser.requireViewById<android.view.View>(R.id.iv_year_up).performClick()
            ShadowLooper.idleMainLooper()
            val today = Calendar.getInstance()
            // The arrow moves one year back from today, and the date is written zero-padded as
            // year-month-day, so the 5th of the third month ends in -03-05.
            val expected = "%d-%02d-%02d".format(today.get(Calendar.YEAR) - 1, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
            // The view model is looked up with the dialog fragment as its owner, which is the
            // scope where the test expects the chooser's date.
            assertEquals(expected, ViewModelProvider(fragment).get(StateViewModel::class.java).extras["birthday"])
        } finally {
            page.destroy()
        }
    }
}
