/*
 * Runs the captcha dialog's network calls: each action first shows the loading state, then
 * launches a coroutine on the main dispatcher with the given coroutine context and reports results
 * to the SendCodePresenter it was built with. A captcha fetch sends its new image string to
 * showError. A code send's callback closes the loading dialog, then calls hideLoading or passes
 * the error on.
 */
package com.ss.android.buzz.login.sendcode

import android.content.Context
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.account.a.a.d
import com.bytedance.sdk.account.f.a.SendCodeResult
import com.bytedance.sdk.account.f.b.a.SendCodeCallback
import com.ss.android.buzz.login.CaptchaRepository
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CaptchaPresenterImpl(private val context: Context, private val contextJob: CoroutineContext, private val view: SendCodePresenter<SendCodeView>) :
    SendCodeView {

    private val service: CaptchaRepository = ServiceFactory.getService(CaptchaRepository::class.java)

    override fun onCodeSent() {
        view.showLoading()
        // Adding contextJob to the dispatcher makes any Job it carries the parent of this
        // coroutine, so cancelling that context also cancels a fetch that is still waiting.
        GlobalScope.launch(contextJob + ThreadPools.mainDispatcher()) {
            // await() suspends until the captcha result arrives. onCodeExpired then closes the
            // loading dialog whatever came back, and only a non-null result passes its imgCaptcha
            // to showError, which draws it as the new image.
            service.fetchCaptcha().await().apply {
                view.onCodeExpired()
                if(this != null) {
                    view.showError(this.imgCaptcha)
                }
            }
        }
    }

    override fun sendCode(phoneNum: PhoneNum, picCaptcha: String, scenario: Int) {
        view.showLoading()
        GlobalScope.launch(contextJob + ThreadPools.mainDispatcher()) {
            service.sendVerificationCode(
                context,
                phoneNum,
                picCaptcha,
                scenario,
                object : SendCodeCallback {
                    // Each of the three callbacks first calls onCodeExpired to close the loading
                    // dialog. This one then calls hideLoading, which on the fragment reports true
                    // to its listener and closes the captcha dialog.
                    override fun d(response: d<SendCodeResult>?) {
                        view.onCodeExpired()
                        view.hideLoading()
                    }

                    // The fragment's showErrorWithCode ignores both arguments and shows a fixed
                    // toast.
                    override fun a(response: d<SendCodeResult>?, apiErrorCode: Int) {
                        view.onCodeExpired()
                        view.showErrorWithCode(response?.f, apiErrorCode)
                    }

                    override fun a(response: d<SendCodeResult>?, error: String?) {
                        view.onCodeExpired()
                        view.showError(error)
                    }

                })
        }
    }

    /**
     * The fragment calls this on its first onResume, and it has no effect.
     */
    override fun release() {

    }
}
