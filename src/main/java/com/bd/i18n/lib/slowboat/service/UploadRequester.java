/*
 * Creates an upload task from a path, MIME type and size, and updates a media record with edit
 * info.
 */
package com.bd.i18n.lib.slowboat.service;

import com.bd.i18n.lib.slowboat.VideoUploadInfo;

public interface UploadRequester {
    VideoUploadInfo createTask(String path, String mimeType, long size, boolean force, String extra);

    void updateRecord(String mediaId, VideoEditInfo videoEditInfo);
}
