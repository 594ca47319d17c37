/*
 * Registers this empty final class through ServiceBinding as the FeatureTag implementation; it
 * adds no members.
 */
package com.bytedance.i18n.business.service;

import com.bytedance.i18n.business.framework.state.FeatureTag;
import com.bytedance.i18n.service.ServiceBinding;

@ServiceBinding(value = FeatureTag.class)
public final class BusinessServiceImpl implements FeatureTag {
}
