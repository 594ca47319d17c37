/*
 * Callback for a video list section that receives a VideoItemModel and is told when the section
 * shows or hides.
 */
package com.ss.android.buzz.feed.videolist.section;

import com.ss.android.buzz.feed.videolist.model.VideoItemModel;

public interface VideoListSectionCallback {

  void bindSectionPresenter(VideoItemModel videoListSectionPresenter);

  void onSectionShow();

  void onSectionHide();
}
