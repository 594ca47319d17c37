/*
 * Contract for fetching video quality data through methods shaped like Kotlin suspend functions
 * seen from Java: each takes a trailing Continuation and returns Object. DEFAULT exposes the
 * single DefaultHolder instance, which declares no members.
 */
package com.bytedance.i18n.business.video.quality;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Deferred;

public interface VideoQualityRepository {
    DefaultHolder DEFAULT = DefaultHolder.INSTANCE;

    final class DefaultHolder {
        public static final DefaultHolder INSTANCE;

        static {
            DefaultHolder defaultHolder = new DefaultHolder();
            INSTANCE = defaultHolder;
        }
    }

    Object fetchQualitySettings(Map<String, String> map, Continuation<? super Deferred<Boolean>> cVar);

    Object fetchVideoQualities(List<String> list, Continuation<? super Deferred<VideoDownloadConfig>> cVar);
}
