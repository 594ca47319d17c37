/*
 * Single callback receiving a chosen CountryCode.
 */
package com.ss.android.buzz.countrycode;

import com.ss.android.application.social.countrycode.CountryCode;

public interface CountryCodeListener {
    void onCountrySelected(CountryCode countryCode);
}
