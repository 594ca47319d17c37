/*
 * updateConfig merges each incoming bundle into a freshly built one, part by part, and swaps the
 * volatile reference. getConfig readers therefore get one whole bundle object per read.
 */
package com.ss.android.buzz.polaris.service;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.polaris.model.PolarisConfigBundle;

/**
 * Keeps the latest Polaris configs; a part the server left out keeps its earlier value.
 */
@ServiceBinding(PolarisService.class)
public class PolarisServiceImpl implements PolarisService {
    /**
     * Starts with all three parts null, so getConfig returns a bundle object even before the first
     * update.
     */
    private volatile PolarisConfigBundle config = new PolarisConfigBundle(null, null, null);

    @Override
    public void updateConfig(PolarisConfigBundle bundle) {
        if (bundle == null) {
            return;
        }
        // Read once, so all three fallbacks come from the same earlier bundle.
        PolarisConfigBundle old = this.config;
        this.config = new PolarisConfigBundle(
                bundle.sdkConfig != null ? bundle.sdkConfig : old.sdkConfig,
                bundle.stayTaskConfig != null ? bundle.stayTaskConfig : old.stayTaskConfig,
                bundle.redPacketLoginConfig != null ? bundle.redPacketLoginConfig : old.redPacketLoginConfig);
    }

    public PolarisConfigBundle getConfig() {
        return this.config;
    }
}
