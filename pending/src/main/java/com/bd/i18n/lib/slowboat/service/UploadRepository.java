/*
 * Upload operations keyed by path. Suspending calls check whether a path was uploaded, load
 * progress and chunk counts as integer pairs, and run the upload itself. Plain helpers cover app
 * installation, keys, video ids, cache, file checks and status reporting.
 */
package com.bd.i18n.lib.slowboat.service;

import android.content.Context;

import com.bd.i18n.lib.slowboat.db.entity.UploadBean;
import com.bd.i18n.lib.slowboat.upload.ChainBean;

import java.io.File;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

public interface UploadRepository {
    /**
     * Object plus a trailing Continuation is the Kotlin suspend calling form: the Boolean is
     * either returned directly or delivered later through the continuation.
     */
    Object hasUploaded(String path, Continuation<? super Boolean> continuation);

    Object loadProgress(String path, Continuation<? super Pair<Integer, Integer>> continuation);

    boolean isInstalled(Context context, String packageName);

    String getTosKey(String path);

    Object loadChunkCount(String path, Continuation<? super Pair<Integer, Integer>> continuation);

    String getVideoId(String path);

    boolean hasCache(String path);

    String getCachePath(String path);

    String buildFileKey(String path, String suffix);

    boolean deleteFile(File file);

    boolean isValidFile(File file);

    Object uploadFile(String path, ChainBean chainBean, File file, Continuation<? super Boolean> continuation);

    void reportStatus(boolean success, String path, int code, UploadBean uploadBean);
}
