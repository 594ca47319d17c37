package com.ss.android.application.social.account.proxy;

/**
 * What a BaseProxy hands its calls to.
 */
public interface ProxyTarget {
}
