/*
 * A SendCodeDialogFactory that ignores all its arguments, the listener included, and returns a new
 * LoadingDialogFragment, so no captcha is shown.
 */
package com.ss.android.buzz.login.sendcode

import androidx.fragment.app.DialogFragment
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.uilib.dialog.LoadingDialogFragment

class LoadingDialogFactory : SendCodeDialogFactory {
    override fun createSendCodeDialog(
        phoneName: PhoneNum,
        captcha: String,
        captchaType: Int,
        callBack: SendCodeResultListener
    ): DialogFragment = LoadingDialogFragment.newInstance()

}
