/*
 * Settings interface with one getter for the upload host config; its storage key begins the
 * LocalSettingsStore key that ITTUploaderSettings$$Impl uses.
 */
package com.ss.android.article.ugc.upload.ttuploader;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "ugc_uplaod_local_model")
public interface ITTUploaderSettings extends ISettings {

    UploadConfigProvider.UploadHostConfig getConfigData();

}
