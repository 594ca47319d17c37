package com.ss.android.buzz.countrycode;

import androidx.fragment.app.FragmentActivity;

/**
 * Implementations report the chosen country through the given CountryCodeListener.
 */
public interface CountryCodePicker {
    void show2(FragmentActivity activity, String code, CountryCodeListener listener);
}
