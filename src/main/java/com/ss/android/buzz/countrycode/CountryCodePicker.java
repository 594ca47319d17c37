/*
 * Shows a country code picker for an activity; show2 is a default that forwards its arguments to
 * show unchanged.
 */
package com.ss.android.buzz.countrycode;

import androidx.fragment.app.FragmentActivity;

public interface CountryCodePicker {
    void show(FragmentActivity activity, String country, CountryCodeListener callback);

    default void show2(FragmentActivity activity, String code, CountryCodeListener listener) {
        show(activity, code, listener);
    }
}
