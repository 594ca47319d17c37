/*
 * Shows the address an activation email went to and lets the user request that email again after a
 * countdown. It reads the address and password from the activity-scoped EmailInputViewModel and
 * fills the info text. On view creation it starts a 60-second ResendCountDownTimer while the
 * resend button stays disabled. When the timer finishes the button is enabled; a click disables it
 * again and calls EmailAccountApi.sendActivationEmail, whose success restarts the countdown and
 * whose error shows a toast and re-enables the button at once.
 */
package com.ss.android.application.social.account.business.view.email

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.bytedance.sdk.account.api.response.AccountResponse
import com.bytedance.sdk.account.email.callback.common.EmailActivationCallback
import com.bytedance.sdk.account.email.model.EmailActivationResult
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import kotlinx.android.synthetic.main.fragment_email_activate.*

/**
 *   Fragment prompting user to check email link
 */
class EmailActivateFragment : BuzzAbsFragment() {
    companion object {
        fun newInstance() = EmailActivateFragment()
    }

    // Shared with the hosting activity and its other fragments, so inputState carries the address
    // and password entered earlier; null values become empty strings when resending.
    private val viewModel: EmailInputViewModel by activityViewModels()

    // Sixty seconds counted in one-second ticks; the same timer object is restarted after each
    // successful resend and cancelled only in onDestroy.
    private val resendTimer = ResendCountDownTimer(60 * 1000, 1000)

    class ResendClickListener(
        private val clickDelay: Long,
        interval: Long = clickDelay,
        private val fragment: EmailActivateFragment
    ) :
        DebouncedClickListener(
            interval
        ) {
        override fun onDebouncedClick(v: View?) {
            v?.also {
                fragment.resend_button.isEnabled = false
                fragment.resend_button.background =
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.bg_resend_button_disabled
                        )
                EmailAccountApi.sendActivationEmail(
                    fragment.requireContext(),
                    fragment.viewModel.inputState.value?.emailAddress ?: "",
                    fragment.viewModel.inputState.value?.password ?: "",
                    object : EmailActivationCallback {
                        override fun onSuccess(response: AccountResponse<EmailActivationResult>?) {
                            // Results may arrive after the fragment has left its activity; isAdded
                            // is checked first because requireContext and getString would throw
                            // then.
                            if (fragment.isAdded) fragment.resendTimer.start()
                        }

                        override fun onError(response: AccountResponse<EmailActivationResult>?, errorCode: Int) {
                            if (!fragment.isAdded) return
                            Toast.makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.email_resend_error),
                                Toast.LENGTH_SHORT
                            ).show()
                            // Cancelling any running countdown before enabling the button keeps
                            // onTick from replacing the resend text afterwards.
                            fragment.resendTimer.cancel()
                            fragment.showResendButton()
                        }
                    }
                )
            }
        }
    }

    private fun setupResendButton() {
        // Starts disabled because onViewCreated immediately starts the countdown; showResendButton
        // enables it when the timer finishes.
        resend_button.isEnabled = false
        resend_button.setOnClickListener(
            ResendClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                fragment = this
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.fragment_email_activate,
            container,
            false
        )

    private fun showResendButton() {
        // Safe calls skip the update when the synthetic view lookup returns null, as it can when a
        // timer callback fires after the view is destroyed but before onDestroy cancels the timer.
        resend_txt?.text = getString(R.string.email_resend)
        resend_button?.isEnabled = true
        resend_button?.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bg_resend_button_enabled
                )
    }

    private inner class ResendCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(
            millisInFuture,
            countDownInterval
        ) {

        /**
         * Callback fired on regular interval.
         * @param millisUntilFinished The amount of time until finished.
         */
        override fun onTick(millisUntilFinished: Long) {
            // Integer division turns the remaining milliseconds into whole seconds, so 59400 ms
            // shows as 59.
            resend_txt?.text =
                    getString(
                        R.string.email_resend_countdown,
                        millisUntilFinished.div(other = 1000)
                    )
        }

        /**
         * Callback fired when the time is up.
         */
        override fun onFinish() {
            showResendButton()
        }
    }

    override fun onDestroy() {
        // Cancelled before super so that no further tick or finish callbacks reach this fragment.
        resendTimer.cancel()
        super.onDestroy()
    }

    private fun showActivateInfo() {
        tv_activate_info.text =
                getString(
                    R.string.email_activate_info,
                    viewModel.inputState.value?.emailAddress
                )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        showActivateInfo()
        setupResendButton()
        // Started after setupResendButton so the button is already disabled while the first
        // 60-second countdown runs.
        resendTimer.start()
    }
}
