/*
 * Checks phone-number validation and trunk-prefix stripping, first for the leading-zero country
 * and then for country code 91. It also checks the default PhoneNum's number against that
 * default's country code.
 */
package com.ss.android.buzz.login.phone

import com.ss.android.application.social.countrycode.CountryCode
import com.ss.android.buzz.login.common.PhoneNum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PhoneNumberValidatorTest {
    @Test
    fun trunkPrefixCountryAcceptsBothFormsAndStripsTheZero() {
        // For this country a number is valid both with and without a leading 0.
        val indonesia = CountryCode.leadingZeroCountry()
        assertTrue(PhoneNumberValidator.isValidNumber(indonesia, "081234567890"))
        assertTrue(PhoneNumberValidator.isValidNumber(indonesia, "81234567890"))
        // The same length starting with 7 instead of 8 is refused.
        assertFalse(PhoneNumberValidator.isValidNumber(indonesia, "71234567890"))
        // Removing the leading 0 turns 081234567890 into 81234567890.
        assertEquals("81234567890", PhoneNumberValidator.stripTrunkPrefix(indonesia, "081234567890"))
        // Country code 91 is not given this treatment, so its leading 0 stays.
        assertEquals("0812345678", PhoneNumberValidator.stripTrunkPrefix(CountryCode(91), "0812345678"))
    }

    @Test
    fun defaultPhoneNumberIsNotValid() {
        // The default number on its own does not pass validation.
        val phone = PhoneNum.createDefault()
        assertFalse(PhoneNumberValidator.isValidNumber(phone.countryCode, phone.number))
        // Under the default's country code, a ten-digit number starting with 9 does pass.
        assertTrue(PhoneNumberValidator.isValidNumber(phone.countryCode, "9876543210"))
    }
}
