/*
 * Shows a one-time-code screen for the phone number stored in CorePlatformModel.PHONE and, once
 * that code checks out, moves the user to the bind-mobile screen. On creation it builds a login
 * presenter, hosts a BuzzBindMobileOtpView filling a FrameLayout, wires the view's done, resend,
 * back and feedback actions, and at once asks the presenter to send a code. Sending and verifying
 * both go through that presenter with scenario 22. Success opens bind-mobile and finishes this
 * activity, errors become inline messages, toasts or an account-changed notice, and the presenter
 * is released on destroy.
 */
package com.ss.android.buzz.account.view.changemobile

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Toast
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.Router
import com.bytedance.sdk.account.api.response.BaseApiResponse
import com.bytedance.sdk.account.api.response.MobileApiResponse
import com.bytedance.sdk.account.mobile.query.callback.VerifyCodeCallback
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.application.social.countrycode.CountryCode
import com.ss.android.buzz.account.AccountCallback
import com.ss.android.buzz.account.view.bindmobileotp.BuzzBindMobileOtpView
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.register.LoginViewFactory
import com.ss.android.buzz.login.register.LoginContract.LoginPresenter
import com.ss.android.buzz.login.sendcode.SendCodeCallback
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.coremodel.CorePlatformModel
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R

class VerifyOldPhoneActivity : BuzzAbsSlideBackActivity() {
    private lateinit var bindMobileOtpView: BuzzBindMobileOtpView
    /**
     * Null until onCreate fills it from LoginViewFactory; every use goes through a safe call, so a
     * missing presenter turns those steps into no-ops.
     */
    private var presenter: LoginPresenter? = null

    private fun openFeedbackPage() {
        Router.buildRoute(this, "//buzz/feedback").withParam("key_appkey", "your-feedback-app-key")
            .withParam("enter_feedback_position", "change_phone").open()
    }

    private fun requestVerifyCode() {
        // Uses scenario 22, the same value verifyCode passes, so the code sent here is the one
        // checked later.
        presenter?.sendCode(PhoneNum(CountryCode(-1), ""), 22, object : SendCodeCallback {
            override fun onSendSucceeded() {
            }

            override fun onSendFinished() {
            }

            // Only failure reacts: it logs, toasts and opens the change-mobile route on top,
            // without finishing this activity.
            override fun onSendFailed(i: Int) {
                ALog2.log("BuzzBindMobileOtpActivity", "send code failed, errorCode = $i")
                ToastUtils.show(R.string.send_code_failed, Toast.LENGTH_LONG)
                Router.buildRoute(this@VerifyOldPhoneActivity, "//buzz/account_management/change_mobile").open()
            }
        })
    }

    private fun openBindMobile() {
        Router.buildRoute(this, "//buzz/account_management/bind_mobile").withParam("scenario", 20)
            .withParam("title_text", getString(R.string.bind_mobile_title)).open()
        // Finishing after the route opens takes this screen out of the back stack, so Back from
        // bind-mobile skips the code screen.
        finish()
    }

    /**
     * Maps a verification error code to feedback. For example, 1202 or 1203 shows
     * invalid_code_error under the input; 2034 only notifies AccountCallback and leaves the error
     * text as it was; any other code clears the inline error and shows a short toast.
     */
    private fun applyEnterTransition(i: Int) {
        if (i != 1202 && i != 1203) {
            if (i == 2034) {
                ServiceFactory.getService(AccountCallback::class.java).onAccountChanged()
            } else {
                bindMobileOtpView.setErrorMsg(null)
                ToastUtils.show(R.string.verify_code_failed, Toast.LENGTH_SHORT)
            }
        } else {
            bindMobileOtpView.setErrorMsg(R.string.invalid_code_error)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The presenter must exist before the setSource, attachView and sendCode calls below,
        // which all go through it.
        presenter = ServiceFactory.getService(LoginViewFactory::class.java).createLoginDialog(this, supportFragmentManager)
        bindMobileOtpView = BuzzBindMobileOtpView(this)
        val frameLayout = FrameLayout(this)
        // The -1 width and height are MATCH_PARENT, so the code view fills the screen.
        frameLayout.addView(bindMobileOtpView, -1, -1)
        setContentView(frameLayout)
        presenter?.setSource("quick_login")
        presenter?.setEventParamHelper(eventParamHelper)
        val string = getString(R.string.buzz_verify_old_phone_description, CorePlatformModel.PHONE.mPhoneNum)
        bindMobileOtpView.setDescriptionText(string)
        bindMobileOtpView.setOnDoneClickListener {
            presenter?.verifyCode(this, bindMobileOtpView.code, 22, false, object : VerifyCodeCallback {
                override fun onError(response: MobileApiResponse?, i: Int) {
                    applyEnterTransition(i)
                }

                override fun onResponse(response: BaseApiResponse?) {
                    // Passes the response on as MobileApiResponse; onSuccess ignores it.
                    onSuccess(response as MobileApiResponse?)
                }

                fun onSuccess(response: MobileApiResponse?) {
                    bindMobileOtpView.setErrorMsg(null)
                    openBindMobile()
                }
            })
        }
        bindMobileOtpView.titleBar.findViewById<View>(R.id.back)!!.setOnClickListener {
            onBackPressed()
        }
        bindMobileOtpView.titleBar.rightText.text = getString(R.string.title_bar_right_text)
        bindMobileOtpView.titleBar.setTitleText(getString(R.string.verify_old_phone_title))
        bindMobileOtpView.titleBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val viewTreeObserver2 = bindMobileOtpView.titleBar.viewTreeObserver
                // Removing the listener first makes this run once, so the requestLayout below
                // can't retrigger it.
                if (viewTreeObserver2 != null && viewTreeObserver2.isAlive) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewTreeObserver2.removeOnGlobalLayoutListener(this)
                    } else {
                        viewTreeObserver2.removeGlobalOnLayoutListener(this)
                    }
                    // Keep the title centred by reserving the wider side view's width on both sides
                    val sSTextView = bindMobileOtpView.titleBar.findViewById<View>(R.id.title) as SSTextView
                    val layoutParams = sSTextView.layoutParams
                    val rightView: View = bindMobileOtpView.titleBar.findViewById(R.id.rl_right)!!
                    val leftView: View = bindMobileOtpView.titleBar.findViewById(R.id.back)!!
                    val width = rightView.width
                    // For example, a 120 px right block and a 48 px back button give margins of
                    // 120 px on both sides.
                    val max = Math.max(width, leftView.width)
                    val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
                    if (marginLayoutParams != null) {
                        marginLayoutParams.rightMargin = max
                        marginLayoutParams.leftMargin = max
                        sSTextView.requestLayout()
                    }
                }
            }
        })
        bindMobileOtpView.setResendClickListener {
            requestVerifyCode()
        }
        bindMobileOtpView.feedbackBtn?.visibility = View.VISIBLE
        bindMobileOtpView.feedbackBtn.setOnDebounceClickListener {
            openFeedbackPage()
        }
        presenter?.attachView(bindMobileOtpView)
        val loginPresenter4 = presenter
        if (loginPresenter4 != null) {
            bindMobileOtpView.presenter = loginPresenter4
        }
        // Called last so the presenter is attached to the view and the view holds the presenter
        // before the first code is sent.
        requestVerifyCode()
    }

    /**
     * Lets other code run the base onStop, since the override below does not call super itself.
     */
    fun superOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // Hands stop handling to VerifyOldPhoneTransitionHelper, passing this activity.
        VerifyOldPhoneTransitionHelper.fixEnterTransition(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
    }

    companion object
}
