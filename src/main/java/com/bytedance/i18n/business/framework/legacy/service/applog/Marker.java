/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.bytedance.i18n.business.framework.legacy.service.applog;

public interface Marker {
}
