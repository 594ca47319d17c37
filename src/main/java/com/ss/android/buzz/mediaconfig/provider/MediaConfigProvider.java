/*
 * Contract for looking up a preload scene by source string, clearing state and reading the media
 * config.
 */
package com.ss.android.buzz.mediaconfig.provider;

import com.ss.android.buzz.mediaconfig.model.MediaConfigData;
import com.ss.android.videopreload.model.PreloadScene;

public interface MediaConfigProvider {
    PreloadScene getMediaInfo(String source);

    void clear();

    MediaConfigData getConfig();
}
