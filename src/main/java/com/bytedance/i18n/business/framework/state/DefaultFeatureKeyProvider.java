/*
 * Bound as the FeatureKeyProvider service; getKey returns the same fixed string on every call.
 */
package com.bytedance.i18n.business.framework.state;

import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(FeatureKeyProvider.class)
public final class DefaultFeatureKeyProvider implements FeatureKeyProvider {
    @Override // com.bytedance.i18n.business.framework.state.FeatureKeyProvider
    public String getKey() {
        return "111";
    }
}
