package com.ss.android.buzz.login.register

import android.content.Context
import androidx.annotation.StringRes

/**
 * The page a LoginPresenter reports to: the progress of sending a code and signing in.
 */
interface RegisterPresenterView {
    fun getCtx(): Context

    fun setPresenter(presenter: Any?)

    fun refresh()

    fun reset()

    fun setCaptcha(s: String?)

    fun setActionEnabled(enabled: Boolean)

    fun setInputEnabled(enabled: Boolean)

    /**
     * The resend countdown: current seconds of total.
     */
    fun updateProgress(current: Int, total: Int)

    fun setErrorMsg(@StringRes resId: Int)

    fun setErrorMsg(message: String?)

    fun setErrorCode(errorCode: Int)

    fun setPhoneNum(phoneNum: String)

    fun setShowLoading(showLoading: Boolean)
}
