/*
 * Lookups by media id that return an ar of uploading or failed progress, or of the image upload
 * config.
 */
package com.bd.i18n.lib.slowboat.service;

import com.bd.i18n.lib.slowboat.db.model.ImageUploadConfig;
import com.bd.i18n.lib.slowboat.db.model.UploadProgress;

import kotlinx.coroutines.ar;

public interface UploadQueryRepository {
    ar<UploadProgress> queryUploading(String mediaId);

    ar<UploadProgress> queryFailed(String mediaId);

    ar<ImageUploadConfig> queryFileStatus(String mediaId);
}
