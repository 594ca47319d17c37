/*
 * Builds the phone-entry form: a title bar with a Next action, a country code label and a phone
 * text field. The country starts from the device region, and setCountryCode keeps the label, the
 * field's length filters and the stored code in step. Each text edit and each picker choice
 * re-runs the validator, and Next is enabled only while the number is valid for the current
 * country. In debug builds a checkbox switches to a test country and back, and phoneNum gives the
 * host activity the country plus the cleaned digits.
 */
package com.ss.android.buzz.account.view.bindmobile

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.session.FeatureGate.LocaleUtils
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppData
import com.ss.android.application.social.countrycode.CountryCode
import com.ss.android.buzz.countrycode.CountryCodeListener
import com.ss.android.buzz.countrycode.CountryCodePicker
import com.ss.android.buzz.login.phone.PhoneNumberValidator
import com.ss.android.buzz.login.common.PhoneNum
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.uilib.base.SSEditText
import com.ss.android.app.IAppContextProvider as AppContextProvider
import id.co.quavinia.R

class BuzzBindMobileView constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0): ConstraintLayout(context,attributeSet,defStyle){
    /**
     * The current country, used for validation, the length filters and phoneNum; EMPTY is never
     * stored here because setCountryCode turns it into ZZ.
     */
    private var countryCode: CountryCode = CountryCode.ZZ
    /**
     * The last country other than the test country, restored when the debug checkbox is cleared.
     */
    private var previousCountryCode: CountryCode = CountryCode.ZZ

    init {
        inflate(context, R.layout.view_buzz_bind_mobile, this)
        setBackgroundResource(R.color.bind_mobile_background)
        setupTitleBar()
        val defaultCountryCode = CountryCode.parseAndNormalize(LocaleUtils.getRegion(ServiceFactory.getService(AppContextProvider::class.java).context))
        setCountryCode(defaultCountryCode)
        // This gets the raw region result, so the icon still sees EMPTY even though setCountryCode
        // has stored ZZ.
        updateExpendIcon(defaultCountryCode)

        // If the checkbox starts unchecked, setting isChecked to true fires the listener, so debug
        // mode opens on TEST_OTP_COUNTRY.
        if(GlobalState.debugMode){
            findViewById<CheckBox>(R.id.debug_country_code)!!.apply {
                visibility = View.VISIBLE
            }
            findViewById<CheckBox>(R.id.debug_country_code)!!.apply {
                setOnCheckedChangeListener { _, isChecked ->
                    setCountryCode(if (isChecked) CountryCode.TEST_OTP_COUNTRY else previousCountryCode)
                }
            }
            findViewById<CheckBox>(R.id.debug_country_code)!!.apply {
                isChecked = GlobalState.debugMode
            }
        }
        val countryLayout = findViewById<RelativeLayout?>(R.id.bind_country)
        countryLayout?.setOnDebounceClickListener {
            val icon = findViewById<ImageView>(R.id.country_expend)!!
            // The picker opens only when the expand icon is visible, which happens only when the
            // region resolved to EMPTY. Example: region EMPTY gives the label "ZZ" and a visible
            // icon, and a tap opens the picker with "ZZ" preselected. For any other region the tap
            // does nothing.
            if (icon.visibility == View.VISIBLE) {
                ServiceFactory.getService(CountryCodePicker::class.java).show2(
                        AppData.inst().currentActivity as FragmentActivity,
                        findViewById<TextView>(R.id.country_code)!!.text.toString(),
                        object : CountryCodeListener {
                            override fun onCountrySelected(countryCode: CountryCode) {
                                setCountryCode(countryCode)
                                // A new country can make the same digits valid or invalid, so Next
                                // is re-evaluated against the text already typed.
                                findViewById<TitleBarView>(R.id.title_bar_layout)!!.rightText.isEnabled =
                                        PhoneNumberValidator.isValidNumber(
                                                countryCode,
                                                findViewById<SSEditText>(R.id.account_login_phone_edittext)!!.text.toString())
                            }
                        }
                )
            }
        }
        findViewById<SSEditText>(R.id.account_login_phone_edittext)!!.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // This runs on every edit and uses countryCode as it stands, so a later
                    // country change only takes effect through the picker callback.
                    this@BuzzBindMobileView.findViewById<TitleBarView>(R.id.title_bar_layout)!!.rightText.isEnabled =
                            PhoneNumberValidator.isValidNumber(countryCode, s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
        }
    }

    val titleBar: TitleBarView
        get() {
            return findViewById(R.id.title_bar_layout)!!
        }
    val phoneNum: PhoneNum
        get() {
            // A new value is built on each read, with the field text passed through
            // stripTrunkPrefix for the current country.
            return PhoneNum(countryCode,
                    PhoneNumberValidator.stripTrunkPrefix(countryCode, findViewById<SSEditText>(R.id.account_login_phone_edittext)!!.text.toString())
            )
        }

    private fun setupTitleBar() {
        titleBar.setTitleText(context.getString(R.string.bind_mobile_title))
        titleBar.rightText.text = context.getString(R.string.next)
        titleBar.rightText.visibility = View.VISIBLE
        titleBar.rightText.setTextColor(context.resources.getColorStateList(R.color.title_bar_right_text_color))
        // Next starts disabled and only the validation in the text watcher or the picker callback
        // can enable it.
        titleBar.rightText.isEnabled = false
        titleBar.rightText.textSize = 16.0f
    }

    fun setOnNextClickListener(rightClickListener: () -> Unit) {
        findViewById<TitleBarView>(R.id.title_bar_layout)!!.setOnRightTextClickListener {
            rightClickListener()
        }
    }

    private fun updateExpendIcon(code: CountryCode) {
        // Only EMPTY shows the icon; any other code, including ZZ, hides it and so turns off the
        // picker.
        if (code == CountryCode.EMPTY) {
            findViewById<ImageView>(R.id.country_expend)!!.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.country_expend)!!.visibility = View.GONE
        }
    }

    private fun setCountryCode(code: CountryCode) {
        var normalizeCode = code
        if (normalizeCode == CountryCode.EMPTY) {
            normalizeCode = CountryCode.ZZ
        }
        // Debug swap example: when countryCode is X, checking the box stores previous as X and
        // sets the test country. Unchecking then calls setCountryCode(X) while countryCode is
        // still the test country, so previous stays X and X is restored.
        if (countryCode != CountryCode.TEST_OTP_COUNTRY) {
            previousCountryCode = countryCode
        }
        findViewById<TextView>(R.id.country_code)!!.text = normalizeCode.toString()
        countryCode = normalizeCode
        findViewById<SSEditText>(R.id.account_login_phone_edittext)!!.apply {
            // Assigning filters replaces whatever input filters the field had with the limits for
            // the new country.
            filters = PhoneNumberValidator.getLengthFilters(normalizeCode)
        }

    }
}
