/*
 * Registered through ServiceBinding as a FeatureProvider, it answers getFeatures with whatever m.a
 * returns for a single LayoutCardItem. That item is built from the rk layout resource and fixed
 * arguments.
 */
package com.bytedance.i18n.business.home.impl;

import com.bytedance.i18n.business.feature.api.FeatureProvider;
import com.bytedance.i18n.business.feature.api.LayoutCardItem;
import com.bytedance.i18n.business.feature.api.LayoutFeature;
import com.bytedance.i18n.service.ServiceBinding;

import id.co.quavinia.R;

import java.util.List;

import kotlin.collections.m;

@ServiceBinding(FeatureProvider.class)
public final class HomeFeatureProvider implements FeatureProvider {
    @Override // com.bytedance.i18n.business.feature.api.FeatureProvider
    public List<LayoutFeature> getFeatures() {
        return m.a(new LayoutCardItem(R.layout.rk, 1, 0, 4, null));
    }
}
