/*
 * Draws the code-entry screen and acts as the presenter's view. It inflates its layout and sets up
 * a title bar whose right text works as a done button. A text watcher enables that button only
 * while the field holds exactly 4 characters. The presenter drives it through the interface
 * methods: error text, autofilled codes and resend-countdown states. The dialog-related methods do
 * nothing. The activity supplies the done and resend actions and reads the typed code through
 * code.
 */
package com.ss.android.buzz.account.view.bindmobileotp

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.register.LoginContract
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R

class BuzzBindMobileOtpView(
        context: Context,
        attributeSet: AttributeSet? = null,
        def: Int = 0
) : ConstraintLayout(context, attributeSet, def), LoginContract.RegisterPresenterView<LoginContract.LoginPresenter>{
    override lateinit var eventParamHelper: EventParamHelper
    override var showTikTok: Boolean = true
    override lateinit var presenter: LoginContract.LoginPresenter

    var type: Int = 8

    private var phoneNum: PhoneNum? = null

    init {
        // The layout must be inflated before initTitleBar, because titleBar looks up its view by
        // id and throws through !! if it is missing.
        View.inflate(context, R.layout.dj, this)
        setBackgroundResource(R.color.fv)
        initTitleBar()
        findViewById<EditText>(R.id.otp)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // For example, 3 or 5 characters disable the button and 4 enable it; null text
                // also disables it.
                titleBar.rightText.setEnabled(s != null && s.length == 4)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    fun setPhoneNum(phone: PhoneNum?) {
        phoneNum = phone
        // The phone number is put into a string resource through toString(), which in Kotlin gives
        // "null" for a null number.
        findViewById<TextView>(R.id.description)!!.setText(context.getString(R.string.f2, phoneNum.toString()))
    }

    fun getPhoneNum(): PhoneNum? {
        return phoneNum
    }

    /**
     * This overload takes a string resource id and is used by the activity for error codes 1202
     * and 1203.
     */
    override fun setErrorMsg(i: Int) {
        findViewById<TextView>(R.id.otp_status)!!.setText(i)
    }

    private fun setEnableSendCode(enable: Boolean) {
        findViewById<TextView>(R.id.resend)!!.setEnabled(enable)
    }

    private fun setSendCodeText(text: String) {
        findViewById<TextView>(R.id.resend)!!.setText(text)
    }

    /**
     * Setting the text first runs the watcher, which enables done for a 4-character code; the
     * click then runs the done action without a tap.
     */
    override fun setCaptcha(code: String) {
        findViewById<EditText>(R.id.otp)!!.setText(code)
        titleBar.rightText.performClick()
    }

    override fun getCtx(): Context {
        return context
    }

    /**
     * The title bar is looked up again on each access, not cached.
     */
    val titleBar: TitleBarView
        get() = findViewById(R.id.title_bar_layout)!!

    /**
     * Read by the activity when done is pressed, so it returns whatever text is in the field at
     * that moment.
     */
    val code: String
        get() = findViewById<EditText>(R.id.otp)!!.getText().toString()

    val feedbackBtn: View
        get() = findViewById<TextView>(R.id.tv_feedback)!!


    /**
     * Only code 1206 shows a toast; all other codes are ignored here.
     */
    override fun setErrorCode(errorCode: Int) {
        if (errorCode == 1206) {
            ToastUtils.showText(context.getString(R.string.jl), Toast.LENGTH_LONG)
        }
    }

    fun setOnDoneClickListener(action:()->Unit){
        this.titleBar.setOnRightTextClickListener {
            action()
        }
    }

    fun setResendClickListener(action:() -> Unit){
        findViewById<TextView>(R.id.resend)!!.setOnClickListener(
                ResendClickListener(
                        DebouncedClickListener.DEFAULT_INTERVAL,
                        DebouncedClickListener.DEFAULT_INTERVAL,
                        action
                )
        )
    }

    /**
     * Done starts disabled, and only the otp text watcher can enable it.
     */
    private fun initTitleBar() {
        titleBar.setTitleText(context.getString(R.string.f3))
        titleBar.rightText.setText(context.getString(R.string.ff))
        titleBar.rightText.setVisibility(View.VISIBLE)
        titleBar.rightText.setTextColor(context.getResources().getColorStateList(R.color.ff))
        titleBar.rightText.setEnabled(false)
        titleBar.rightText.setTextSize(16f)
    }

    override fun reset() {}
    override fun dismiss() {}
    override fun showProgress(shouldShow: Boolean) {}
    override fun setShowLoading(showLoading: Boolean) {}
    override fun getShowLoading(): Boolean { return false }
    /**
     * Passing null clears the status text.
     */
    override fun setErrorMsg(msg: String?) {
        findViewById<TextView>(R.id.otp_status)!!.setText(msg)
    }
    override fun setOnDismissListener(action:() -> Unit){}

    /**
     * State 0 shows the initial label and enables resend. State 1 shows the countdown padded to
     * two digits, so 7 gives "07s" and 125 gives "125s", and disables resend. State 2 shows the
     * finished label and enables resend again. Any other state leaves the button unchanged.
     */
    override fun updateSendCodeButton(asState: Int, remainTime: Int) {
        when (asState) {
            0 -> {
                val init = context.getString(R.string.fh)
                setSendCodeText(init)
                setEnableSendCode(true)
            }
            1 -> {
                val remainTimeString = String.format("%02d", remainTime)
                val remaining = remainTimeString + "s"
                setSendCodeText(remaining)
                setEnableSendCode(false)
            }
            2 -> {
                val finished = context.getString(R.string.fr)
                setSendCodeText(finished)
                setEnableSendCode(true)
            }
        }
    }

    fun setDescriptionText(desc: String) {
        findViewById<TextView>(R.id.description)!!.setText(desc)
    }

    /**
     * Debouncing comes from DebouncedClickListener using interval.
     */
    class ResendClickListener(
            private val firstInterval: Long,
            interval: Long,
            private val action: () -> Unit
    ) :
            DebouncedClickListener(interval) {
        /**
         * The action runs only when a non-null view is passed in.
         */
        override fun doClick(v: View?) {
            v?.let {
                action()
            }
        }
    }
}
