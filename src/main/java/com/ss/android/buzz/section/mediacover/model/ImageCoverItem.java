/*
 * Cover item for one image; with no article, getItemIdOrNull and getVideoTitle both return null.
 */
package com.ss.android.buzz.section.mediacover.model;

import com.ss.android.buzz.BzImage;

public final class ImageCoverItem extends MediaCoverItem {

  public ImageCoverItem(long mediaId, long timestamp, BzImage image) {
    super(mediaId, timestamp, image, null);
  }
}
