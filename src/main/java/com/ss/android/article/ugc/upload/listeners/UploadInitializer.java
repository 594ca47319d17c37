/*
 * One-method interface that receives an Android Context for setup.
 */
package com.ss.android.article.ugc.upload.listeners;

import android.content.Context;

public interface UploadInitializer {

    /**
     * 上传初始化
     */
    void init(Context context);
}
