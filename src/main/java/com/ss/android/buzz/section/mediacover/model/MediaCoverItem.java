/*
 * Adds a media id and an image to the base cover item; the image subclass passes an image without
 * an article, and the video subclass passes an article without an image.
 */
package com.ss.android.buzz.section.mediacover.model;

import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.BzImage;

public abstract class MediaCoverItem extends BaseMediaCoverItem {

  public final long mediaId;

  public final BzImage image;

  public final long getMediaId() {
    return this.mediaId;
  }

  public final BzImage getImage() {
    return this.image;
  }

  public MediaCoverItem(long mediaId, long timestamp, BzImage image, ArticleModel item) {
    super(item, timestamp);
    this.mediaId = mediaId;
    this.image = image;
  }
}
