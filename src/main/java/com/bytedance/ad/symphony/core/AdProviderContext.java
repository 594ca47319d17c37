package com.bytedance.ad.symphony.core;

/**
 * A provider's place in the SDK: the network's id it loads for.
 */
public class AdProviderContext {
    public final int providerId;

    public AdProviderContext(int providerId) {
        this.providerId = providerId;
    }
}
