/*
 * Answers the feature switch from GlobalState.isDebug, read on each call, so it is on only while
 * that flag is set.
 */
package com.bytedance.i18n.business.framework.legacy.service.switches;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceBinding;

/**
 * The debug switch: on in a debug build.
 */
@ServiceBinding(FeatureSwitchService.class)
public class DebugFeatureSwitch implements FeatureSwitchService {
    @Override
    public boolean isEnabled() {
        return GlobalState.isDebug;
    }
}
