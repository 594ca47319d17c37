/*
 * Stands in for the touch-tile image view library's callback: what the view tells its page while the
 * user drags it down, asks to dismiss it, presses back, or zooms it back to its start.
 */
package com.ixigua.touchtileimageview;

public interface TouchTileImageCallback {
    /**
     * How much of the page is still shown while it is dragged down: 1 at rest, 0 when dragged away.
     */
    void onPullDownProgress(float progress);

    void onDismissRequest();

    boolean onBackPressed();

    void onImageReset();
}
