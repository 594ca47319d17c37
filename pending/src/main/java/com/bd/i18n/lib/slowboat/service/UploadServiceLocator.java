/*
 * Service locator for the upload code, with one getter for each collaborator, from analytics and
 * dispatchers to repositories, callbacks and the uploader provider; the implementation is fetched
 * once through ServiceFactory.
 */
package com.bd.i18n.lib.slowboat.service;

import com.bytedance.i18n.service.ServiceFactory;

public interface UploadServiceLocator {
    Companion COMPANION = Companion.INSTANCE;

    AnalyticsLogger getAnalytics();

    DispatcherProvider getDispatchers();

    UploadFileClient getFileClient();

    JsonParser getJsonParser();

    UploadTaskRepository getTaskRepository();

    ListCallback getUrlListCallback();

    ResultCallback getResultCallback();

    UploadRepository getRepository();

    UploadRequester getRequester();

    UploadEnvironment getEnvironment();

    UploadQueryRepository getQueryRepository();

    TtUploaderProvider getUploaderProvider();

    final class Companion {
        public static final Companion INSTANCE = new Companion();
        /**
         * Resolved once, when Companion is first initialized, so every getService call returns
         * this same reference.
         */
        public static final UploadServiceLocator service = ServiceFactory.getService(UploadServiceLocator.class);

        public final UploadServiceLocator getService() {
            return service;
        }
    }
}
