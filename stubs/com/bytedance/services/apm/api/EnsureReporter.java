package com.bytedance.services.apm.api;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.utils.ErrorReporter;

/**
 * Stands in for the maker's APM SDK's IEnsure implementation: what should never be reached is
 * handed to the app's ErrorReporter (logged, and sent on to the bound error reporting service).
 */
@ServiceBinding(IEnsure.class)
public final class EnsureReporter implements IEnsure {
    @Override
    public void ensureNotReachHere(Throwable throwable, String message) {
        ErrorReporter.report(new IllegalStateException(message, throwable));
    }

    @Override
    public void ensureNotReachHere(String message) {
        ErrorReporter.report(message);
    }
}
