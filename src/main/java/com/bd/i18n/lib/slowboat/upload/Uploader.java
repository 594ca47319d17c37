/*
 * Generic suspending uploader that retries an item, optionally forced, or uploads it with Float
 * progress callbacks; both return an item of the same type.
 */
package com.bd.i18n.lib.slowboat.upload;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface Uploader<T> {
    Object retryUpload(T item, boolean force, Continuation<? super T> continuation);

    Object uploadWithProgress(T item, Function1<? super Float, Unit> onProgress, Continuation<? super T> continuation);
}
