package com.ss.android.buzz.section.mediacover;

import android.view.View;

import com.ss.android.buzz.Poll;
import com.ss.android.buzz.section.mediacover.model.VideoCoverItem;

/**
 * Text poll items are clicked by position. A Poll is bound, or cleared, as a whole.
 */
public interface TextPollItemContract {

  interface TextPollItemPresenter extends MediaCoverContract.MediaCoverPresenter<VideoCoverItem> {
    void onItemClick(View pressedView, int position);
  }

  interface TextPollItemView extends MediaCoverContract.MediaCoverView<VideoCoverItem, TextPollItemPresenter> {
    void bindPollItem(Poll poll);
    void clearPollItem();
  }
}
