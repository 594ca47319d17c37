package com.bytedance.i18n.business.video.quality;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.ar;
import kotlinx.coroutines.w;

/**
 * Both methods ignore their arguments and the continuation, returning the result of w.a directly.
 */
public final class VideoQualityRepositoryImpl implements VideoQualityRepository {
    @Override // com.bytedance.i18n.business.video.quality.VideoQualityRepository
    public Object fetchVideoQualities(List<String> list, Continuation<? super ar<VideoDownloadConfig>> cVar) {
        return w.a(null);
    }

    @Override // com.bytedance.i18n.business.video.quality.VideoQualityRepository
    public Object fetchQualitySettings(Map<String, String> map, Continuation<? super ar<Boolean>> cVar) {
        return w.a(null, 1, null);
    }
}
