/*
 * Describes a module by a name and an ActivityFeatureHook.
 */
package com.bytedance.i18n.business.framework.state;

public interface FeatureModule {
    ActivityFeatureHook getHook();

    String getName();
}
