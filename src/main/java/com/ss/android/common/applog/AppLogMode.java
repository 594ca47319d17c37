package com.ss.android.common.applog;

/**
 * The mode AppLog runs in; UrlConstants.appLogMode starts at DEFAULT.
 */
public enum AppLogMode {
    DEFAULT
}
