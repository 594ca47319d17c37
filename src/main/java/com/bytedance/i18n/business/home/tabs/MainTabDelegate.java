/*
 * Tells whether an Activity is the main one and fetches the MainPageState for a FragmentActivity.
 */
package com.bytedance.i18n.business.home.tabs;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.buzz.main.MainPageState;

public interface MainTabDelegate {
    boolean isMainActivity(Activity activity);

    MainPageState getMainTab(FragmentActivity fragmentActivity);
}
