/*
 * Hosts the email sign-in screen. It sets the title and a debounced back button that finishes the
 * activity, and it places an EmailSignInFragment built from the launching intent's extras into the
 * container. Its onStop is routed through EmailSignInCrashFix, and superOnStop exposes the
 * framework call to that code.
 */
package com.ss.android.application.social.account.business.view.email

import android.os.Bundle
import android.view.View
import com.ss.android.application.social.account.business.view.BaseAccountActivity
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import kotlinx.android.synthetic.main.activity_email_sign_in.*

class EmailSignInActivity : BaseAccountActivity() {
    override fun getLayoutId(): Int = R.layout.activity_email_sign_in

    class BackClickListener(
        private val clickDelay: Long,
        interval: Long = clickDelay,
        private val activity: EmailSignInActivity
    ) :
        DebouncedClickListener(
            interval
        ) {
        override fun onDebouncedClick(v: View?) {
            v?.also {
                activity.finish()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        tv_title.text = getString(R.string.email_sign_in_title)
        iv_back.setOnClickListener(
            BackClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                activity = this
            )
        )

        // Missing extras become an empty Bundle, so the fragment always receives non-null
        // arguments.
        val args = intent.extras ?: Bundle()

        // After recreation the fragment manager restores the earlier fragment into the container,
        // so a new one is added only when the container is empty, keeping a single instance.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.container,
                    EmailSignInFragment.newInstance().also { it.arguments = args },
                    "email_sign_in_fragment"
                )
                .commit()
        }
    }

    override fun onStop() {
        EmailSignInCrashFix.applyTransitionFix(this)
    }

    // Runs the framework's onStop on behalf of the hook.
    fun superOnStop() {
        super.onStop()
    }
}
