/*
 * Declares one method that returns an upload path for a Context.
 */
package com.ss.android.article.ugc.upload.ttuploader;

import android.content.Context;

public interface UploadPathProvider {

    public String getUploadPath(Context context);
}
