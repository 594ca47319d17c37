/*
 * Stands in for the TT video engine's data loader helper (com.ss.ttvideoengine), an outside video
 * player engine that can't be had: only the progress records its listener receives.
 */
package com.ss.ttvideoengine;

public class DataLoaderHelper {
    public static class DataLoaderTaskLoadProgress {
    }

    public static class DataLoaderTaskProgressInfo {
    }
}
