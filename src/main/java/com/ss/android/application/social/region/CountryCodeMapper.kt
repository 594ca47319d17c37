package com.ss.android.application.social.region

import java.util.Locale

object CountryCodeMapper {

    @Suppress("MagicNumber")
    @JvmStatic
    fun getCountryCodeId(countryCode: String?): Int {
        // Matching ignores case. Null and any unlisted code give 13.
        return when (countryCode?.toUpperCase(Locale.ROOT)) {
            "ID" -> 14
            "KR" -> 14
            else -> 13
        }
    }

    /**
     * The youngest age (inclusive) the age gate lets through in a region: the same 13, or 14 for
     * ID and KR, as getCountryCodeId.
     */
    @JvmStatic
    fun getMinAge(region: String?): Int = getCountryCodeId(region)
}
