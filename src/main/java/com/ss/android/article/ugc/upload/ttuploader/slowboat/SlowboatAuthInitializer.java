/*
 * Registered through ServiceBinding as a StageCallback; every stage change calls prefetchAuth on
 * the UploaderAuthManager singleton.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat;

import com.bd.i18n.lib.slowboat.StageCallback;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.article.ugc.upload.ttuploader.slowboat.auth.UploaderAuthManager;

@ServiceBinding(value = StageCallback.class)
public final class SlowboatAuthInitializer implements StageCallback {
    @Override
    public void onStageChanged() {
        UploaderAuthManager.INSTANCE.prefetchAuth();
    }
}
