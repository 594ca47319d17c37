/*
 * Adds no members of its own; it only renames SlidingPaneLayout's panel slide listener under this
 * package.
 */
package com.ss.android.buzz.base;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public interface ActivitySlideCallback extends SlidingPaneLayout.PanelSlideListener {
}
