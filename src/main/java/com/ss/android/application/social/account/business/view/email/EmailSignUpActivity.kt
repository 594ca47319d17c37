/*
 * Hosts the email sign-up flow. It sets the title and the debounced back button, then places
 * EmailSignUpFragment in the container. That fragment later replaces itself with
 * EmailActivateFragment once the activation email is sent. onStop is handed to EmailSignUpCrashFix
 * with this activity.
 */
package com.ss.android.application.social.account.business.view.email

import android.view.View
import com.ss.android.application.social.account.business.view.BaseAccountActivity
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import kotlinx.android.synthetic.main.pw.*

/**
 * Handle signup of email address, which sends an account verification and valid it afterwards.
 *
 */
class EmailSignUpActivity : BaseAccountActivity() {

    override fun getLayoutId(): Int {
        return R.layout.pw
    }

    override fun initViews() {
        super.initViews()

        tv_title.text = getString(R.string.t7)

        iv_back.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onClickDebounce(v: View?) {
                if (v != null) {
                    finish()
                }
            }
        })

        // After the activity is recreated, the fragment manager has already restored the fragment
        // in the container, so adding another one here would stack a duplicate.
        if(supportFragmentManager.findFragmentById(R.id.container) != null) {
            return
        }

        val fragment = EmailSignUpFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment,
            "EMAIL_SIGN_UP_FRAGMENT").commit()
    }

    override fun onStop() {
        EmailSignUpCrashFix.applyTransitionFix( this )
    }

    // Runs the framework's onStop, bypassing the override above.
    fun superOnStop() {
        super.onStop()
    }

}
