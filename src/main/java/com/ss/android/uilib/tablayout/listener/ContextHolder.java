package com.ss.android.uilib.tablayout.listener;

/**
 * Told how far the pager has turned from the tab at position towards the next one.
 */
public interface ContextHolder {
    void onTabChangeProgress(int position, float positionOffset);
}
