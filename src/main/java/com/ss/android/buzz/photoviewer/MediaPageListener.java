/*
 * Listener for page changes, page hide and show events, and whether swiping is allowed.
 */
package com.ss.android.buzz.photoviewer;

public interface MediaPageListener {
    void onPageChanged(int position);

    void onPageHidden();

    void onPageShown();

    boolean canSwipe();
}
