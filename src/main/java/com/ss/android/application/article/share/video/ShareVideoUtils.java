/*
 * Helpers for sharing videos: naming and finding cached mp4 files, and building the request
 * parameter map. buildShareParams starts from parsed JSON and, when a logo value is given, adds
 * the logo, the download type and a quality value chosen by putQualityParam from PlayerSettings.
 */
package com.ss.android.application.article.share.video;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings;
import com.bytedance.i18n.service.ServiceFactory;
import com.google.gson.annotations.SerializedName;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.article.video.RequestHandler;
import com.ss.android.application.social.CacheDirs;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.utils.file.AppFileProvider;
import com.ss.android.utils.kit.string.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShareVideoUtils {

    /**
     * Maps the "status" and "video_share_download_url" JSON keys onto its two fields.
     */
    public class DownloadInfo2 {
        @SerializedName("status")
        public String mStatus;
        @SerializedName("video_share_download_url")
        public String mVideoUrl;

        public DownloadInfo2() {
        }
    }

    public static String toMp4FileName(String str) {
        return str + ".mp4";
    }

    public static Uri getVideoFileUri(String filename) {
        File cacheDir = CacheDirs.getCacheDirEnsured(BaseApplication.getInstance(), true);
        File file = new File(cacheDir, filename);
        // A content URI from AppFileProvider is returned only when the file already exists in the
        // ensured cache folder; otherwise the result is null.
        if (file.exists()) {
            return AppFileProvider.Companion.getUriForFile(BaseApplication.getInstance(), file);
        }
        return null;
    }

    public static void putQualityParam(int downloadType, Map<String, Object> map) {
        try {
            PlayerSettings playerSettings = ServiceFactory.getService(PlayerSettings.class);
            String subtitle = playerSettings.getSubtitle();
            // Type 1 with a non-empty title uses the title, and type 0 with a non-empty cover URL
            // uses the cover URL. Any other case keeps the subtitle, so type 2 always gets the
            // subtitle. A failure is logged, and "quality" is then left out.
            if (downloadType != 1 || TextUtils.isEmpty(playerSettings.getTitle())) {
                if (downloadType == 0 && !TextUtils.isEmpty(playerSettings.getCoverUrl())) {
                    subtitle = playerSettings.getCoverUrl();
                }
            } else {
                subtitle = playerSettings.getTitle();
            }
            map.put("quality", subtitle);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    public static Map<String, Object> buildShareParams(String jsonText, String str, int downloadType) {
        Map<String, Object> hashMap;
        try {
            hashMap = ServiceFactory.getService(RequestHandler.class).parseJson(jsonText, true);
        } catch (Exception e) {
            ErrorReporter.logException(e);
            hashMap = null;
        }
        // A parse failure or null result gives an empty map, so the caller never gets null.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        // With an empty logo value, the map holds only the parsed JSON fields.
        if (!StringUtils.isEmpty(str)) {
            hashMap.put("logo", str);
            hashMap.put("download_type", Integer.valueOf(downloadType));
            putQualityParam(downloadType, hashMap);
        }
        return hashMap;
    }
}
