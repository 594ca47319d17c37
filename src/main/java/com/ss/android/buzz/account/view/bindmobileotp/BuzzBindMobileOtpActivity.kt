/*
 * Hosts a screen where the user types a one-time code sent to a phone number, then either binds
 * that number to the account or changes the account's number, through a login presenter. onCreate
 * builds the view and reads the phone number, scenario and title from the intent. It then links
 * the presenter and view both ways and requests the first code right away. The done button picks
 * bindMobile or changeMobile by scenario. Success opens account management, posts account events
 * and finishes. Failure codes go through applyEnterTransition, and the presenter is destroyed in
 * onDestroy.
 */
package com.ss.android.buzz.account.view.bindmobileotp

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.Router
import com.bytedance.sdk.account.api.response.ApiResponse
import com.bytedance.sdk.account.api.response.BaseApiResponse
import com.bytedance.sdk.account.mobile.callback.BindMobileCallback
import com.bytedance.sdk.account.mobile.callback.ChangeMobileCallback
import com.bytedance.sdk.account.mobile.result.BindMobileResult
import com.bytedance.sdk.account.mobile.result.ChangeMobileResult
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.account.AccountCallback
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.event.BindMobileSuccessEvent
import com.ss.android.buzz.event.BuzzAccountEvent
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.buzz.login.register.LoginViewFactory
import com.ss.android.buzz.login.sendcode.SendCodeCallback
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus

class BuzzBindMobileOtpActivity : BuzzAbsSlideBackActivity() {

    companion object {

        /**
         * Keys for intent extras: the phone number is read as a Parcelable and the scenario as an
         * Int.
         */
        private const val KEY_PHONE_NUM = "phone_num"
        private const val KEY_SCENARIO = "scenario"
        /**
         * Scenario values are also passed to sendCode. Any other value from the intent still sends
         * a code, but the done button then matches neither branch and does nothing.
         */
        private const val BIND_SCENARIO = 10
        private const val BIND_SCENARIO_QUICKLOGIN = 20
    }


    /**
     * Assigned in onCreate before super.onCreate; being lateinit, any read before that assignment
     * throws.
     */
    lateinit var loginPresenter: LoginContract.LoginPresenter
    private lateinit var bindMobileOtpView: BuzzBindMobileOtpView

    private val accountService: AccountService =
        ServiceFactory.getService(AccountService::class.java)
    /**
     * Stays null when the intent has no phone extra, in which case bindPhoneNum sends no code.
     */
    private var phoneNum: PhoneNum? = null
    private var scenario: Int = BIND_SCENARIO
    private var titleText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, so the presenter already exists when the base class
        // starts.
        loginPresenter = ServiceFactory.getService(LoginViewFactory::class.java).createLoginDialog(this, supportFragmentManager)

        super.onCreate(savedInstanceState)

