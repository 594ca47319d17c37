/*
 * Declares three boolean checks on a single ViewItem: canShow, isBlocked and isExpired.
 */
package com.bytedance.i18n.calloflayer.core.filter;

import com.bytedance.i18n.calloflayer.core.d.ViewItem;

public interface CallOfLayerFilter {
    boolean canShow(ViewItem viewItem);

    boolean isBlocked(ViewItem viewItem);

    boolean isExpired(ViewItem viewItem);
}
