/*
 * Contract that maps a BitrateInfo to an int result through selectBitrate.
 */
package com.ss.android.application.article.video.api;

import com.ss.android.application.article.video.bitrate.BitrateInfo;

public abstract interface BitrateSelector {
  public abstract int selectBitrate(BitrateInfo bitrateInfo);
}
