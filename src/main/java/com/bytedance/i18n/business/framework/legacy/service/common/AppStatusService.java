package com.bytedance.i18n.business.framework.legacy.service.common;

/**
 * What the app knows of the state it runs in.
 */
public interface AppStatusService {
    /** True under a test runner, where some errors are expected and not reported. */
    boolean isTestEnvironment();
}
