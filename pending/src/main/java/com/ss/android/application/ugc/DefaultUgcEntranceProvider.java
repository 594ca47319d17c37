/*
 * Supplies the fallback UGC entrance: always the NORMAL entrance type and an empty template id
 * list.
 */
package com.ss.android.application.ugc;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DefaultUgcEntranceProvider implements UgcEntranceProvider {

    @Override
    public BuzzUgcEntranceType getEntranceType() {
        return BuzzUgcEntranceType.NORMAL;
    }

    @Override
    public List<Integer> getTemplateIds() {
        return CollectionsKt.emptyList();
    }
}
