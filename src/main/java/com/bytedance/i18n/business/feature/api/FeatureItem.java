/*
 * Declares no methods; types implement it only to be treated as a FeatureItem.
 */
package com.bytedance.i18n.business.feature.api;

public interface FeatureItem {
}
