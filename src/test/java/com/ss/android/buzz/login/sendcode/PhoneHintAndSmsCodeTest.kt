/*
 * Covers two sign-in helpers. The phone-number hint page feeds a picked number back through its
 * activity result and publishes it on PhoneNumNotifier. The SMS broadcast receiver pulls the code
 * out of SmsRetriever broadcasts and also reports timeouts to its listener.
 */
package com.ss.android.buzz.login.sendcode

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ss.android.buzz.login.smsretriever.SMSBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The phone-number hint page hands a picked +91 number, without its prefix, to the send-code page's
 * listeners and the page then stops and closes; the SMS retriever's broadcast gives the code's
 * first four digits.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneHintAndSmsCodeTest {
    @Test
    fun aPickedNumberIsPublishedWithoutItsPrefix() {
        val heard = mutableListOf<String>()
        // The listener collects each number that PhoneNumNotifier publishes.
        val listener = SendCodeErrorListener { heard.add(it) }
        // The observer is added before the page starts, because the page publishes while it
        // handles the result.
        PhoneNumNotifier.addObserver(listener)
        val controller = Robolectric.buildActivity(GetPhoneNumActivity::class.java).setup()
        val page = controller.get()
        // On setup the page starts the hint picker for a result, and this reads that request back.
        val picker = shadowOf(page).nextStartedActivityForResult
        val data = Intent().putExtra(Credential.EXTRA_KEY, Credential.Builder("+919876543210").build())
        // The picker's request is answered with a credential for a +91 number.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, data)
        // PhoneNumNotifier is shared, so the test listener is removed before the assertions.
        PhoneNumNotifier.removeObserver(listener)
        // The +91 prefix is dropped, leaving the ten-digit number.
        assertEquals(listOf("9876543210"), heard)
        // The page finishes itself once it has published the number.
        assertTrue(page.isFinishing)
        // Its stop goes through SendCodeActivityHelper, which must still run the framework's stop.
        controller.pause().stop().destroy()
        // The full teardown must reach the destroyed state.
        assertTrue(page.isDestroyed)
    }

    @Test
    fun theSmsCodeReachesTheListener() {
        val context = RuntimeEnvironment.getApplication()
        val codes = mutableListOf<String>()
        // The receiver is registered before any broadcast is sent, so each one reaches it.
        SMSBroadcastReceiver.register(context)
        SMSBroadcastReceiver.listener = object : SMSBroadcastReceiver.SmsListener {
            override fun onCodeReceived(code: String, message: String) { codes.add(code) }
            override fun onTimeout() { codes.add("timeout") }
        }
        // Sends a retriever broadcast with the given status and message, then idles the looper so
        // the receiver runs before the next step.
        fun deliver(status: Int, message: String?) {
            context.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The message holds a four-digit code followed by other text; only the digits are expected
        // to arrive.
        deliver(CommonStatusCodes.SUCCESS, "Your code is 4821 FA+9qCX9VSu")
        // A timeout carries no message and should reach the listener's timeout call.
        deliver(CommonStatusCodes.TIMEOUT, null)
        SMSBroadcastReceiver.unregister(context)
        // The code and then the timeout arrive in the order they were sent.
        assertEquals(listOf("4821", "timeout"), codes)
    }
}
