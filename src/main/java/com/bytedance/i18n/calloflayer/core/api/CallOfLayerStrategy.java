/*
 * Declares a display policy for ViewItems. Callers can ask shouldShow for an item, report
 * markShown and markDismissed back to it, query isEnabled, and call start and stop.
 */
package com.bytedance.i18n.calloflayer.core.api;

import com.bytedance.i18n.calloflayer.core.d.ViewItem;

public interface CallOfLayerStrategy {
    boolean isEnabled();

    void markDismissed(ViewItem viewItem);

    void markShown(ViewItem viewItem);

    boolean shouldShow(ViewItem viewItem);

    void start();

    void stop();
}
