package com.ss.android.buzz;

import com.bytedance.i18n.service.ServiceBinding;

/**
 * Default implement of {@link DisplayConfig}
 */
@ServiceBinding(DisplayConfig.class)
public final class DefaultDisplayConfig implements DisplayConfig {

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * The label string of this config
     * @return label
     */
    @Override
    public String getLabel() {
        return "A";
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
