/*
 * Registered as the TopicNetworkParamsProvider service binding, and contributes two query
 * parameters.
 */
package com.bytedance.i18n.business.topic.general.impl.config;

import com.bytedance.i18n.business.topic.framework.config.TopicNetworkParamsProvider;
import com.bytedance.i18n.business.topic.framework.model.NetworkQueryParams;
import com.bytedance.i18n.service.ServiceBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;

@ServiceBinding(value = TopicNetworkParamsProvider.class)
public final class GeneralQueryParamsProvider implements TopicNetworkParamsProvider {
    @Override
    public List<NetworkQueryParams> getNetworkQueryParams() {
        // Each NetworkQueryParams gets the same string twice, for sticker_enter and vote_position;
        // a new list is built on every call.
        return CollectionsKt.listOf(new NetworkQueryParams[]{new NetworkQueryParams("sticker_enter", "sticker_enter"),
                new NetworkQueryParams("vote_position", "vote_position")});
    }
}
