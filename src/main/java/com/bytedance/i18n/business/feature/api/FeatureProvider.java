/*
 * Contract for components that supply layout features as a list from getFeatures.
 */
package com.bytedance.i18n.business.feature.api;

import java.util.List;

public interface FeatureProvider {
    List<LayoutFeature> getFeatures();
}
