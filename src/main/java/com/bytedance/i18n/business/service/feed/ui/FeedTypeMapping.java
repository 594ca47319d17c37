/*
 * Gives three FeedType values the case numbers 1, 2 and 3, indexed by each value's ordinal; every
 * other type reads 0.
 */
package com.bytedance.i18n.business.service.feed.ui;

import com.bytedance.i18n.business.service.feed.FeedType;

// Maps FeedType ordinals to switch case indices.
public final class FeedTypeMapping {
    /**
     * The array is sized to the enum's length, so every ordinal is in range. Unset slots keep
     * Java's default 0. For example, POI_FEED_V1 at ordinal 4 reads 1, MAIN_FEED at ordinal 8
     * reads 3, and STUB_FEED at ordinal 11 reads 0. Reordering the enum shifts these ordinals, but
     * the static block recomputes the slots.
     */
    public static final int[] $SwitchMap$com$bytedance$i18n$business$service$feed$FeedType = new int[FeedType.values().length];

    static {
        $SwitchMap$com$bytedance$i18n$business$service$feed$FeedType[FeedType.POI_FEED_V1.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$business$service$feed$FeedType[FeedType.CONFIGURABLE_H5_FEED.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$business$service$feed$FeedType[FeedType.MAIN_FEED.ordinal()] = 3;
    }
}
