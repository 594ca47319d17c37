/*
 * Supplies the always-empty default placement list used when no admob_placements value can be read
 * or parsed.
 */
package com.bytedance.i18n.business.admob.service;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PlacementFallback {
    public List<AdmobAdPlacement> getPlacements() {
        return CollectionsKt.emptyList();
    }
}
