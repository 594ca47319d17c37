/*
 * Transfer client keyed by a boxed task id. It has suspending checks for cancel and pause, and an
 * async upload whose Deferred completes with a File while reporting Float progress and byte-array
 * chunks through callbacks.
 */
package com.bd.i18n.lib.slowboat.service;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.Deferred;

public interface UploadFileClient {
    Object isUploadCanceled(Long taskId, Continuation<? super Boolean> continuation);

    Object isUploadPaused(Long taskId, Continuation<? super Boolean> continuation);

    Deferred<File> uploadFileAsync(String url, Long taskId, String path, String key, Function1<? super Float, Unit> onProgress, Function4<? super byte[], ? super Integer, ? super Integer, ? super Boolean, Unit> onData);
}
