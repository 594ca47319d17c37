/*
 * Declares a predicate that accepts or rejects a given FragmentManager.
 */
package com.bytedance.i18n.business.fragment.filter;

import androidx.fragment.app.FragmentManager;

public interface FragmentFilter {
    boolean accept(FragmentManager target);
}
