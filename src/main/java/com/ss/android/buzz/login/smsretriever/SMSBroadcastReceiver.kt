/*
 * Listens for the SMS Retriever broadcast and forwards its result to one shared listener. On
 * success, the message text is trimmed and searched twice. A five-digit run is reported as an
 * AutoOtp event. A four-digit run is passed to onCodeReceived. A timeout calls onTimeout. register
 * calls unregister first, which clears the listener, so callers must set listener after register
 * returns.
 */
package com.ss.android.buzz.login.smsretriever

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import java.util.regex.Pattern

object SMSBroadcastReceiver : BroadcastReceiver() {

    /**
     * Held on the singleton object, so only one listener is served at a time. Once unregister
     * resets it to null, any later result is dropped.
     */
    var listener : SmsListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status: Status = extras!!.get(SmsRetriever.EXTRA_STATUS) as Status

            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message: String = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String

                    listener?.apply {
                        try {
                            //去掉末尾的12个字符
                            var messageSub = message.substring(0, message.length - 12)
                            val regexManul = Pattern.compile("[0-9]{5}")
                            val regexMatchManul = regexManul.matcher(messageSub)
                            // The two searches run independently on the same trimmed text. The
                            // four-digit search therefore returns the first four digits it finds,
                            // which can be the start of the five-digit run. Any exception in this
                            // block, such as from substring, is swallowed.
                            if (regexMatchManul.find()) {
                                BuzzEvents.AutoOtp(regexMatchManul.group(),"error_code").send(context)
                            }
                            val regexManulFour = Pattern.compile("[0-9]{4}")
                            val regexMatchFour = regexManulFour.matcher(messageSub)
                            if (regexMatchFour.find()) {
                                onCodeReceived(regexMatchFour.group(), messageSub)
                            }
                        } catch (ignore: java.lang.Exception) {
                        }
                    }}
                CommonStatusCodes.TIMEOUT -> {
                    // Waiting for SMS timed out
                    listener?.onTimeout()
                }
            }
        }
    }

    /**
     * Register as SMS receiver in order to listen for activation code in SMS
     */
    fun register(context: Context) {
        unregister(context)
        try {
            // The receiver is registered on the application context, matching the context that
            // unregister uses.
            ReceiverRegistrar.registerReceiverSafely(context.applicationContext, this,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION) )
        } catch (_: Exception) {
        }
    }

    /**
     * Unregister as SMS receiver
     */
    fun unregister(context: Context) {
        listener = null
        try {
            context.applicationContext.unregisterReceiver(this)
        } catch (_: Exception) {
        }
    }


    interface SmsListener {

        fun onCodeReceived(code: String, message:String)

        fun onTimeout()

    }
}
