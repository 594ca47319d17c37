package com.bytedance.i18n.android.feed.settings.defaults;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * FeedSettings default configurations.
 */
public final class FeedSettingsDefaults {

    /**
     * Default tags; always empty.
     */
    public List<String> getTags() {
        // The list comes straight from m.a(); nothing is added here.
        return CollectionsKt.emptyList();
    }
}
