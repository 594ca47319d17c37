package com.bytedance.services.apm.api;

/**
 * Stands in for the maker's APM SDK's IEnsure service (reports states that should never be
 * reached). Nothing binds it here, so the settings implementations get null and skip reporting.
 */
public interface IEnsure {
    void ensureNotReachHere(Throwable throwable, String message);

    void ensureNotReachHere(String message);
}
