/*
 * Base cover entry for the immersive list: it pairs an article, which may be null and is skipped
 * by Java serialization, with a timestamp, and derives ids and a video key from them.
 */
package com.ss.android.buzz.section.mediacover.model;

import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.BuzzVideo;
import com.ss.android.buzz.immersive.base.ImmersiveItem;

public abstract class BaseMediaCoverItem implements ImmersiveItem {

  public final transient ArticleModel item;

  public final long timestamp;

  /**
   * Returns the timestamp, so two items built with the same timestamp report the same id.
   */
  @Override
  public long getItemId() {
    return this.timestamp;
  }

  public final ArticleModel getItem() {
    return this.item;
  }

  public final long getTimestamp() {
    return this.timestamp;
  }

  @Override
  public Long getItemIdOrNull() {
    ArticleModel article = this.item;
    Long itemId;
    if (article != null) {
      itemId = Long.valueOf(article.getGroupId());
    } else {
      itemId = null;
    }

    return itemId;
  }

  /**
   * Yields the key of the article's video, or null when the article or its video is missing.
   */
  public String getVideoTitle() {
    ArticleModel article = this.item;
    String videoKey;
    if (article != null) {
      BuzzVideo video = article.getVideo();
      if (video != null) {
        videoKey = video.getVideoKey();
        return videoKey;
      }
    }

    videoKey = null;
    return videoKey;
  }

  public BaseMediaCoverItem(ArticleModel item, long timestamp) {
    this.item = item;
    this.timestamp = timestamp;
  }
}
