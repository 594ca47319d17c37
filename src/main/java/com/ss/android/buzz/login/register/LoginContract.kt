package com.ss.android.buzz.login.register

import android.content.Context
import androidx.annotation.StringRes
import com.bytedance.sdk.account.mobile.callback.BindMobileCallback
import com.bytedance.sdk.account.mobile.callback.ChangeMobileCallback
import com.bytedance.sdk.account.mobile.query.callback.VerifyCodeCallback
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The phone pages of the account (bind or change the number) and their presenter: a code is sent
 * to the number, and the code binds it.
 */
interface LoginContract {

    interface LoginPresenter : RegisterContract.LoginPresenter {
        /**
         * The kind of sign-in the page reports ("quick_login"), the same value as setSource sets.
         */
        fun setLoginType(type: String)

        fun attachView(view: RegisterPresenterView<*>)

        fun bindMobile(context: Context, mobile: String, code: String, callback: BindMobileCallback)

        fun changeMobile(context: Context, mobile: String, code: String, captcha: String?, callback: ChangeMobileCallback)

        /**
         * Checks the code sent to the account's own number (the old phone, before a change).
         */
        fun verifyCode(context: Context, code: String, type: Int, needTicket: Boolean, callback: VerifyCodeCallback)

        /**
         * Lets go of the page for good.
         */
        fun destroy()
    }

    interface RegisterPresenterView<P> {
        var eventParamHelper: EventParamHelper
        var showTikTok: Boolean
        var presenter: P

        fun getCtx(): Context

        fun reset()

        fun dismiss()

        fun showProgress(shouldShow: Boolean)

        fun setShowLoading(showLoading: Boolean)

        fun getShowLoading(): Boolean

        fun setCaptcha(code: String)

        fun setErrorMsg(@StringRes i: Int)

        fun setErrorMsg(msg: String?)

        fun setErrorCode(errorCode: Int)

        fun setOnDismissListener(action: () -> Unit)

        /**
         * asState 0: a code can be asked for; 1: counting down remainTime seconds; 2: the countdown
         * is over.
         */
        fun updateSendCodeButton(asState: Int, remainTime: Int)
    }
}
