/*
 * Drives the sign-in pages. It checks the input, calls SignInApi in coroutines, and reports
 * loading, errors, the resend countdown and results to a RegisterPresenterView. Those coroutines
 * run in the activity's lifecycle scope under a SupervisorJob, which stop() cancels and start()
 * renews. A code or account sign-in becomes LoginInfo, goes to SpipeData, and is remembered in
 * OneKeyLoginModel for the one-key entry. It is then reported as login_success and closes the view
 * when that view is a Dialog. Every analytics event carries extraParams, the helper's params,
 * source and layoutStyle.
 */
package com.ss.android.buzz.login.register

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.account.api.response.ApiResponse
import com.bytedance.sdk.account.api.response.MobileApiResponse
import com.bytedance.sdk.account.mobile.callback.BindMobileCallback
import com.bytedance.sdk.account.mobile.callback.ChangeMobileCallback
import com.bytedance.sdk.account.mobile.query.callback.VerifyCodeCallback
import com.bytedance.sdk.account.mobile.result.BindMobileResult
import com.bytedance.sdk.account.mobile.result.ChangeMobileResult
import com.bytedance.sdk.account.user.UserInfo
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.view.email.EmailSignInActivity
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.model.callback.AccountActionListener
import com.ss.android.application.social.account.business.model.callback.AccountCallbackAdapter
import com.ss.android.application.social.account.business.router.LoginRouter
import com.ss.android.application.social.account.manager.SocialAccountManager
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.gsma.GSMAResp
import com.ss.android.buzz.login.onekeylogin.OneKeyLoginModel
import com.ss.android.buzz.login.phone.PhoneNumberValidator
import com.ss.android.buzz.login.sendcode.SendCodeCallback
import com.ss.android.buzz.login.sendcode.SendCodeDialogFactory
import com.ss.android.buzz.login.sendcode.SendCodeResultListener
import com.ss.android.coremodel.CorePlatformModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The phone sign-in: sends the verification code (then counts down to the next resend), signs in
 * with the code, through a platform or the operator's one-tap check, all through the account
 * server (SignInApi), and reports each step to its view. A successful sign-in becomes the app's
 * user (SpipeData) and closes a dialog view. Its work stops with stop() or with the page.
 */
