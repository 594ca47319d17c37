/*
 * Contract that builds a TabIndexProvider for a FragmentActivity, with Holder pointing at an empty
 * Companion singleton.
 */
package com.ss.android.buzz.home;

import androidx.fragment.app.FragmentActivity;

public interface HomeViewModelProvider {
    public static final Companion Holder = Companion.INSTANCE;

    TabIndexProvider createViewModel(FragmentActivity fragmentActivity);

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
