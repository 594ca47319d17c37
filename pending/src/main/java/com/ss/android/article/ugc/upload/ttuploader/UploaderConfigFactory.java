package com.ss.android.article.ugc.upload.ttuploader;

public final class UploaderConfigFactory {

    /**
     * Fallback used when no stored config exists or it fails to parse. It has all nulls, zeros and
     * false except 4095.
     */
    public UploadConfigProvider.UploadHostConfig createDefaultConfig() {
        return new UploadConfigProvider.UploadHostConfig(null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                0,
                false,
                0,
                4095,
                null);
    }
}
