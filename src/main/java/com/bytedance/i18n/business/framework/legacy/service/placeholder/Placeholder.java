/*
 * Empty interface that declares nothing for implementers to provide.
 */
package com.bytedance.i18n.business.framework.legacy.service.placeholder;

public interface Placeholder {
}
