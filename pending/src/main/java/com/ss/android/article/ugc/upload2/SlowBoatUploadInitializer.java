/*
 * Registered as the UgcUploadManager service; its init only looks up the StageCallback service and
 * notifies it once of a stage change.
 */
package com.ss.android.article.ugc.upload2;

import com.bd.i18n.lib.slowboat.StageCallback;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.article.ugc.upload.listeners.UgcUploadManager;

@ServiceBinding(UgcUploadManager.class)
public final class SlowBoatUploadInitializer implements UgcUploadManager {
    @Override
    public void init() {
        ServiceFactory.getService(StageCallback.class).onStageChanged();
    }
}
