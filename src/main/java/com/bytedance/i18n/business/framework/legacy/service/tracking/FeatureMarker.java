/*
 * Empty marker interface that declares no methods.
 */
package com.bytedance.i18n.business.framework.legacy.service.tracking;

public interface FeatureMarker {
}
