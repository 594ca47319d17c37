/*
 * Suspending lookup of a String key for a boxed Long task id.
 */
package com.bd.i18n.lib.slowboat.upload;

import kotlin.coroutines.Continuation;

public interface KeyProvider {
    Object resolveKey(Long taskId, Continuation<? super String> continuation);
}