class BuzzLoginPresenter(
    private val activity: FragmentActivity,
    private val api: SignInApi = ServiceFactory.getService(SignInApi::class.java)
) : LoginContract.LoginPresenter {

    /**
     * Null after release(); every view call uses ?., so answers that arrive later are dropped.
     */
    private var view: RegisterPresenterView? = null
    private var eventParamHelper: EventParamHelper? = null
    /**
     * setExtraParams keeps the caller's map itself; report copies it into each event.
     */
    private var extraParams: MutableMap<String, Any> = LinkedHashMap()
    /**
     * The login_from of every event, until setSource, setLoginType or setLoginFrom changes it.
     */
    private var source = "quick_setup"
    private var layoutStyle = "default"
    /**
     * A child of the lifecycle scope's job: cancelling it stops only this presenter's work, and
     * one failing request does not cancel the others.
     */
    private var job: Job = SupervisorJob(activity.lifecycleScope.coroutineContext[Job])
    private var countdown: Job? = null
    private var phoneNum: PhoneNum? = null
    private var pendingSmsCode: String? = null
    private var pendingLogin: Pair<String, String>? = null
    /**
     * Sent with the SMS sign-in and with the key continuation; null until setBirthday.
     */
    private var birthday: Long? = null

    /**
     * A new scope on each read around the current job, so work launched after start() joins the
     * renewed job.
     */
    private val scope: CoroutineScope
        get() = CoroutineScope(activity.lifecycleScope.coroutineContext + job)

    override fun init() {
        view?.reset()
    }

    override fun start() {
        // A cancelled job cannot start coroutines, so a new one is made; an active job is kept.
        if (!job.isActive) {
            job = SupervisorJob(activity.lifecycleScope.coroutineContext[Job])
        }
    }

    override fun stop() {
        // Cancels every launched request and the countdown with them; clearing countdown leaves
        // release() nothing to cancel.
        job.cancel()
        countdown = null
    }

    override fun attachView(view: RegisterPresenterView) {
        this.view = view
        view.setPresenter(this)
    }

    /**
     * A page view is wrapped in PhonePageView so the presenter reports to it like any other view.
     */
    override fun attachView(view: LoginContract.RegisterPresenterView<*>) {
        attachView(PhonePageView(view))
    }

    override fun setEventParamHelper(helper: EventParamHelper?) {
        eventParamHelper = helper
    }

    override fun setExtraParams(params: MutableMap<String, Any>) {
        extraParams = params
    }

    override fun setSource(source: String) {
        this.source = source
    }

    /**
     * The login type and login_from share one field, the source reported with each event.
     */
    override fun setLoginType(type: String) {
        setSource(type)
    }

    override fun setLayoutStyle(style: String) {
        layoutStyle = style
    }

    override fun getLoginFrom(): String = source

    override fun setLoginFrom(loginFrom: String) {
        source = loginFrom
    }

    override fun getEventParamHelper(): EventParamHelper? = eventParamHelper

    /**
     * Lets go of the view and its countdown; requests still running end with the page.
     */
    override fun release() {
        countdown?.cancel()
        view = null
    }

    override fun destroy() {
        // Cancels the work first, then drops the view.
        stop()
        release()
    }

    override fun isPhoneLoginEnabled(): Boolean = api.isOperatorLoginAvailable()

    override fun getPhoneNum(): PhoneNum? = phoneNum

    override fun getPendingSmsCode(): String? = pendingSmsCode

    override fun setPendingSmsCode(code: String?) {
        pendingSmsCode = code
    }

    override fun getPendingLogin(): Pair<String, String>? = pendingLogin

    override fun setPendingLogin(login: Pair<String, String>?) {
        pendingLogin = login
    }

    override fun setBirthday(birthday: Long) {
        this.birthday = birthday
    }

    override fun sendCode(phoneNum: PhoneNum, type: Int, callback: SendCodeCallback?) {
        requestCode(phoneNum, type, false, callback)
    }

    override fun sendVoiceCode(phoneNum: PhoneNum, type: Int) {
        requestCode(phoneNum, type, true, null)
    }

    private fun requestCode(phone: PhoneNum, type: Int, voice: Boolean, callback: SendCodeCallback?) {
        // No number: the code goes to the signed-in account's own number, which the server knows.
        if (phone.number.isNotEmpty() && !PhoneNumberValidator.isValidNumber(phone.countryCode, phone.number)) {
            // An invalid number still gets the error and both finish callbacks, so a caller
            // waiting for the finish is released.
            view?.setErrorMsg(R.string.buzz_account_phone_invalid)
            callback?.onError(0)
            callback?.onSendCodeFinish()
            callback?.onSendFinished()
            return
        }
        callback?.onStart()
        // The loading state and disabled action stay until the answer comes; both are restored
        // before any branch runs.
        view?.setShowLoading(true)
        view?.setActionEnabled(false)
        scope.launch {
            val answer = api.sendCode(phone, type, voice)
            view?.setShowLoading(false)
            view?.setActionEnabled(true)
            if (answer.success) {
                onCodeSent(phone, callback)
            } else if (!answer.captcha.isNullOrEmpty()) {
                // The server wants the characters of its picture first: the captcha dialog sends
                // the code with them, and tells whether it went out.
                ServiceFactory.getService(SendCodeDialogFactory::class.java).createSendCodeDialog(phone, answer.captcha, type, SendCodeResultListener { sent ->
                    if (sent) {
                        onCodeSent(phone, callback)
                    } else {
                        callback?.onError(0)
                        callback?.onSendCodeError(answer.errorCode)
                        callback?.onSendFailed(answer.errorCode)
                    }
                    callback?.onSendCodeFinish()
                    callback?.onSendFinished()
                }).show(activity.supportFragmentManager, "captcha")
                // The captcha listener calls the finish callbacks itself, so this branch skips the
                // shared ones below.
                return@launch
            } else {
                ALog2.info(TAG, "send code failed: ${answer.errorCode} ${answer.message}")
                onFailed(answer.errorCode, answer.message)
                // The code page is not open yet, so the form's user learns of it by a toast.
                ToastUtils.show(answer.message ?: activity.getString(R.string.buzz_account_sign_in_failed), Toast.LENGTH_LONG)
                // Here onError gets the answer's retryAfter, while the invalid-number and captcha
                // failures pass 0.
                callback?.onError(answer.retryAfter)
                callback?.onSendCodeError(answer.errorCode)
                callback?.onSendFailed(answer.errorCode)
            }
            callback?.onSendCodeFinish()
            callback?.onSendFinished()
        }
    }

    /**
     * Remembers the number the code went to and drops any code held from an earlier send. Then it
     * starts the resend countdown before telling the callback.
     */
    private fun onCodeSent(phone: PhoneNum, callback: SendCodeCallback?) {
        phoneNum = phone
        pendingSmsCode = null
        view?.setPhoneNum(phone.number)
        startCountdown(RESEND_SECONDS)
        callback?.onSuccess()
        callback?.onSendCodeSuccess()
        callback?.onSendSucceeded()
    }

    /**
     * Ticks from 0 to total, one second apart. With 60 the view gets 61 updates over 60 seconds,
     * the last at current == total. A new countdown replaces a running one.
     */
    private fun startCountdown(total: Int) {
        countdown?.cancel()
        countdown = scope.launch {
            for (current in 0..total) {
                view?.updateProgress(current, total)
                if (current < total) {
                    delay(1000L)
                }
            }
        }
    }

    override fun submitOtp(phoneNum: PhoneNum, code: String, autoFilled: Boolean, onSuccess: () -> Unit) {
        // Codes shorter than OTP_LENGTH never reach the server: "123" shows the code error tip,
        // while "1234" or longer is sent.
        if (code.length < OTP_LENGTH) {
            view?.setErrorMsg(R.string.buzz_account_code_error_tip)
            return
        }
        view?.setInputEnabled(false)
        view?.setShowLoading(true)
        scope.launch {
            val answer = api.loginWithSmsCode(phoneNum, code, birthday)
            view?.setShowLoading(false)
            view?.setInputEnabled(true)
            val user = answer.user
            // A success answer without a user, which happens when there is no user_id, counts as a
            // failure.
            if (answer.success && user != null) {
                // The caller's onSuccess runs before the sign-in is recorded and the dialog is
                // closed.
                onSuccess()
                onSignedIn(user, "phone")
            } else {
                // Clears the captcha; PhonePageView leaves the page's captcha as it is when given
                // null.
                view?.setCaptcha(null)
                onFailed(answer.errorCode, answer.message)
            }
        }
    }

    /**
     * Maps the answer onto the account SDK callback. Success carries the bound number. Failure
     * sets the error and message, calls onErrorMessage only when a message exists, then calls
     * onError.
     */
    override fun bindMobile(context: Context, mobile: String, code: String, callback: BindMobileCallback) {
        scope.launch {
            val answer = api.bindMobile(mobile, code)
            val response = ApiResponse<BindMobileResult>(answer.success)
            if (answer.success) {
                response.resultObj = BindMobileResult(mobile)
                callback.onResponse(response)
            } else {
                response.error = answer.errorCode
                response.errorMsg = answer.message
                answer.message?.let { callback.onErrorMessage(response, it) }
                callback.onError(response, answer.errorCode)
            }
        }
    }

    /**
     * Same mapping as bindMobile, with the optional captcha passed on.
     */
    override fun changeMobile(context: Context, mobile: String, code: String, captcha: String?, callback: ChangeMobileCallback) {
        scope.launch {
            val answer = api.changeMobile(mobile, code, captcha)
            val response = ApiResponse<ChangeMobileResult>(answer.success)
            if (answer.success) {
                response.resultObj = ChangeMobileResult(mobile)
                callback.onResponse(response)
            } else {
                response.error = answer.errorCode
                response.errorMsg = answer.message
                answer.message?.let { callback.onErrorMessage(response, it) }
                callback.onError(response, answer.errorCode)
            }
        }
    }

    /**
     * Like bindMobile, but with no result object and no onErrorMessage call.
     */
    override fun verifyCode(context: Context, code: String, type: Int, needTicket: Boolean, callback: VerifyCodeCallback) {
        scope.launch {
            val answer = api.verifyCode(code, type, needTicket)
            val response = MobileApiResponse(answer.success)
            if (answer.success) {
                callback.onResponse(response)
            } else {
                response.error = answer.errorCode
                response.errorMsg = answer.message
                callback.onError(response, answer.errorCode)
            }
        }
    }

    override suspend fun verifyPhone(phoneNum: PhoneNum): GSMAResp {
        // Stored before the check, so getPhoneNum answers with the number being verified.
        this.phoneNum = phoneNum
        return api.verifyPhone(phoneNum)
    }

    override suspend fun verifySmsCode(smsCodeKey: String?): GSMAResp = api.continueWithSmsCodeKey(smsCodeKey, birthday)

    /**
     * fromSmsCode picks the recorded platform: "phone", otherwise "gsma".
     */
    override fun loginWithAccount(entity: UserInfo, fromSmsCode: Boolean) {
        onSignedIn(entity, if (fromSmsCode) "phone" else "gsma")
    }

    override fun loginWithPlatform(platform: String) {
        // Loading shows for both routes; each route hides it when its answer comes.
        view?.setShowLoading(true)
        if (SocialAccountManager.getInstance().isSupported(platform)) {
            // The platform's own sign-in (SSOActivity) signs in and then answers here.
            val extras = Bundle().apply { putLong("login_start_time", System.currentTimeMillis()) }
            // The answer is read straight into LoginInfo for afterSignedIn, without
            // notifyAuthResult. This callback is not tied to the presenter's job, so stop() does
            // not cancel it.
            LoginRouter(activity).doLoginWithCallback(activity, platform, extras, object : AccountCallbackAdapter() {
                override fun onSuccess(json: JSONObject) {
                    view?.setShowLoading(false)
                    afterSignedIn(LoginInfo().apply {
                        userId = json.optString("user_id")
                        nickname = json.optString("screen_name")
                        avatarUrl = json.optString("avatar_url")
                        this.platform = platform
                    })
                }

                override fun onCancel() {
                    view?.setShowLoading(false)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    view?.setShowLoading(false)
                    onFailed(errorCode, errorMessage)
                    view?.refresh()
                }
            })
            return
        }
        // Other platforms go through SignInApi; after a failure refresh() is called, which
        // PhonePageView turns into reset().
        scope.launch {
            val answer = api.loginWithPlatform(platform)
            view?.setShowLoading(false)
            val user = answer.user
            if (answer.success && user != null) {
                onSignedIn(user, platform)
            } else {
                onFailed(answer.errorCode, answer.message)
                view?.refresh()
            }
        }
    }

    override fun bindPlatform(platform: CorePlatformModel) {
        view?.setShowLoading(true)
        scope.launch {
            val answer = api.bindPlatform(platform.openId)
            view?.setShowLoading(false)
            // On success only the model's isBound flag changes; a failure shows as a short toast.
            if (answer.success) {
                platform.isBound = true
            } else {
                ToastUtils.show(answer.message ?: activity.getString(R.string.buzz_account_sign_in_failed), Toast.LENGTH_SHORT)
            }
        }
    }

    override fun unbindPlatform(platform: CorePlatformModel, listener: AccountActionListener) {
        scope.launch {
            val answer = api.unbindPlatform(platform.openId)
            if (answer.success) {
                listener.onSuccess()
            } else {
                listener.onError(answer.errorCode, answer.message)
            }
        }
    }

    override fun onLoginClicked() {
        // The one-key sign-in continues the account last signed in on this device.
        loginWithPlatform(OneKeyLoginModel.platform.value.ifEmpty { "phone" })
    }

    override fun onSwitchAccountClicked() {
        // Marks the one-key entry as closed before reporting the click.
        OneKeyLoginModel.hasClosedOneKeyLogin.value = true
        report("login_switch_account_click")
    }

    override fun onFeedbackClicked() {
        report("login_feedback_click")
    }

    override fun onPhoneInputClicked() {
        report("login_phone_input_click")
    }

    override fun onSignUpClicked() {
        report("login_sign_up_click")
    }

    override fun onPhoneSelected() {
        eventParamHelper?.put("login_type", "phone")
        report("login_platform_select")
    }

    override fun onEmailSelected() {
        eventParamHelper?.put("login_type", "email")
        report("login_platform_select")
        // The e-mail page signs in itself; a dialog view closes once it comes back signed in.
        val intent = Intent(activity, EmailSignInActivity::class.java).putExtra("login_from", source)
        // A host that is not an AbsActivity just starts the page, with nothing to wait for, so
        // nothing is dismissed.
        val host = activity as? AbsActivity ?: return activity.startActivity(intent)
        // Waits for the e-mail page to finish, then reads the app's sign-in state rather than a
        // result code.
        activity.lifecycleScope.launch {
            host.startActivityAsync(intent, null).await()
            if (SpipeData.instance().isLogin) {
                (view as? Dialog)?.dismiss()
            }
        }
    }

    private fun onFailed(errorCode: Int, message: String?) {
        // The error code always reaches the view; a null or empty message falls back to the
        // generic failure text.
        view?.setErrorCode(errorCode)
        if (message.isNullOrEmpty()) {
            view?.setErrorMsg(R.string.buzz_account_sign_in_failed)
        } else {
            view?.setErrorMsg(message)
        }
    }

    private fun onSignedIn(user: UserInfo, platform: String) {
        // userId becomes text (12345 gives "12345"), a null screen name becomes "", and source
        // records where the sign-in began.
        val info = LoginInfo().apply {
            userId = user.userId.toString()
            sessionId = user.sessionKey
            nickname = user.screenName ?: ""
            avatarUrl = user.avatarUrl
            isNewUser = user.isNewUser
            this.platform = platform
            source = this@BuzzLoginPresenter.source
        }
        // SpipeData learns of the user before afterSignedIn closes the dialog.
        SpipeData.instance().notifyAuthResult(true, 0, info)
        afterSignedIn(info)
    }

    private fun afterSignedIn(info: LoginInfo) {
        // Stored so that the next one-key sign-in offers this account; onLoginClicked reads
        // platform back.
        OneKeyLoginModel.platform.value = info.platform
        OneKeyLoginModel.userName.value = info.nickname
        OneKeyLoginModel.userAvatarUrl.value = info.avatarUrl ?: ""
        report("login_success")
        (view as? Dialog)?.dismiss()
    }

    private fun report(name: String) {
        // Later puts win: the helper's params override extraParams, and login_from and
        // layout_style override both.
        val params = LinkedHashMap<String, Any>(extraParams)
        eventParamHelper?.toMap(true)?.let { params.putAll(it) }
        params["login_from"] = source
        params["layout_style"] = layoutStyle
        EventDispatcher.sendEvent(NamedAsyncEvent(name).apply { extractJsonStrings(params) })
    }

    /**
     * A phone page's view as the presenter reports to it: the resend countdown becomes the page's
     * send-code button; the page has no action or number controls of its own.
     */
    private class PhonePageView(private val page: LoginContract.RegisterPresenterView<*>) : RegisterPresenterView {
        override fun getCtx(): Context = page.getCtx()

        /**
         * The page's presenter type is unknown here, so the cast lets any presenter be set.
         */
        @Suppress("UNCHECKED_CAST")
        override fun setPresenter(presenter: Any?) {
            (page as LoginContract.RegisterPresenterView<Any?>).presenter = presenter
        }

        override fun refresh() = page.reset()

        override fun reset() = page.reset()

        override fun setCaptcha(s: String?) {
            s?.let { page.setCaptcha(it) }
        }

        /**
         * Both the action and the input state map to the page's progress: disabled shows progress.
         */
        override fun setActionEnabled(enabled: Boolean) = page.showProgress(!enabled)

        override fun setInputEnabled(enabled: Boolean) = page.showProgress(!enabled)

        /**
         * State 1 while seconds remain, 2 at the end: with total 60, current 15 gives (1, 45) and
         * 60 gives (2, 0).
         */
        override fun updateProgress(current: Int, total: Int) =
            page.updateSendCodeButton(if (current < total) 1 else 2, total - current)

        override fun setErrorMsg(resId: Int) = page.setErrorMsg(resId)

        override fun setErrorMsg(message: String?) = page.setErrorMsg(message)

        override fun setErrorCode(errorCode: Int) = page.setErrorCode(errorCode)

        override fun setPhoneNum(phoneNum: String) = Unit

        override fun setShowLoading(showLoading: Boolean) = page.setShowLoading(showLoading)
    }

    companion object {
        private const val TAG = "BuzzLoginPresenter"
        /**
         * Seconds before a code can be requested again.
         */
        private const val RESEND_SECONDS = 60
        private const val OTP_LENGTH = 4

        /**
         * For Java callers: a presenter using the SignInApi from ServiceFactory.
         */
        @JvmStatic
        fun create(activity: FragmentActivity): RegisterContract.LoginPresenter = BuzzLoginPresenter(activity)
    }
}
