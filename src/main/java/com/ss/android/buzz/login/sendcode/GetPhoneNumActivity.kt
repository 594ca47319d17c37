/*
 * Asks the user to pick a phone number through the Google credentials phone-number hint, reports
 * the outcome as an analytics event and publishes the result through PhoneNumNotifier before
 * finishing. onCreate builds and connects a GoogleCredentialHelper, each onResume requests the
 * hint with request code 100, and onActivityResult handles the answer. Only numbers starting with
 * +91 or +86 are published, without that three-character prefix. Every other outcome increments
 * autoGetPhoneFailCount in the login config and publishes an empty string.
 */
package com.ss.android.buzz.login.sendcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.google.android.gms.auth.api.credentials.Credential
import com.ss.android.application.social.account.business.view.BaseAccountActivity
import com.ss.android.application.social.account.google.credential.GoogleCredentialHelper
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.utils.kit.string.Md5Utils
import id.co.quavinia.R

class GetPhoneNumActivity : BaseAccountActivity() {

    private var credentialHelper: GoogleCredentialHelper? = null

    override fun getLayoutId(): Int {
        return R.layout.a1v
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from release is caught, so it cannot interrupt destruction.
        try {
            credentialHelper?.release(this)
        } catch (e: Exception) {
        }

    }

    /**
     * super.onStop() is not called here; SendCodeActivityHelper reaches it through callSuperOnStop.
     */
    override fun onStop() {
        SendCodeActivityHelper.forcePreDraw(this)
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Skipped while credentialHelper is null. The request code 100 is the one onActivityResult
        // checks.
        credentialHelper?.requestPhoneNumberHint(this,
                100)
    }

    private fun requestCredentials() {
        credentialHelper = GoogleCredentialHelper(this)
        credentialHelper?.connect(this, null, null)
    }

    private fun getSimState(): Int {
        return try {
            // Returns SIM_STATE_UNKNOWN if the service is missing, is not a TelephonyManager, or
            // throws an Exception when read.
            val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            telephonyManager?.simState ?: TelephonyManager.SIM_STATE_UNKNOWN
        } catch (e : Exception) {
            TelephonyManager.SIM_STATE_UNKNOWN
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If building or connecting the helper throws, the activity finishes at once.
        try {
            requestCredentials()
        } catch (e : Exception) {
            finish()
        }
    }

    private fun reportPhoneNumResult(resultCode: Int, resultPhoneNum: String) {
        // Maps the result code to an event name. For example, RESULT_OK becomes choose_phone, 1001
        // becomes chose_none and an unlisted code becomes else.
        val event = when (resultCode) {
            Activity.RESULT_OK -> "choose_phone"
            Activity.RESULT_CANCELED -> "cancel"
            GS_CLIENT_CHOSE_NONE_CODE -> "chose_none"
            GS_CLIENT_FAIL_CODE -> "fail"
            else -> "else"
        }
        val simState = getSimState()
        var md5Num = ""
        // The number is sent only as its MD5 hash, and an empty number leaves the hash field
        // empty.
        if (!TextUtils.isEmpty(resultPhoneNum)) {
            md5Num = Md5Utils.md5(resultPhoneNum)
        }

        BuzzEvents.LoginAutoGetPhoneResult(event, resultCode, simState, md5Num).send()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK answer to request 100 whose Credential has a non-null id is handled
        // here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            val credential = data?.getParcelableExtra<Parcelable>(Credential.EXTRA_KEY) as? Credential
            credential?.id?.let {
                reportPhoneNumResult(resultCode, it)
                // For example, +911234567890 is published as 1234567890. A number with another
                // prefix falls through to the code below, which reports again with an empty
                // number.
                if (it.startsWith("+91") || it.startsWith("+86")) {
                    val phoneNum = it.substring(3)
                    PhoneNumNotifier.publish(phoneNum)
                    finish()
                    return
                }
            }
        }

        (BuzzSettings.appLoginConfig.get() as BuzzSettings.LoginConfig).apply {
            // Cancels, errors and numbers with other prefixes all reach this point and increment
            // the fail count.
            autoGetPhoneFailCount += 1
        }
        reportPhoneNumResult(resultCode, "")
        // publish drops only null, so observers still get this empty string.
        PhoneNumNotifier.publish("")
        finish()
    }

    companion object {
        /**
         * Extra result codes that reportPhoneNumResult maps to fail and chose_none.
         */
        private const val GS_CLIENT_FAIL_CODE = 1002
        private const val GS_CLIENT_CHOSE_NONE_CODE = 1001
    }
}
