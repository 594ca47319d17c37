/*
 * Uploader fixed to ChainBean items; it adds no members of its own.
 */
package com.bd.i18n.lib.slowboat;

import com.bd.i18n.lib.slowboat.upload.ChainBean;
import com.bd.i18n.lib.slowboat.upload.Uploader;

public interface UploadTaskListener extends Uploader<ChainBean> {
}
