package com.ss.android.uilib.tablayout.viewpager2;

/**
 * A pager's adapter that names its pages for the tabs.
 */
public interface TitleProvider {
    CharSequence getTitle(int position);
}
