package com.bytedance.i18n.business.framework.legacy.service.config;

import com.bytedance.i18n.business.framework.legacy.service.switches.DebugFeatureSwitch;
import com.bytedance.i18n.service.ServiceBinding;

/**
 * The same debug switch under its settings name.
 */
@ServiceBinding(FeatureSettings.class)
public class DebugFeatureSettings extends DebugFeatureSwitch implements FeatureSettings {
}
