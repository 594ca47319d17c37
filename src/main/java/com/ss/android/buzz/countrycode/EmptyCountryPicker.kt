/*
 * Declared through ServiceBinding as a CountryCodePicker; show ignores its arguments and never
 * calls the callback.
 */
package com.ss.android.buzz.countrycode

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(CountryCodePicker::class)
class EmptyCountryPicker : CountryCodePicker {
    override fun show(activity: FragmentActivity?, country: String, callback: CountryCodeListener) {
    }
}
