/*
 * Video cover entry carrying poll-typed cover data, a muted flag and a duration; it passes a null
 * image upward but keeps the article, from which the base class derives the group id and video
 * key.
 */
package com.ss.android.buzz.section.mediacover.model;

import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.PollData;

public final class VideoCoverItem extends MediaCoverItem {
  public final PollData coverData;

  public final boolean muted;

  public final long duration;

  public final PollData getCoverData() {
    return this.coverData;
  }

  public final boolean isMuted() {
    return this.muted;
  }

  public final long getDuration() {
    return this.duration;
  }

  public VideoCoverItem(long mediaId, long timestamp, PollData coverData, ArticleModel item, boolean muted, long duration) {
    super(mediaId, timestamp, null, item);
    this.coverData = coverData;
    this.muted = muted;
    this.duration = duration;
  }
}
