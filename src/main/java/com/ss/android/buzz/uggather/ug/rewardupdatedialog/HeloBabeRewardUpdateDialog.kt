/*
 * Shows a layered reward dialog whose content and main button depend on a login-state code, and
 * sends show, click and close events tagged by that state. initView first derives statusTag from
 * loginState, then sets the views and the button action for that state, and sends the show event
 * last. onDismiss sends the close event with the same tag. The listener classes act on the dialog
 * they hold: one starts the login flow, one fetches a URL in a coroutine and opens it, and each
 * then dismisses the dialog.
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.View
import androidx.core.view.isVisible
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.event.send
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.helolayer.AbsBuzzLayerDialogFragment
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.p8.*
import kotlinx.coroutines.launch

class HeloBabeRewardUpdateDialog(
    private val loginState: Int,
    private val rpAmount: Long,
) : AbsBuzzLayerDialogFragment() {
    companion object;

    override fun getDialogName(): String = "HeloBabeRewardUpdateDialog"
    override val priority: Int = 321

    override val pageNames: List<String> = listOf("PopularFeedFragment")

    override val isDismissOnOutsideTouch: Boolean
        get() = false

    override val layoutRes: Int
        get() = R.layout.p8

    /**
     * Returns true for forced showing and for ignoring the maximum show count; the other members
     * delegate to the interface defaults.
     */
    override var config: CallOfLayerConfig = object : CallOfLayerConfig {
        override fun isForceShow(): Boolean = true
        override fun isIgnoreMaxShowNumber(): Boolean = true
        override fun isShowPathsReverse(): Boolean = CallOfLayerConfig.DefaultImpls.isShowPathsReverse(this)
        override fun getShowPaths(): List<String> = CallOfLayerConfig.DefaultImpls.getShowPaths(this)
        override fun getPriority(): Int = CallOfLayerConfig.DefaultImpls.getPriority(this)
    }

    /**
     * Any nonzero loginState with a non-negative amount passes, so a code such as 4 counts as
     * valid but matches no branch in initView, leaving the layout's defaults and an empty
     * statusTag.
     */
    override val isValid: Boolean
        get() = loginState != 0 && rpAmount >= 0

    /**
     * Set by updateStatusTag at the start of initView; it stays empty if the dialog is dismissed
     * before that or if the state code is unknown.
     */
    private var statusTag = ""

    /**
     * Integer division by 100 drops the remainder before grouping, e.g. 1234567 becomes 12345,
     * shown as 12,345 with an English locale's grouping separator.
     */
    private val rpAmountText: String
        get() {
            val amount = rpAmount / 100
            return DecimalFormat(",###").format(amount)
        }

    // loginState: 1 = not logged in, 2 = logged in and reward not received, 3 = logged in and reward received
    private fun updateStatusTag() {
        statusTag = when (loginState) {
            1 -> {
                "no_login"
            }
            2 -> {
                "login_unreceived"
            }
            3 -> {
                "login_received"
            }
            else -> ""
        }
    }

    /**
     * Sends the close event on every dismissal, including the dismiss calls made by the button
     * handlers.
     */
    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        send(UpdateDialogCloseEvent(statusTag))
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        updateStatusTag()
        when (loginState) {
            1 -> {
                tv_update_amount.text = "Rp $rpAmountText"
                btn_update_ok.text = resources.getString(R.string.vb)
                btn_update_ok.setOnClickListener(LoginClickListener(interval = DebouncedClickListener.DEFAULT_INTERVAL, dialog = this))
            }

            2 -> {
                tv_update_success.isVisible = false
                tv_update_offer.isVisible = false
                tv_update_receive.isVisible = true

                tv_update_amount.text = "Rp $rpAmountText"
                btn_update_ok.text = resources.getString(R.string.vi)
                btn_update_ok.setOnClickListener(TakeCashClickListener(interval = DebouncedClickListener.DEFAULT_INTERVAL, dialog = this))
            }

            3 -> {
                // The received state swaps the background image, hides the amount and shows the
                // repeat-claim text, and its button only logs the click and closes.
                iv_reward_update_bg.setImageResource(R.drawable.a12)
                tv_update_success.isVisible = false
                tv_update_offer.isVisible = false
                tv_update_amount.isVisible = false
                tv_repeat_claim.isVisible = true

                btn_update_ok.text = resources.getString(R.string.ve)
                btn_update_ok.setOnDebounceClickListener {
                    send(UpdateDialogClickEvent(statusTag))
                    dismiss()
                }
                btn_bottom_placeholder.isVisible = false
            }
        }

        btn_close_dialog.setOnClickListener(CloseClickListener(interval = DebouncedClickListener.DEFAULT_INTERVAL, dialog = this))
        // Sent after statusTag is set, so the show event carries the state's tag.
        send(UpdateDialogShowEvent(statusTag))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class CloseClickListener(private val interval: Long, private val dialog: HeloBabeRewardUpdateDialog) : DebouncedClickListener(interval) {
        override fun doClick(v: View?) {
            // Each listener here returns early on a null view and does nothing.
            if (v == null) {
                return
            }
            dialog.dismiss()
        }
    }

    private class LoginClickListener(private val interval: Long, private val dialog: HeloBabeRewardUpdateDialog) : DebouncedClickListener(interval) {
        override fun doClick(v: View?) {
            if (v == null) {
                return
            }
            send(UpdateDialogClickEvent(dialog.statusTag))
            // The login callback is empty, and the dialog closes right away without waiting for
            // login to finish.
            AccountServiceHolder.accountService.doAfterLogin(dialog.requireActivity(), "helo_babe_reward_update_dialog", "default") { }
            dialog.dismiss()
        }
    }

    private class TakeCashClickListener(private val interval: Long, private val dialog: HeloBabeRewardUpdateDialog) : DebouncedClickListener(interval) {
        override fun doClick(v: View?) {
            if (v == null) {
                return
            }

            send(UpdateDialogClickEvent(dialog.statusTag))
            // Runs in the dialog's coroutine scope, so dismiss happens only after the fetch
            // returns and the URL has been opened, and the dialog stays up during the request.
            dialog.launch {
                val url = ServiceFactory.getService(RewardUpdateController::class.java).fetchDialogText()
                openUrl(url ?: "")
                dialog.dismiss()
            }
        }
    }
}
