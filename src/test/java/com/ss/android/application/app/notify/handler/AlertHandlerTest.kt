/*
 * Runs push alerts end to end. PushSdkInitAction registers the receiver. deliver hands a JSON
 * alert for group 7 to PushServiceStandIn, then drains the main looper for about a second. The
 * tests read what AlertHandler did from the application's started activities and the notification
 * manager under the tag app_notify. A plain alert is opened at once as an activity with no
 * notification. With alertft set, nothing is opened or shown. With alert2notify set, the alert
 * ends up as a notification.
 */
package com.ss.android.application.app.notify.handler

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.ss.android.article.pagenewark.boot.module.PushSdkInitAction
import com.ss.android.push.PushServiceStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A news alert delivered by the push service's stand-in is taken by AlertHandler: it opens its
 * article at once as an alert, or, filtered, is never shown.
 */
@RunWith(RobolectricTestRunner::class)
class AlertHandlerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun deliver(id: Int, extra: String) {
        // Every alert shares its title, alert flag and open_url; extra is spliced in as further
        // JSON fields, so it must be empty or start with a comma.
        assertTrue(PushServiceStandIn.deliver("{\"id\": $id, \"title\": \"Flood warning\", \"alert\": true, " +
            "\"open_url\": \"sslocal://detail?group_id=7\"$extra}"))
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun anAlertOpensItsArticleAtOnce() {
        PushSdkInitAction().run()
        deliver(9201, ", \"pass_through\": 2")
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull(opened)
        // The message's pass_through value of 2 reappears as the opened intent's msg_from extra.
        assertEquals(2, opened.getIntExtra("msg_from", 0))
        assertEquals("detail", opened.data!!.host)
        assertEquals("7", opened.data!!.getQueryParameter("group_id"))
        assertNull(shadowOf(manager).getNotification("app_notify", 9201))
    }

    @Test
    fun aFilteredAlertIsNeverShownAndOneAskedAsANotificationIs() {
        PushSdkInitAction().run()
        deliver(9202, ", \"alertft\": true")
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertNull(shadowOf(manager).getNotification("app_notify", 9202))
        deliver(9203, ", \"alert2notify\": true")
        // The notification can arrive after deliver's fixed wait, so this keeps polling for up to
        // about three more seconds and returns as soon as it appears.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(manager).getNotification("app_notify", 9203) != null) return
            Thread.sleep(20)
        }
        throw AssertionError("alert 9203 not shown as a notification")
    }
}
