/*
 * Checks and trims phone numbers per country. isValidNumber picks a length rule by comparing the
 * country code with four CountryCode constants. getLengthFilters caps input length for those same
 * countries, and stripTrunkPrefix drops one leading zero for the leading-zero country. Every rule
 * also accepts an 11-digit number starting with 1234. A country outside the four always fails
 * isValidNumber but still gets a 12-character input cap.
 */
package com.ss.android.buzz.login.phone

import android.content.Context
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.text.TextUtils

import com.ss.android.application.social.countrycode.CountryCode

object PhoneNumberValidator {
    private fun isValidMobileLength(num: String): Boolean {
        val len = num.length
        // Accepts 8 to 11 characters. The test-prefix branch adds nothing here, because those
        // numbers are already 11 long.
        return (len in 8..11) || startsWithTestPrefix(num)
    }

    private fun isValidPhoneLength(num: String): Boolean {
        val len = num.length
        return (len in 8..11) || startsWithTestPrefix(num)
    }

    private fun isValidElevenDigit(num: String): Boolean {
        val len = num.length
        return ((len == 11) || startsWithTestPrefix(num))
    }

    fun getSimOperator(context: Context?): String? {
        return try {
            // This return exits the function directly; an exception thrown during the service
            // lookup also yields null.
            if (context == null) return null

            val service = context.getSystemService(Context.TELEPHONY_SERVICE)
            val manager = if (service is TelephonyManager) service else null
            manager?.simOperator
        } catch (e: Exception) {
            null
        }
    }

    private fun startsWithTestPrefix(num: String): Boolean {
        // eleven-digit numbers starting with 1234 pass validation
        val len = num.length
        // Both conditions are required, so "1234567" with 7 digits still fails.
        return (len == 11) && (num.startsWith("1234"))
    }

    private fun isValidLeadingZeroOrEight(num: String): Boolean {
        val len = num.length
        // "0812345678" (10 characters, leading 0) passes and "912345678" fails; 12 characters are
        // allowed here, matching this country's 12-character input filter.
        return ((len in 8..12) && (num.startsWith("0") || num.startsWith("8"))
                || startsWithTestPrefix(num))
    }

    fun getLengthFilters(countryCode: CountryCode): Array<InputFilter.LengthFilter> {
        return when {
            // The first matching branch wins; each cap equals the longest length that country's
            // validator accepts.
            countryCode == CountryCode.CREATOR.elevenDigitCountry() -> arrayOf(InputFilter.LengthFilter(11))
            countryCode == CountryCode.CREATOR.leadingZeroCountry() -> arrayOf(InputFilter.LengthFilter(12))
            countryCode == CountryCode.CREATOR.mobileLengthCountry() -> arrayOf(
                InputFilter.LengthFilter(
                    11
                )
            )
            countryCode == CountryCode.CREATOR.phoneLengthCountry() -> arrayOf(InputFilter.LengthFilter(11))
            countryCode == CountryCode.CREATOR.elevenDigitCountry() -> arrayOf(InputFilter.LengthFilter(11))
            else -> arrayOf(InputFilter.LengthFilter(12))
        }
    }

    fun stripTrunkPrefix(countryCode: CountryCode, num: String): String {
        var num = num
        if (countryCode == CountryCode.CREATOR.leadingZeroCountry()) {
            // Only one zero is removed, so "00812" becomes "0812"; other countries get the number
            // back unchanged.
            if (!TextUtils.isEmpty(num) && num.startsWith("0")) num = num.substring(1)
        }
        return num
    }

    fun isValidNumber(countryCode: CountryCode, num: String): Boolean {
        return when {
            countryCode == CountryCode.CREATOR.leadingZeroCountry() -> isValidLeadingZeroOrEight(num)
            countryCode == CountryCode.CREATOR.mobileLengthCountry() -> isValidMobileLength(num)
            countryCode == CountryCode.CREATOR.phoneLengthCountry() -> isValidPhoneLength(num)
            countryCode == CountryCode.CREATOR.elevenDigitCountry() -> isValidElevenDigit(num)
            else -> false
        }
    }
}
