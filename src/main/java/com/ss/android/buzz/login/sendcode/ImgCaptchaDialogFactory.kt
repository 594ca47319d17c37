/*
 * Registers through ServiceBinding a SendCodeDialogFactory whose dialogs are
 * EnterImgCaptchaDialogFragment instances, passing the phone number, captcha image, type and
 * listener straight to newInstance.
 */
package com.ss.android.buzz.login.sendcode

import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.login.common.PhoneNum

@ServiceBinding(SendCodeDialogFactory::class)
class ImgCaptchaDialogFactory : SendCodeDialogFactory {
    override fun createSendCodeDialog(
        phoneName: PhoneNum,
        captcha: String,
        captchaType: Int,
        callBack: SendCodeResultListener
    ): DialogFragment {
        return EnterImgCaptchaDialogFragment.newInstance(phoneName, captcha, captchaType, callBack)
    }
}
