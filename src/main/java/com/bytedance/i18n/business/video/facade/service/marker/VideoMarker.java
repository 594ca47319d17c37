/*
 * Declares an empty marker interface that has no methods and adds no behaviour.
 */
package com.bytedance.i18n.business.video.facade.service.marker;

public interface VideoMarker {
}
