/*
 * Stands in for the TT video engine (com.ss.ttvideoengine), an outside video player engine that
 * can't be had: it only keeps the data loader listener the app hands it; nothing is loaded.
 */
package com.ss.ttvideoengine;

public class TTVideoEngine {
    private static volatile DataLoaderListener dataLoaderListener;

    public static void setDataLoaderListener(DataLoaderListener listener) {
        dataLoaderListener = listener;
    }
}
