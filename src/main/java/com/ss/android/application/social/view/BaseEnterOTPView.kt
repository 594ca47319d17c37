/*
 * Abstract layout for entering a four-digit one-time code, with one single-character box per
 * digit. Subclasses supply the layout resource, which must hold the four otp boxes and the hint,
 * error, send, back, feedback and voice views used here. Typing a character moves focus forward
 * and a delete moves it back. otpIndex tracks the current box, and reaching 4 fires the last-digit
 * callback. The setters wire host actions to the buttons, and a 15-second countdown after sending
 * reveals the feedback text.
 */
package com.ss.android.application.social.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.register.LoginPresenter
import com.ss.android.buzz.view.SsEditText
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.iconfont.IconFontTextView
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 输入验证码的基础View
 */
abstract class BaseEnterOTPView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {


    private val otpInputs: List<SsEditText>

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Layout to inflate; it is read in this class's init block, which runs before the subclass's
     * own property initializers.
     */
    abstract val resourceId: Int

    init {
        View.inflate(context, resourceId, this)
        isFocusable = true
        // The layout must hold these four ids as SsEditText, and this order decides which box is
        // index 0 to 3.
        otpInputs = listOf(
            findViewCached(R.id.otp_1) as SsEditText,
            findViewCached(R.id.otp_2) as SsEditText,
            findViewCached(R.id.otp_3) as SsEditText,
            findViewCached(R.id.otp_4) as SsEditText
        )
        otpInputs.forEach { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                private var deleteIndex = 0
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        if (it.length > 1) {
                            it.delete(deleteIndex, deleteIndex + 1)
                        }
                        // Moving forward works from otpIndex, not from whichever box changed.
                        if (it.length == 1) {
                            moveFocus(true)
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Picks the character to drop so the newly typed one stays. Typing at start 1
                    // after an existing character gives 0, which removes the old first character.
                    // Typing at start 0 gives 1, which removes the old character now in second
                    // place.
                    deleteIndex = 1 - start
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            // A delete from the box's own hook steps focus back.
            editText.setOnDeleteAction {
                moveFocus(false)
            }
        }
    }

    //设置发送按钮文字
    abstract fun setSendCodeText(sendCodeText: String?)
    abstract fun bindRegisterState(presenter: LoginPresenter)

    /**
     * 展示手机号
     */
    fun setPhoneNum(phoneNum: PhoneNum) {
        (findViewCached(R.id.enter_otp_hint) as IconFontTextView).text =
            context.getString(R.string.fb, phoneNum.toString())
    }

    //重置输入验证码
    fun clearOtpInput() {
        // Setting null leaves each box empty, so the watchers do not advance. Only box 0 keeps
        // touch focus.
        otpInputs.forEachIndexed { index, ssEditText ->
            ssEditText.setText(null)
            if (index == 0) {
                focusInput(ssEditText, true)
            } else {
                focusInput(ssEditText, false)
            }
        }
        otpIndex = 0
        setInputsSelected(false)
    }

    fun resetOtpState() {
        otpInputs.forEachIndexed { index, ssEditText ->
            ssEditText.setText(null)
            if (index == 0) {
                focusInput(ssEditText, true)
            } else {
                focusInput(ssEditText, false)
            }
        }
        otpIndex = 0
        setInputsSelected(false)
        // Unlike clearOtpInput, this also hides the feedback text and clears the error message.
        setFeedbackTextVisible(false)
        setErrorMsg(null)
    }

    private var resendJob: Job? = null
    //开启倒计时
    fun startResendCountdown() {
        if (GlobalState.isDebug) {
            (findViewCached(R.id.debug_did) as TextView).setVisibility(View.VISIBLE)
            (findViewCached(R.id.debug_did) as TextView).setText(
                "Please copy it to us:" + (ServiceFactory.getService(AccountInfoService::class.java).getDebugId() ?: "")
            )
        }
        // Cancelling first keeps a single countdown, so each call restarts the 15-second wait
        // before the feedback text shows.
        resendJob?.cancel()
        resendJob = GlobalScope.launch(context = ContextHelper.from(context) + ThreadPools.main()) {
            delay(15 * 1000L)
            setFeedbackTextVisible(true)
        }
    }

    fun setCaptcha(captcha: String?) {
        // Both branches reset first, and only an exactly four-character code is then filled in.
        if (captcha == null || captcha.length != 4) {
            resetOtpState()
        } else {
            resetOtpState()
            // Each setText leaves a one-character box, so the watcher moves otpIndex from 0 up to
            // 4 and the last-digit callback fires.
            captcha.forEachIndexed { index, c ->
                otpInputs[index].setText(c.toString())
            }
        }
    }

    /**
     * 设置所有输入框的选中状态
     */
    fun setInputsSelected(isSelected: Boolean) {
        otpInputs.forEach {
            it.isSelected = isSelected
        }
    }


    fun setErrorMsg(@StringRes resId: Int) {
        (findViewCached(R.id.error_msg) as TextView).setText(resId)
    }

    fun setErrorMsg(errorMsg: String?) {
        (findViewCached(R.id.error_msg) as TextView).setText(errorMsg)
    }

    /**
     * Joins the boxes in order; empty boxes add nothing, so a partial entry gives fewer than four
     * characters.
     */
    val otpCode: String
        get() = otpInputs.joinToString("") { it.text.toString() }

    fun setOnSendVoiceCodeListener(action: () -> Unit) {
        sendVoiceCodeAction = action
    }

    var sendVoiceCodeAction: (() -> Unit)? = null

    /**
     * 输入完4位验证码后的回调
     */
    fun setOnInputLastDigitListener(action: () -> Unit) {
        inputLastDigitAction = action
    }

    private var inputLastDigitAction: (() -> Unit)? = null

    /**
     * 重新发这个验证码
     */
    fun setResendClickListener(action: () -> Unit) {
        (findViewCached(R.id.send_btn) as TextView).setOnClickListener(
            ResendClickListener(
                action = action,
                lastClickTime = DebouncedClickListener.DEFAULT_INTERVAL
            )
        )
    }

    fun setOnFeedbackClickListener(action: () -> Unit) {
        (findViewCached(R.id.feedback_text) as TextView).setOnClickListener(FeedbackClickListener(action))
    }

    fun setOnBackClickListener(action: (back: Boolean) -> Unit) {
        (findViewCached(R.id.back_btn) as IconFontImageView).setOnClickListener(
            BackClickListener(
                action = action,
                lastClickTime = DebouncedClickListener.DEFAULT_INTERVAL
            )
        )
    }

    //设置发送按钮是否可用
    fun setEnableSendCode(enable: Boolean) {
        (findViewCached(R.id.send_btn) as TextView).isEnabled = enable
    }

    fun setInputsEnabled(enabled: Boolean) {
        otpInputs.forEach { it.isEnabled = enabled }
    }

    fun requestInputFocus() {
        // otpIndex is 4 once every box is full, so it is clamped to the last box.
        focusInput(otpInputs[otpIndex.coerceAtMost(3)], true)
    }

    /**
     * Offers the code by voice call; a tap runs the action set by setOnSendVoiceCodeListener.
     */
    fun setVoiceCodeEnabled(enabled: Boolean) {
        (findViewCached(R.id.voice_code_btn) as TextView).apply {
            visibility = if (enabled) View.VISIBLE else View.GONE
            // The action is read at click time, so setOnSendVoiceCodeListener may be called before
            // or after this.
            setOnClickListener { sendVoiceCodeAction?.invoke() }
        }
    }

    fun setFeedbackTextVisible(isVisible: Boolean) {
        (findViewCached(R.id.feedback_text) as TextView).visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 当前输入框位置，0..3，输满后为4
     */
    private var otpIndex = 0

    /**
     * true forward move
     * false reverse move
     */
    private fun moveFocus(isForward: Boolean) {
        // Forward from box 2 drops focus there and focuses box 3. From box 3 the index becomes 4
        // and fires the last-digit callback without refocusing. At 4 nothing happens.
        if (isForward && otpIndex < 4) {
            if (otpIndex in 0..2) {
                focusInput(otpInputs[otpIndex], false)
            }
            ++otpIndex
            if (otpIndex >= 4) {
                inputLastDigitAction?.invoke()
            } else {
                focusInput(otpInputs[otpIndex], true)
            }
        } else if (!isForward) {
            if (otpIndex >= 0) {
                // Backward from 2 unfocuses box 2, then clears and focuses box 1. From 4 it clears
                // and focuses box 3. At 0 nothing moves.
                if (otpIndex in 1..3) {
                    focusInput(otpInputs[otpIndex], false)
                }
                if (otpIndex > 0) {
                    otpIndex -= 1
                    otpInputs[otpIndex].setText(null)
                    focusInput(otpInputs[otpIndex], true)
                }
            }
        }
        // Every call clears the selected state of all four boxes.
        setInputsSelected(false)
    }

    private fun focusInput(editText: EditText, focused: Boolean) {
        // Unfocused boxes also lose focusableInTouchMode, so only the current box accepts taps.
        editText.setFocusableInTouchMode(focused)
        editText.setCursorVisible(focused)
        if (focused) {
            editText.requestFocus()
            DimensionUtils.showSoftKeyboard(editText)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the key-up of delete is handled here and consumed; the key-down still goes on to
        // the focused box.
        return if (event != null && event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_UP
        ) {
            moveFocus(false)
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Ids that findViewById could not find are stored as null and looked up again on the next
        // call. Views that were found are kept for the life of this view.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object
}
