/*
 * Implements VideoQualityRepository by returning a Deferred at once instead of suspending, so
 * Kotlin callers receive it directly as the call's result.
 */
package com.bytedance.i18n.business.video.quality;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * Both methods ignore their arguments and the continuation, returning a new CompletableDeferred directly.
 */
public final class VideoQualityRepositoryImpl implements VideoQualityRepository {
    @Override // com.bytedance.i18n.business.video.quality.VideoQualityRepository
    public Object fetchVideoQualities(List<String> list, Continuation<? super Deferred<VideoDownloadConfig>> cVar) {
        // With a null parent Job, the Deferred belongs to no scope: cancelling a caller's scope
        // does not cancel it, and it completes only when code holding it calls complete.
        return CompletableDeferredKt.CompletableDeferred((Job) null);
    }

    @Override // com.bytedance.i18n.business.video.quality.VideoQualityRepository
    public Object fetchQualitySettings(Map<String, String> map, Continuation<? super Deferred<Boolean>> cVar) {
        return CompletableDeferredKt.CompletableDeferred((Job) null);
    }
}
