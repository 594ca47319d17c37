/*
 * Fixes VideoDownloadConfig as the Gson type for share_video_ui_config.
 */
package com.ss.android.buzz.share;

import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.share.settings.VideoDownloadConfig;

public final class VideoUiConfigType extends TypeToken<VideoDownloadConfig> {

}
