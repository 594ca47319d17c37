/*
 * Runs two reward flows under Robolectric, with the stub server holding the rewards data for the
 * whole class. The first test signs a user in and opens the red packet guide page twice with the
 * same intent. It expects the opened amount on the first visit and the already-received hint on
 * the second, so the claim made by the first visit changes what the second one shows. The second
 * test registers a fake step-counter sensor, feeds it two cumulative readings and expects the
 * pedometer callback to report the day's estimate plus their difference.
 */
package com.ss.android.buzz.polaris

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView
import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import com.bytedance.ug.sdk.walk.step.StepCounter
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.polaris.activity.RedPacketGuideActivity
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import server.StubServerFixture

/**
 * Rewards through LuckyCat against the stub server: the big red packet's page and the step count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.polaris.rewards"]) // own sandbox
class RewardsTest {
    companion object {
        /**
         * Held in the companion so the static JUnit class hooks can reach it; it is started in
         * startServer and closed in stopServer.
         */
        private lateinit var server: StubServerFixture

        // Before the sandbox's application starts: the URL classes read the server's base once.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only an amount of 1250 is given under rewards.redpack, and the first test expects
            // the page to show it as text ending in " 12".
            server = StubServerFixture.start(0, """{"luckycat": {"rewards": {"redpack": {"amount": 1250}}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun theRedPacketPageShowsTheOpenedAmountOnceThenAlreadyReceived() {
        LuckyCatApi.launch()
        // The sign-in comes before the first page is built, so that page starts with a user.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "100"; nickname = "Ayu" })
        val intent = Intent(RuntimeEnvironment.getApplication(), RedPacketGuideActivity::class.java).putExtra("from", "feed")
        val first = Robolectric.buildActivity(RedPacketGuideActivity::class.java, intent).setup()
        // The amount arrives after setup, so the test polls instead of reading the view at once.
        // The first page is destroyed before the second is built, so only one is alive at a time.
        waitFor("the amount") { first.get().findViewById<TextView>(R.id.tv_money)!!.text.endsWith(" 12") }
        first.destroy()

        // This is the second visit with the same intent: the amount row must be gone and the
        // failure hint must carry the already-received string.
        val again = Robolectric.buildActivity(RedPacketGuideActivity::class.java, intent).setup()
        val hint = again.get().findViewById<TextView>(R.id.tv_redpacket_failed_hint)!!
        waitFor("already received") { hint.visibility == View.VISIBLE }
        assertEquals(again.get().getString(R.string.polaris_red_packet_already_received), hint.text.toString())
        assertEquals(View.GONE, again.get().findViewById<View>(R.id.tv_money)!!.visibility)
        again.destroy()
    }

    @Test
    fun theStepCounterCountsTheSystemSensorsStepsOnTodaysEstimate() {
        // LuckyCat is not launched here: the pedometer's time sync then keeps the device's clock.
        val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        sensors.addSensor(sensor)
        val steps = mutableListOf<Int>()
        StepCounter.start { steps.add(it) }
        // Events sent before the pedometer has registered its listener would reach nobody, so the
        // test waits for a listener first.
        waitFor("the sensor's listener") { sensors.listeners.isNotEmpty() }
        // Steps since boot: the first reading starts the day, the next one walks 120 steps.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(5000f)).build())
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(5120f)).build())
        // With 5000 as the day's start, 5120 adds 5120 - 5000 = 120 steps, so the last reported
        // value must be the getFakeSteps() estimate plus 120. An empty list gives null and keeps
        // the wait going.
        waitFor("today's steps") { steps.lastOrNull() == StepCounter.getFakeSteps() + 120 }
        StepCounter.stop()
    }
}
