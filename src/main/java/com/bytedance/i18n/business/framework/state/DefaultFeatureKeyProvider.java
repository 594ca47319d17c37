package com.bytedance.i18n.business.framework.state;

/**
 * Fallback provider that returns the same fixed key on every call.
 */
public final class DefaultFeatureKeyProvider implements FeatureKeyProvider {
    @Override // com.bytedance.i18n.business.framework.state.FeatureKeyProvider
    public String getKey() {
        return "111";
    }
}
