package com.bytedance.i18n.business.framework.legacy.service.gpupdate;

/**
 * The Play store update check: its service type in the service locator (GpUpdateHandler).
 */
public interface GpUpdateService {
}
