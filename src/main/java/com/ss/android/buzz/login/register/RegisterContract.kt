package com.ss.android.buzz.login.register

import android.content.Context
import androidx.annotation.StringRes
import com.bytedance.sdk.account.user.UserInfo
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.gsma.GSMAResp
import com.ss.android.buzz.login.sendcode.SendCodeCallback

/**
 * The phone sign-in screen and its presenter: the form asks for a number, a code is sent, the code
 * (or the operator's one-tap check) signs the user in.
 */
interface RegisterContract {

    interface LoginPresenter : com.ss.android.buzz.login.register.LoginPresenter {
        fun isPhoneLoginEnabled(): Boolean

        fun getPhoneNum(): PhoneNum?

        fun sendCode(phoneNum: PhoneNum, type: Int, callback: SendCodeCallback? = null)

        fun sendVoiceCode(phoneNum: PhoneNum, type: Int)

        fun submitOtp(phoneNum: PhoneNum, code: String, autoFilled: Boolean, onSuccess: () -> Unit)

        fun getPendingSmsCode(): String?

        fun setPendingSmsCode(code: String?)

        /**
         * The number and the SMS code key kept from an operator check that was not finished.
         */
        fun getPendingLogin(): Pair<String, String>?

        fun setPendingLogin(login: Pair<String, String>?)

        suspend fun verifyPhone(phoneNum: PhoneNum): GSMAResp

        suspend fun verifySmsCode(smsCodeKey: String?): GSMAResp

        fun loginWithAccount(entity: UserInfo, fromSmsCode: Boolean)

        fun setBirthday(birthday: Long)

        fun onFeedbackClicked()

        fun onSwitchAccountClicked()

        fun onLoginClicked()

        fun onPhoneInputClicked()

        fun onSignUpClicked()

        fun onPhoneSelected()

        fun onEmailSelected()
    }

    interface RegisterPresenterView {
        var presenter: LoginPresenter

        fun getCtx(): Context

        fun setViewsEnabled(enable: Boolean)

        fun clearOtpInput()

        fun hideLoading()

        fun dismiss()

        fun setSendCodeState(state: Int, times: Int = 0)

        fun setShowLoading(isShow: Boolean)

        fun setCaptcha(captcha: String)

        fun setErrorMsg(@StringRes msgRes: Int)

        fun setErrorMsg(errorMsg: String)

        fun setErrorCode(errorCode: Int)

        fun setPhoneNum(phoneNum: String)

        fun switchToSignUp(isFromOneKeyLogin: Boolean)
    }
}
