/*
 * Supplies the built-in default for the age-gate region list, which is the single entry "br".
 */
package com.ss.android.application.app.settings.defaults;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AgeGateRegionProvider {
    public List<String> getAgeGateRegionList() {
        return CollectionsKt.listOf("br");
    }
}
