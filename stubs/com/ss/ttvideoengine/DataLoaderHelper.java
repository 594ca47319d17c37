/*
 * Stands in for the TT video engine's data loader helper (com.ss.ttvideoengine), an outside video
 * player engine that can't be had: only the progress records its listener receives.
 */
package com.ss.ttvideoengine;

public class DataLoaderHelper {
    public static class DataLoaderTaskLoadProgress {
    }

    /**
     * A loader task's progress: its type (2: preload), the media's key, its size and the bytes
     * cached from its start.
     */
    public static class DataLoaderTaskProgressInfo {
        public int mTaskType;
        public String mKey;
        public long mMediaSize;
        public long mCacheSizeFromZero;
    }
}
