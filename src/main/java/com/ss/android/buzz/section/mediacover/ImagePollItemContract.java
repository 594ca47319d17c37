/*
 * Presenter and view for image poll options, typed on VideoCoverItem. The presenter receives item
 * clicks with the pressed view and position, selection changes and page changes, reports whether a
 * vote is in progress, and sets cover visibility and whether poll expiry is kept. The view binds
 * or clears a Poll and returns the option view at a position.
 */
package com.ss.android.buzz.section.mediacover;

import android.view.View;

import com.ss.android.buzz.Poll;
import com.ss.android.buzz.section.mediacover.model.VideoCoverItem;
import com.ss.android.buzz.view.ImagePollItemView;

public final class ImagePollItemContract {

  public interface ImagePollItemPresenter extends MediaCoverContract.MediaCoverPresenter<VideoCoverItem> {

    void onItemClick(View pressedView, int position);

    void onSelectedChanged(boolean selected);

    void onPageChanged(int position);

    boolean isVoting();

    void setCoverVisible(boolean visible);

    void setKeepPollExpire(boolean keep);
  }

  public interface ImagePollItemView2 extends MediaCoverContract.MediaCoverView<VideoCoverItem, ImagePollItemPresenter> {

    ImagePollItemView getPollItemView(int position);

    void bindPollItem(Poll poll);

    void clearPollItem();
  }
}
