/*
 * Declares how a fragment is made from a type and tab name, and a view model from an activity.
 */
package com.ss.android.notification;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public interface NotificationFragmentFactory {

    Fragment createFragment(Integer type, String tabName);

    NotificationViewModel createViewModel(FragmentActivity activity);

}
