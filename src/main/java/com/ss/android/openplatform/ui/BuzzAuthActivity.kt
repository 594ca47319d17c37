package com.ss.android.openplatform.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsActivity

/**
 * The open-platform authorization page: another app opens it with its bind info as the "data"
 * extra (a BindInfoResult in JSON), BuzzAuthFragment shows it and binds, and the page answers
 * that app with the outcome: success, error_code and error_tip.
 */
class BuzzAuthActivity : BuzzAbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, BuzzAuthFragment().apply { arguments = intent.extras ?: Bundle() })
                .commit()
        }
    }

    fun finishWithResult(isSuccess: Boolean, errorCode: Int, errorTip: String?) {
        setResult(if (isSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent()
            .putExtra("success", isSuccess)
            .putExtra("error_code", errorCode)
            .putExtra("error_tip", errorTip ?: ""))
        finish()
    }

    // The framework's onStop runs through BuzzAuthHelper, which then re-dispatches pre-draw.
    override fun onStop() {
        BuzzAuthHelper.dispatchPreDraw(this)
    }

    fun callOriginal() {
        super.onStop()
    }
}
