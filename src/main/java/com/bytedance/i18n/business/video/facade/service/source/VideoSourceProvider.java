/*
 * Declares a single accessor that supplies a VideoDownloadCallback as the video source.
 */
package com.bytedance.i18n.business.video.facade.service.source;

import com.ss.android.application.article.video.api.VideoDownloadCallback;

public interface VideoSourceProvider {
    VideoDownloadCallback getVideoSource();
}
