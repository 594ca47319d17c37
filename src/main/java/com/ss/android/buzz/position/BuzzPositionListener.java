package com.ss.android.buzz.position;

/**
 * Receives an item view type whenever a position changes.
 */
public interface BuzzPositionListener {

  void onPositionChanged(int itemViewType);
}
