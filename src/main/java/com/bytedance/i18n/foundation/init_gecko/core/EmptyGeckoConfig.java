/*
 * Supplies a GeckoConfig whose getters all return empty values: the empty string for version and
 * both hosts, and Kotlin's empty list for files.
 */
package com.bytedance.i18n.foundation.init_gecko.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyGeckoConfig implements GeckoConfig {
    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String getHost() {
        return "";
    }

    @Override
    public String getFalconHost() {
        return "";
    }

    @Override
    public List<String> getFileList() {
        return CollectionsKt.emptyList();
    }
}
