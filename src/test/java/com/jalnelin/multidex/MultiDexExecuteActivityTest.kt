/*
 * Starts the activity under Robolectric with a Messenger in its intent extras. It then pumps the
 * main looper until a message arrives or ten seconds pass. Finally it checks that exactly one
 * message, with what equal to 1, came back and that the activity is finishing.
 */
package com.jalnelin.multidex

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MultiDexExecuteActivityTest {

    /** The install runs once the page shows; its messenger hears 1 and the page closes. */
    @Test
    fun installReportsDoneAndCloses() {
        val heard = mutableListOf<Int>()
        // The handler sits on the main looper, so its callback fires only when the test idles that
        // looper; returning true marks each message as handled.
        val messenger = Messenger(Handler(Looper.getMainLooper()) { message: Message -> heard.add(message.what); true })
        val intent = Intent(RuntimeEnvironment.getApplication(), MultiDexExecuteActivity::class.java)
            .putExtra("DEX_MESSENGER", messenger)
        val controller = Robolectric.buildActivity(MultiDexExecuteActivity::class.java, intent).setup()
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        // Sleeping lets work on other threads post to the looper, and idle then runs what is
        // queued. A list still empty at the deadline fails the equality check below.
        while (heard.isEmpty() && System.nanoTime() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(1), heard)
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }
}
