package com.ss.android.uilib.tablayout.listener;

/**
 * Told of a tap on a tab: another tab (select) or the one already selected (reselect).
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
