/*
 * Follows the screen time manage page to the limit selection page and back, feeding the
 * selection's result into the manage page with receiveResult, since Robolectric does not deliver
 * it by itself. The limit starts at 60 minutes. Picking the third of four rows sets it to 90 in
 * both the view and ScreenTimeModel.screenTimeLimit. The enable button then turns
 * enableScreenTimeManagement on and changes the title.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.app.Activity
import android.widget.TextView
import host.runFor
import host.views
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The screen time page's limit row opens the limit choice page; the limit picked there comes back
 * to the page and is kept, and the page's button turns the management on.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenTimePageTest {
    @Test
    fun aPickedLimitIsKeptAndTheButtonTurnsManagementOn() {
        val manage = Robolectric.buildActivity(ScreenTimeManageActivity::class.java).setup().get()
        runFor(300)
        assertEquals("60 minutes", manage.findViewById<TextView>(R.id.tv_time_limit)!!.text.toString())

        manage.findViewById<android.view.View>(R.id.time_limit_layout)!!.performClick()
        runFor(300)
        val intent = shadowOf(manage).nextStartedActivityForResult
        assertEquals(ScreenTimeSelectActivity::class.java.name, intent.intent.component?.className)

        val select = Robolectric.buildActivity(ScreenTimeSelectActivity::class.java, intent.intent).setup().get()
        runFor(300)
        val rows = views(select.window.decorView).filterIsInstance<TextView>().filter { it.id == R.id.tv_time_limit }
        assertEquals(listOf("40 minutes", "60 minutes", "90 minutes", "120 minutes"), rows.map { it.text.toString() })
        (rows[2].parent as android.view.View).performClick()
        runFor(300)
        // Leaving the page by back must leave RESULT_OK on the selection activity.
        select.onBackPressed()
        val result = shadowOf(select)
        assertEquals(Activity.RESULT_OK, result.resultCode)

        shadowOf(manage).receiveResult(intent.intent, result.resultCode, result.resultIntent)
        runFor(300)
        assertEquals("90 minutes", manage.findViewById<TextView>(R.id.tv_time_limit)!!.text.toString())
        assertEquals(90, ScreenTimeModel.screenTimeLimit.value)

        manage.findViewById<android.view.View>(R.id.tv_enable_screen_time)!!.performClick()
        runFor(300)
        assertTrue(ScreenTimeModel.enableScreenTimeManagement.value)
        assertEquals(manage.getString(R.string.aex), manage.findViewById<TextView>(R.id.title_screen_time)!!.text.toString())
        ScreenTimeManager.cancelJob()
    }
}
