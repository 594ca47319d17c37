package com.bytedance.i18n.android.jigsaw.engine;

/**
 * Using this class to communicate with anyone that want to be informed with the
 * change of the progress and result
 *
 * @see CardDataStore
 * @see JigsawEngineHandler
 *
 */
public interface JigsawCallback {
    /**
     * Receive the callback of the percentage of the loading progress
     * @param percent the progress
     */
    void onProgress(int percent);

    /**
     * Receive the final result of the data store
     * @param cardDataStore a {@link CardDataStore}
     */
    void onResult(CardDataStore cardDataStore);
}
