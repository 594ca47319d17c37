/*
 * KeyProvider whose resolveKey returns null at once, without suspending, so callers get no key.
 */
package com.bd.i18n.lib.slowboat.upload;

import kotlin.coroutines.Continuation;

public final class DefaultKeyProvider implements KeyProvider {
    @Override // com.bd.i18n.lib.slowboat.upload.KeyProvider
    public Object resolveKey(Long taskId, Continuation<? super String> continuation) {
        return null;
    }
}
