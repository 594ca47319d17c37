package com.bytedance.services.apm.api;

/**
 * Stands in for the maker's APM SDK's IEnsure service (reports states that should never be
 * reached). EnsureReporter is bound to it and hands each report to the app's ErrorReporter.
 */
public interface IEnsure {
    void ensureNotReachHere(Throwable throwable, String message);

    void ensureNotReachHere(String message);
}
