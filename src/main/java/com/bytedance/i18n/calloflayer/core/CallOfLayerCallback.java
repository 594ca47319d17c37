/*
 * Declares a listener for the lifecycle of a ViewItem: shown, clicked, closed, failed with a
 * message, or replaced. onReplaced receives two ViewItems.
 */
package com.bytedance.i18n.calloflayer.core;

import com.bytedance.i18n.calloflayer.core.d.ViewItem;

public interface CallOfLayerCallback {
    void onClicked(ViewItem viewItem);

    void onClosed(ViewItem viewItem);

    void onFailed(ViewItem viewItem, String message);

    void onReplaced(ViewItem viewItem, ViewItem otherViewItem);

    void onShown(ViewItem viewItem);
}
