/*
 * Reuses the email login layout as a sign-up form. initViews hides the login-only controls, and
 * the sign button sends an activation email using the email and password held in
 * viewModel.inputState. On success, the parent's container switches to EmailActivateFragment. On
 * failure, inputState is replaced with a model carrying result code 2, the mapped error code and
 * the response message.
 */
package com.ss.android.application.social.account.business.view.email

import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.sdk.account.a.a.d
import com.bytedance.sdk.account.f.b.a.SendActivationEmailCallback
import com.bytedance.sdk.account.utils.NetworkUtils
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import kotlinx.android.synthetic.main.fragment_email_login.*

class EmailSignUpFragment : EmailAbsFragment() {

    companion object {

        fun newInstance(): EmailSignUpFragment {
            return EmailSignUpFragment()
        }
    }

    override fun initViews() {
        // Only the sign button stays in use: the sign-up button, progress bar and reset link are
        // hidden, and the password hint is shown.
        sign_up_btn.visibility = View.GONE
        sign_text.text = appContext.getString(R.string.t7)

        login_button_progress_bar.visibility = View.GONE
        reset_email_password.visibility = View.GONE
        pwd_register_hint.visibility = View.VISIBLE

        inputMethodManager()
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }

    private fun inputMethodManager() {
        sign_btn.background = ContextCompat.getDrawable(appContext, R.drawable.xa)
        sign_btn.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onClickDebounce(v: View?) {
                if (v != null) {
                    // When NetworkUtils.a returns false, only the ah_ toast appears; no loading is
                    // shown and no request is sent.
                    if (!NetworkUtils.a(appContext)) {
                        com.bytedance.sdk.account.utils.ToastUtils.a(appContext, v.resources.getString(R.string.ah_), 0)
                    } else {
                        showLoading()
                        // If no input state is set, both values fall back to empty strings, and
                        // the request still runs with an empty email and password.
                        val showLoading = viewModel.inputState.value
                        val emailAddress = showLoading?.emailAddress ?: ""
                        val showLoading1 = viewModel.inputState.value
                        val password = showLoading1?.password ?: ""
                        EmailAccountApi.sendActivationEmail(appContext, emailAddress, password, object : SendActivationEmailCallback() {


                                override fun d(response: d<com.bytedance.sdk.account.f.a.SendActivationEmailResult>?) {
                                    launchCoroutine {
                                        hideLoading()

                                        val fragment = EmailActivateFragment.newInstance()
                                        // parentFragmentManager is the activity's manager, so this
                                        // swaps out the sign-up fragment in that same container.
                                        parentFragmentManager.beginTransaction().replace(R.id.container, fragment,
                                            "EMAIL_ACTIVATE_FRAGMENT").commit()
                                    }
                                }


                                override fun a(response: d<com.bytedance.sdk.account.f.a.SendActivationEmailResult>?, error: Int) {
                                    launchCoroutine {
                                        hideLoading()
                                        // Both typed fields are kept. The failure is described by
                                        // resultCode 2, EmailErrorCode.fromCode(error), and the
                                        // response's f message, which is null when the response is
                                        // null.
                                        viewModel.inputState.value =
                                                EmailLoginModel(emailAddress, password, 2, EmailErrorCode.fromCode(error), response?.f)
                                    }
                                }
                        })
                    }
                }
            }
        })
    }
}
