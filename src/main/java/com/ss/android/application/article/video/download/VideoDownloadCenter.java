package com.ss.android.application.article.video.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.video.VideoModel2;
import com.ss.android.application.article.video.api.IVideoDownloadCallback;
import com.ss.android.application.article.video.bitrate.BitrateModel;
import com.ss.android.application.social.CacheDirs;
import com.ss.android.socialbase.downloader.c.b_2;
import com.ss.android.socialbase.downloader.c.y;
import com.ss.android.socialbase.downloader.downloader.f;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.d;
import com.ss.android.utils.callback.DownloadCallback;

/**
 * Downloads videos into the app's cache, one file a video key, and tells how much of one is there.
 */
public class VideoDownloadCenter {
    private static final VideoDownloadCenter INSTANCE = new VideoDownloadCenter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static VideoDownloadCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Downloads the article's video under its unique key; an article without a video url is
     * ignored. A video download callback hears the progress on the main thread.
     */
    public void download(Context context, Article article, final DownloadCallback callback) {
        VideoModel2 video = article != null ? article.mVideo : null;
        String url = video != null ? firstUrl(video) : null;
        if (url == null) {
            return;
        }
        final String key = video.getUniqueKey();
        download(context, key, url, new b_2() {
            @Override
            public void c(DownloadInfo info) {
                progress(info);
            }

            @Override
            public void e(DownloadInfo info) {
                progress(info);
            }

            private void progress(final DownloadInfo info) {
                if (callback instanceof IVideoDownloadCallback) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((IVideoDownloadCallback) callback).onDownloadProgress(key, (int) info.aa(), (int) info.ac(), null);
                        }
                    });
                }
            }
        });
    }

    /** Starts the download of url under key, off Wi-Fi too; the id, or 0 when none starts. */
    public int download(Context context, String key, String url, y listener) {
        return f.b(context).b(url).a(key).c(cacheDir(context)).b(true).a(listener).n();
    }

    /** 2 when the key's file is whole, 1 when only a part is there and partial counts, else 0. */
    public int getCacheStatus(String key, boolean partial) {
        if (key == null || key.isEmpty()) {
            return 0;
        }
        String dir = cacheDir(com.ss.android.framework.AppInit.sApplication);
        if (d.a(dir, key, false)) {
            return 2;
        }
        return partial && d.a(dir, key, true) ? 1 : 0;
    }

    private static String cacheDir(Context context) {
        return CacheDirs.getCacheDirEnsured(context, true).getAbsolutePath();
    }

    private static String firstUrl(VideoModel2 video) {
        for (BitrateModel bitrate : video.urlList) {
            if (bitrate != null && bitrate.urls != null && !bitrate.urls.isEmpty()) {
                return bitrate.urls.get(0);
            }
        }
        return video.cdnUrl == null || video.cdnUrl.isEmpty() ? null : video.cdnUrl;
    }
}
