/*
 * Supplies an Uploader, returned as a raw type without an item parameter.
 */
package com.bd.i18n.lib.slowboat.service;

import com.bd.i18n.lib.slowboat.upload.Uploader;

public interface TtUploaderProvider {
    Uploader getUploader();
}
