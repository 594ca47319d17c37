package com.ss.android.application.social.region

object CountryCodeMapper {

    @Suppress("MagicNumber")
    @JvmStatic
    fun getCountryCodeId(countryCode: String?): Int {
        // Matching ignores case. Null and any unlisted code give 13.
        return when (countryCode?.toUpperCase()) {
            "ID" -> 14
            "KR" -> 14
            else -> 13
        }
    }
}
