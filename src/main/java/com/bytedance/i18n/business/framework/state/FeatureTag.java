/*
 * Marker interface with no members.
 */
package com.bytedance.i18n.business.framework.state;

public interface FeatureTag {
}
