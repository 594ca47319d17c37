/*
 * A FeatureItem implementation with no members, usable wherever a FeatureItem is required.
 */
package com.bytedance.i18n.business.feature.api;

public final class DefaultFeatureItem implements FeatureItem {
}
