/*
 * No-op provider: both lookups return null and clear does nothing, so callers must null-check
 * results whenever this one is bound.
 */
package com.ss.android.buzz.mediaconfig.provider;

import com.ss.android.buzz.mediaconfig.model.MediaConfigData;
import com.ss.android.videopreload.model.PreloadScene;

public final class NullMediaConfigProvider implements MediaConfigProvider {
    @Override
    public PreloadScene getMediaInfo(String source) {
        return null;
    }

    @Override
    public void clear() {

    }

    @Override
    public MediaConfigData getConfig() {
        return null;
    }
}
