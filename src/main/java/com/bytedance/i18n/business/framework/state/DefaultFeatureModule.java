/*
 * A FeatureModule whose hook and name are both null, so callers must check for null before using
 * either one.
 */
package com.bytedance.i18n.business.framework.state;

public class DefaultFeatureModule implements FeatureModule {
    @Override // com.bytedance.i18n.business.framework.state.FeatureModule
    public ActivityFeatureHook getHook() {
        return null;
    }

    @Override // com.bytedance.i18n.business.framework.state.FeatureModule
    public String getName() {
        return null;
    }
}