        // The view is wrapped in a FrameLayout and fills it in both directions.
        bindMobileOtpView = BuzzBindMobileOtpView(this)
        val frameLayout = FrameLayout(this)
        frameLayout.addView(bindMobileOtpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(frameLayout)
        if (intent != null) {
            this.phoneNum = intent.getParcelableExtra(KEY_PHONE_NUM)
            this.scenario= intent.getIntExtra(KEY_SCENARIO, BIND_SCENARIO)
            this.titleText = intent.getStringExtra("title_text")

        }

        bindMobileOtpView.setPhoneNum(phoneNum)


        // Inside with, this is the presenter, so the activity's helper needs the labelled this@
        // reference.
        with(loginPresenter) {
            this.setLoginType("quick_login")
            this.setEventParamHelper(this@BuzzBindMobileOtpActivity.eventParamHelper)
        }

        // Fires from the title bar's right text, which the view enables only when exactly 4
        // characters are typed.
        bindMobileOtpView.setOnDoneClickListener {

            if (scenario == BIND_SCENARIO) {
                loginPresenter.bindMobile(
                    this@BuzzBindMobileOtpActivity, phoneNum.toString(), bindMobileOtpView.code,
                    object : BindMobileCallback {
                        // Any response that arrives here is cast and handled as a success.
                        override fun onResponse(response: BaseApiResponse) {

                            onSuccess(response as ApiResponse<BindMobileResult>)
                        }

                        // Message text is ignored; what is shown depends only on the error code
                        // given to onError.
                        override fun onErrorMessage(response: ApiResponse<BindMobileResult>, message: String) {}

                        override fun onSuccess(response: ApiResponse<BindMobileResult>) {
                            bindMobileOtpView.setErrorMsg(null)
                            navigateAfterBind()
                        }

                        override fun onError(response: ApiResponse<BindMobileResult>, errorCode: Int) {
                            applyEnterTransition(errorCode)
                        }
                    }
                )
            } else if (scenario == BIND_SCENARIO_QUICKLOGIN) {
                loginPresenter.changeMobile(
                    this@BuzzBindMobileOtpActivity, phoneNum.toString(), bindMobileOtpView.code, null,
                    object : ChangeMobileCallback {
                        override fun onErrorMessage(response: ApiResponse<ChangeMobileResult>, message: String) {}

                        override fun onResponse(response: BaseApiResponse) {

                            onSuccess(response as ApiResponse<ChangeMobileResult>)
                        }

                        override fun onSuccess(response: ApiResponse<ChangeMobileResult>) {
                            bindMobileOtpView.setErrorMsg(null)
                            navigateAfterBind()
                            // finish() was already called inside navigateAfterBind, but it does
                            // not end this method, so the timestamp is still saved.
                            saveBindTimestamp()
                        }

                        override fun onError(response: ApiResponse<ChangeMobileResult>, errorCode: Int) {
                            applyEnterTransition(errorCode)
                        }
                    }
                )
            }
        }
        // The !! throws if the title bar layout has no view with the back id.
        bindMobileOtpView.titleBar.findViewById<View>(R.id.back)!!.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                this@BuzzBindMobileOtpActivity.onBackPressed()
            }
        })

        // Resend runs the same code request as the first send; the view's ResendClickListener
        // debounces taps.
        bindMobileOtpView.setResendClickListener {
             bindPhoneNum()
        }
        // The title is replaced only when the intent supplies a non-empty one; otherwise the title
        // set in initTitleBar stays.
        if(!TextUtils.isEmpty(titleText)){
            bindMobileOtpView.titleBar.setTitleText(titleText)
        }

        loginPresenter.attachView(bindMobileOtpView)
        bindMobileOtpView.presenter = loginPresenter
        // The first code is requested only after the presenter and view are linked in both
        // directions.
        bindPhoneNum()
    }

    /**
     * Requests a code for phoneNum with the current scenario. Error 1001 shows a short toast and
     * opens the bind-mobile route. Error 7 shows a long toast and opens account management. Other
     * errors, and success, do nothing here, and the activity stays open in every case.
     */
    private fun bindPhoneNum(){
        this.phoneNum?.let {
            loginPresenter.sendCode(it, scenario, object : SendCodeCallback {
                override fun onSendCodeError(errorCode: Int) {
                    when (errorCode) {
                        1001 -> {
                            ToastUtils.show(R.string.bx, Toast.LENGTH_SHORT)
                            Router.buildRoute(
                                this@BuzzBindMobileOtpActivity, "//buzz/account_management/bind_mobile"
                            ).open()
                        }
                        7 -> {
                            ToastUtils.show(R.string.f5, Toast.LENGTH_LONG)
                            Router.buildRoute(this@BuzzBindMobileOtpActivity, "//buzz/account_management").open()
                        }
                    }
                }

                override fun onSendCodeSuccess() {}

                override fun onSendCodeFinish() {}
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the base class has finished its own teardown.
        loginPresenter.destroy()
    }

    // Lets code outside this class run the base onStop()
    fun superOnStop() {
        super.onStop()
    }

    /**
     * super.onStop is not called here; the activity is handed to BindMobileOtpTransitionHelper,
     * and the base onStop runs only if superOnStop is called.
     */
    override fun onStop() {
        BindMobileOtpTransitionHelper.fixEnterTransition(this)

    }

    /**
     * Opens account management, posts a BindMobileSuccessEvent and a BuzzAccountEvent(1), and
     * finishes, in that order.
     */
    private fun navigateAfterBind() {
        Router.buildRoute(this@BuzzBindMobileOtpActivity, "//buzz/account_management").open()
        EventBus.getDefault().post(BindMobileSuccessEvent())
        EventBus.getDefault().post(BuzzAccountEvent(1))
        this.finish()
        return
    }

    // Remember when the current user last switched the bound phone number
    private fun saveBindTimestamp() {
        // The setting holds a map from user id to time in milliseconds. A user's entry is
        // overwritten, so each user keeps one timestamp, and the whole map is written back.
        val map = (BuzzSettings.switchPhoneNumTime.getValue() as HashMap<Long, Long>)
        map[accountService.getUserId()] = System.currentTimeMillis()
        BuzzSettings.switchPhoneNumTime.setValue(map)
    }

    /**
     * Error codes 1202 and 1203 show one fixed message. Error 2034 tells AccountCallback that the
     * account changed and leaves the status text as it is. Any other code clears the message.
     */
    private fun applyEnterTransition(errorCode: Int){
        when (errorCode) {
            1203, 1202 ->
                bindMobileOtpView.setErrorMsg(R.string.fw)
            2034 ->
                ServiceFactory.getService(AccountCallback::class.java).onAccountChanged()
            else -> bindMobileOtpView.setErrorMsg(null)
        }
    }

}
