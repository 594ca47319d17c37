/*
 * Bound as the VideoSourceProvider service. Every call to getVideoSource returns the single
 * MediaDownloadManager.INSTANCE, so all callers share one download callback object.
 */
package com.ss.android.buzz.mediadownloader;

import com.bytedance.i18n.business.video.facade.service.source.VideoSourceProvider;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.article.video.api.VideoDownloadCallback;

@ServiceBinding(value = VideoSourceProvider.class)
public final class MediaDownloaderServiceImpl implements VideoSourceProvider {
    @Override
    public VideoDownloadCallback getVideoSource() {
        return MediaDownloadManager.INSTANCE;
    }
}
