/*
 * Creates a Fragment for a tab from an EventParamHelper, an arguments Bundle and a tab id string.
 */
package com.bytedance.i18n.business.category.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ss.android.framework.statistic.EventParamHelper;

public interface FragmentFactory {
    Fragment createFragment(EventParamHelper helper, Bundle arguments, String tabId);
}
