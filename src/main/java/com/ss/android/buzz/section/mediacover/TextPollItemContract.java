/*
 * Presenter and view for text poll options, typed on VideoCoverItem. The presenter receives item
 * clicks, and the view binds or clears a Poll.
 */
package com.ss.android.buzz.section.mediacover;

import android.view.View;

import com.ss.android.buzz.Poll;
import com.ss.android.buzz.section.mediacover.model.VideoCoverItem;

public interface TextPollItemContract {

  interface Presenter extends MediaCoverContract.MediaCoverPresenter<VideoCoverItem> {
    /**
     * android.view.View is fully qualified because, inside this contract, the nested interface
     * named View hides the imported class.
     */
    void onItemClick(android.view.View pressedView, int position);
  }

  interface View extends MediaCoverContract.MediaCoverView<VideoCoverItem, Presenter> {
    void bindPollItem(Poll poll);
    void clearPollItem();
  }
}
