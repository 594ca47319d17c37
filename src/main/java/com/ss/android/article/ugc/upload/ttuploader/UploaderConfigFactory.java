package com.ss.android.article.ugc.upload.ttuploader;

public final class UploaderConfigFactory {

    /**
     * Fallback used when no stored config exists or it fails to parse. Every field keeps its
     * default.
     */
    public UploadConfigProvider.UploadHostConfig createDefaultConfig() {
        return new UploadConfigProvider.UploadHostConfig();
    }
}
