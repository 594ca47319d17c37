/*
 * Supplies a privacy fragment, its title and content text, and a dialog factory returning a
 * live-data provider.
 */
package com.ss.android.buzz.privacy;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public interface PrivacyFragmentProvider {
    Fragment getFragment();

    PrivacyLiveDataProvider createDialog(FragmentActivity fragmentActivity);

    String getContent();

    String getTitle();
}
