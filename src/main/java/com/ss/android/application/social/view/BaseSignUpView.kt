/*
 * Builds a phone sign-up form from a subclass's layout and keeps its send-code button in step with
 * the typed number. The constructor inflates the layout, shows the default country code, and sets
 * length filters plus a text watcher that passes every edit to updateSignInButton. bindPresenter
 * fills in any number the presenter already holds before bindRegisterState runs, and getPhoneNum
 * reads the field back. Callers set the dismiss, sign-up, feedback and input-click callbacks.
 * setSignUpLoading and setSignUpEnabled together decide when the loading mark shows and hides.
 */
package com.ss.android.application.social.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.application.social.countrycode.CountryCode
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.login.phone.PhoneNumberValidator
import com.ss.android.buzz.login.register.LoginPresenter
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import java.util.regex.Pattern

/**
 * The phone sign-up form: a title, the country code and the number, and the button that asks for
 * a code. Subclasses give the layout (with the ids below) and what else they bind.
 */
abstract class BaseSignUpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Digits only; the length is checked per country by PhoneNumberValidator.
     */
    protected val pattern: Pattern = Pattern.compile("^[0-9]+$")

    /**
     * Declared above init, like pattern, so both are set before init passes them on to the
     * overrides. getPhoneNum and the length filters read this code.
     */
    protected var mCountryCode: CountryCode = PhoneNum.createDefault().countryCode

    private var dismissListener: (() -> Unit)? = null
    private var layoutStyle = "default"
    private var loadingOnSignUp = false

    abstract fun getResourceId(): Int

    abstract fun bindRegisterState(presenter: LoginPresenter)

    /**
     * Shows whether the number typed so far can be sent.
     */
    abstract fun updateSignInButton(phone: String)

    /**
     * Looked up in the view tree on each access rather than kept. requireViewById throws if the
     * layout has no view with this id.
     */
    private val phoneInput: EditText
        get() = requireViewById(R.id.phone_input)

    /**
     * getResourceId and updateSignInButton are subclass overrides called here, during the base
     * constructor. They run before the subclass's own properties are initialized, so they must not
     * rely on them.
     */
    init {
        View.inflate(context, getResourceId(), this)
        requireViewById<TextView>(R.id.country_code).text = mCountryCode.toString()
        phoneInput.filters = PhoneNumberValidator.getLengthFilters(mCountryCode)
        phoneInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSignInButton(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<View>(R.id.close_btn)?.setOnClickListener { dismissListener?.invoke() }
        // Sets the button's starting state for an empty field, because the watcher fires only on
        // later edits.
        updateSignInButton("")
    }

    fun bindPresenter(presenter: RegisterContract.LoginPresenter) {
        // The number goes in without taking focus. setText fires the watcher, so the button
        // already matches the number when bindRegisterState runs. A presenter with no number
        // leaves the field as it is.
        presenter.getPhoneNum()?.let { setPhoneNumber(it.number, false) }
        bindRegisterState(presenter)
    }

    /**
     * The number as typed, under the chosen country code (a trunk "0" dropped where the country
     * writes one).
     */
    fun getPhoneNum(): PhoneNum =
        PhoneNum(mCountryCode, PhoneNumberValidator.stripTrunkPrefix(mCountryCode, phoneInput.text.toString().trim()))

    fun setPhoneNumber(phone: String, requestFocus: Boolean = true) {
        phoneInput.setText(phone)
        // Puts the cursor after the last character of the new text.
        phoneInput.setSelection(phoneInput.text.length)
        if (requestFocus) {
            phoneInput.requestFocus()
        }
    }

    fun setInputsEnabled(enabled: Boolean) {
        phoneInput.isEnabled = enabled
        setSignUpEnabled(enabled)
    }

    fun setSignUpEnabled(enabled: Boolean) {
        requireViewById<Button>(R.id.account_login_sign_in_button).isEnabled = enabled
        // Disabling leaves the loading mark as it is. Enabling always hides it, which ends the
        // loading that a click showed.
        if (enabled) {
            requireViewById<View>(R.id.sign_up_loading).visibility = View.GONE
        }
    }

    fun setSignUpLoading(loading: Boolean) {
        // Read only at click time: while true, each sign-up click shows the loading mark before
        // the action runs.
        loadingOnSignUp = loading
    }

    fun setLayoutStyle(style: String) {
        layoutStyle = style
        // The half-screen panel has its own close button; the full form shows one only as a page.
        findViewById<View>(R.id.close_btn)?.visibility = if (style == "half_screen") View.GONE else View.VISIBLE
    }

    fun setGuideTitle(title: String) {
        requireViewById<TextView>(R.id.sign_up_text).text = title
    }

    fun setDescription(description: String) {
        requireViewById<TextView>(R.id.sign_up_description).apply {
            text = description
            visibility = View.VISIBLE
        }
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    fun setPhoneInputTextClickListener(action: () -> Unit) {
        phoneInput.setOnClickListener { action() }
    }

    fun setOnSignUpClickListener(action: () -> Unit) {
        // Replaces any earlier click listener, so only the last action passed here runs.
        requireViewById<Button>(R.id.account_login_sign_in_button).setOnClickListener(object : DebouncedClickListener() {
            override fun doClick(v: View?) {
                if (loadingOnSignUp) {
                    requireViewById<View>(R.id.sign_up_loading).visibility = View.VISIBLE
                }
                action()
            }
        })
    }

    fun setOnFeedbackClickListener(action: () -> Unit) {
        requireViewById<TextView>(R.id.feedback_text).setOnClickListener(FeedbackClickListener(action))
    }
}
