/*
 * Contract for a home tab that supplies its Fragment and accepts a title.
 */
package com.ss.android.buzz.home;

import androidx.fragment.app.Fragment;

public interface HomeTabHost {
    Fragment getFragment();

    void setTabTitle(String title);
}
