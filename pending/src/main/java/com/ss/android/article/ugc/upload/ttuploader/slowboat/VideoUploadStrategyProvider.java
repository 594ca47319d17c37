/*
 * Registered through ServiceBinding as a TtUploaderProvider; every getUploader call returns a new
 * VideoUploaderStrategy typed as UploadStrategy.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat;

import com.bd.i18n.lib.slowboat.service.TtUploaderProvider;
import com.bd.i18n.lib.slowboat.strategy.video.VideoUploaderStrategy;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.ttuploader.UploadStrategy;

@ServiceBinding(value = TtUploaderProvider.class)
public final class VideoUploadStrategyProvider implements TtUploaderProvider {
    @Override
    public UploadStrategy getUploader() {
        return (UploadStrategy) new VideoUploaderStrategy();
    }
}
