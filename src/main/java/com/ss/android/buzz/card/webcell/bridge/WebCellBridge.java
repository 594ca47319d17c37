package com.ss.android.buzz.card.webcell.bridge;

/**
 * Callbacks for a web cell load. onResult carries a success flag and a message.
 */
public interface WebCellBridge {
    void onLoadFinish();

    void onLoadStart();

    void onProgress(int progress);

    void onResult(boolean success, String message);
}
