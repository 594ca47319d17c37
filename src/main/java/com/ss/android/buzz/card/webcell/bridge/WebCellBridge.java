package com.ss.android.buzz.card.webcell.bridge;

/**
 * Callbacks for a web cell load. onResult carries a success flag and a message.
 */
public interface WebCellBridge {
    void onLoadFinish();

    /**
     * The page asks for fresh data.
     */
    default void onLoadStart() {
        updatePanelData();
    }

    /**
     * The page gives its height.
     */
    default void onProgress(int progress) {
        onWidgetPanelUpdate(progress);
    }

    void onResult(boolean success, String message);

    void updatePanelData();

    void onWidgetPanelUpdate(int height);
}
