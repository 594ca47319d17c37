/*
 * Supplies the list of BitrateInfo options that a selector chooses from.
 */
package com.ss.android.application.article.video.bitrate;

import java.util.List;

public interface BitrateListProvider {
    List<? extends BitrateInfo> getBitrates();
}
