/*
 * Network-parameter provider that contributes no query parameters at all.
 */
package com.bytedance.i18n.business.topic.framework.config;

import com.bytedance.i18n.business.topic.framework.model.NetworkQueryParams;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyNetworkParamsProvider implements TopicNetworkParamsProvider {
    @Override
    public List<NetworkQueryParams> getNetworkQueryParams() {
        // Kotlin's emptyList is read-only, so callers must not add to the result.
        return CollectionsKt.emptyList();
    }
}
