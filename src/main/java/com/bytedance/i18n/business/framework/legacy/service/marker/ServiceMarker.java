/*
 * Marker interface with no methods for implementers to provide.
 */
package com.bytedance.i18n.business.framework.legacy.service.marker;

public interface ServiceMarker {
}
