/*
 * Wraps a single media id, fixed at construction and read through getMediaId.
 */
package com.ss.android.buzz.section.mediacover.view;

public final class CoverIdHolder {
  public final long mediaId;

  public final long getMediaId() {
    return this.mediaId;
  }

  public CoverIdHolder(long mediaId) {
    this.mediaId = mediaId;
  }
}
