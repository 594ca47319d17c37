/*
 * Runs the e-mail sign-in form. initViews wires the sign-up and sign-in buttons, and signIn sends
 * the e-mail and password held in the view model's input state to the SDK. The override d reports
 * a returned user to SpipeData and closes the activity. The override a writes a failed input state
 * back to the view model, and the form renders that state.
 */
package com.ss.android.application.social.account.business.view.email

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bytedance.sdk.account.a.a.d
import com.bytedance.sdk.account.f.b.a.EmailLoginCallback
import com.bytedance.sdk.account.user.UserInfo
import com.bytedance.sdk.account.utils.NetworkUtils
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import kotlinx.android.synthetic.main.px.*

/**
 * Sign in with an e-mail and password (the account SDK's e-mail login). On success the account
 * becomes the signed-in user and the page closes with RESULT_OK; on failure the form shows the
 * server's error under the field it concerns. "Sign up" opens the sign-up page.
 */
class EmailSignInFragment : EmailAbsFragment() {

    companion object {
        fun newInstance(): EmailSignInFragment = EmailSignInFragment()
    }

    override fun initViews() {
        sign_text.text = getString(R.string.email_sign_in_title)
        // The form starts with the progress bar and password reset hidden and the sign-up button
        // shown.
        login_button_progress_bar.visibility = View.GONE
        reset_email_password.visibility = View.GONE
        sign_up_btn.visibility = View.VISIBLE
        // A debounced listener, so taps within the default interval open the sign-up page only
        // once.
        sign_up_btn.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                startActivity(Intent(requireContext(), EmailSignUpActivity::class.java))
            }
        })
        sign_btn.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                // When this check fails, a toast is shown and no request is sent or loading shown.
                if (!NetworkUtils.a(appContext)) {
                    com.bytedance.sdk.account.utils.ToastUtils.a(appContext, getString(R.string.ah_), 0)
                    return
                }
                signIn()
            }
        })
    }

    private fun signIn() {
        showLoading()
        // A missing input state sends empty strings; nothing is checked on this side before the
        // request.
        val emailAddress = viewModel.inputState.value?.emailAddress ?: ""
        val password = viewModel.inputState.value?.password ?: ""
        com.bytedance.sdk.account.d.EmailApi.b(appContext).b(emailAddress, password, "", object : EmailLoginCallback() {
            override fun d(response: d<UserInfo>?) {
                hideLoading()
                // With no response or no result object, only the loading is hidden: the page stays
                // open and no error state is written.
                val user = response?.resultObj ?: return
                // Reports a successful sign-in to SpipeData's auth listeners. AccountModelHelper's
                // listener, for one, stores the account when the user is then logged in.
                SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply {
                    userId = user.userId.toString()
                    sessionId = user.sessionKey
                    nickname = user.screenName ?: ""
                    avatarUrl = user.avatarUrl
                    isNewUser = user.isNewUser
                    platform = "email"
                    // The launching intent's "login_from" extra, when present, is the reported
                    // source; otherwise it is "email".
                    source = activity?.intent?.getStringExtra("login_from") ?: "email"
                })
                // The result is set before finishing so the page that opened this one receives
                // RESULT_OK.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }

            override fun a(response: d<UserInfo>?, error: Int) {
                hideLoading()
                // Keeps the typed e-mail and password so the form is not cleared, and adds the
                // error mapped by EmailErrorCode.fromCode.
                viewModel.inputState.value =
                    EmailLoginModel(emailAddress, password, 2, EmailErrorCode.fromCode(error), response?.f)
            }
        })
    }
}
