/*
 * Empty provider interface with no methods, used as a ServiceBinding key.
 */
package com.bytedance.i18n.business.video.facade.service.provider;

public interface VideoProvider {
}
