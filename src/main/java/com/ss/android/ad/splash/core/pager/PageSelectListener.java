/*
 * Callback that receives the index of the selected page.
 */
package com.ss.android.ad.splash.core.pager;

public interface PageSelectListener {

    void onPageSelected(int position);
}
