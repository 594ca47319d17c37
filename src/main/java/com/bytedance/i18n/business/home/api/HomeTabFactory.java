/*
 * Creates a home tab fragment from a Bundle and HomeTag, tells whether a fragment is one, and
 * triggers a refresh.
 */
package com.bytedance.i18n.business.home.api;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ss.android.buzz.home.HomeTag;

public interface HomeTabFactory {
    Fragment createFragment(Bundle bundle, HomeTag homeTag);

    boolean isHomeFragment(Fragment fragment);

    void refresh();
}
