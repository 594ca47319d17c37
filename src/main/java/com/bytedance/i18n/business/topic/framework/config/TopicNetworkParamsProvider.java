package com.bytedance.i18n.business.topic.framework.config;

import com.bytedance.i18n.business.topic.framework.model.NetworkQueryParams;

import java.util.List;

/**
 * The query parameters a topic page passes from its intent to its requests.
 */
public interface TopicNetworkParamsProvider {
    List<NetworkQueryParams> getNetworkQueryParams();
}
