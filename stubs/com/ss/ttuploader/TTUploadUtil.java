/*
 * Stands in for the TTUploader SDK's utilities (com.ss.ttuploader), an outside upload engine that
 * can't be had: keeps the check that decides whether the engine may load a library.
 */
package com.ss.ttuploader;

import kotlin.jvm.functions.Function1;

public final class TTUploadUtil {
    private static volatile Function1<String, Boolean> loadProxy;

    private TTUploadUtil() {
    }

    public static void setLoadProxy(Function1<String, Boolean> proxy) {
        loadProxy = proxy;
    }
}
