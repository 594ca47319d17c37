package com.bytedance.i18n.business.framework.legacy.service.app;

/**
 * Whether the app sets the pages' status bar itself.
 */
public interface StatusBarService {
    boolean isStatusBarManaged();
}
