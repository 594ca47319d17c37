/*
 * Gives BaseSignUpView its layout and grades the typed number for the send-code button.
 */
package com.ss.android.application.social.view.v1

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import com.ss.android.application.social.view.BaseSignUpView
import com.ss.android.buzz.account.RegexUtils
import com.ss.android.buzz.login.phone.PhoneNumberValidator
import com.ss.android.buzz.login.register.LoginPresenter
import id.co.quavinia.R

/**
 * The app's own phone sign-up form: the send-code button is enabled once the number is valid for
 * the country.
 */
class BuzzSignUpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSignUpView(context, attrs, defStyleAttr) {

    override fun getResourceId(): Int = R.layout.buzz_sign_up_view

    override fun bindRegisterState(presenter: LoginPresenter) {
        updateSignInButton(getPhoneNum().number)
    }

    /**
     * A number is valid only if it is digits only and PhoneNumberValidator accepts it for the
     * country once the trunk prefix is stripped. An empty field fails the pattern, so the button
     * starts dimmed at 0.4 alpha. Only alpha changes, not isEnabled, so taps still reach the click
     * listener.
     */
    override fun updateSignInButton(phone: String) {
        val valid = RegexUtils.matches2(phone, pattern) &&
            PhoneNumberValidator.isValidNumber(mCountryCode, PhoneNumberValidator.stripTrunkPrefix(mCountryCode, phone))
        requireViewById<Button>(R.id.account_login_sign_in_button).alpha = if (valid) 1f else 0.4f
    }
}
