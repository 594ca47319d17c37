/*
 * Feature provider bound through ServiceBinding. It returns a one-element list holding a
 * LayoutCardItem built from R.layout.rl and 0.
 */
package com.bytedance.i18n.business.main.impl;

import com.bytedance.i18n.business.feature.api.FeatureProvider;
import com.bytedance.i18n.business.feature.api.LayoutCardItem;
import com.bytedance.i18n.business.feature.api.LayoutFeature;
import com.bytedance.i18n.service.ServiceBinding;

import id.co.quavinia.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

@ServiceBinding(FeatureProvider.class)
public final class MainItemProviderImpl implements FeatureProvider {

  @Override
  public List<LayoutFeature> getFeatures() {
    // Builds a new read-only single-element list on every call, so callers cannot add features to
    // it.
    return CollectionsKt
        .listOf(new LayoutCardItem(R.layout.rl, 0));
  }
}
