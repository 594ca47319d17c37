/*
 * Supplies the code-entry layout to BaseEnterOTPView and fills in its resend text and the number
 * the code was sent to.
 */
package com.ss.android.application.social.view.v1

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ss.android.application.social.view.BaseEnterOTPView
import com.ss.android.buzz.login.register.LoginPresenter
import com.ss.android.buzz.login.register.RegisterContract
import id.co.quavinia.R

/**
 * The app's own code entry page: four boxes, the number the code went to, resend and feedback.
 */
class BuzzEnterOTPView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseEnterOTPView(context, attrs, defStyleAttr) {

    override val resourceId: Int
        get() = R.layout.buzz_enter_otp_view

    override fun setSendCodeText(sendCodeText: String?) {
        (findViewCached(R.id.send_btn) as TextView).text = sendCodeText
    }

    /**
     * Shows the number only when the presenter is a RegisterContract.LoginPresenter that holds
     * one. Otherwise the number view is left unchanged.
     */
    override fun bindRegisterState(presenter: LoginPresenter) {
        (presenter as? RegisterContract.LoginPresenter)?.getPhoneNum()?.let { setPhoneNum(it) }
    }
}
