/*
 * Declares a facade over video features. It has factories for a player resolver tied to event
 * parameters and for a share download view. It also has getters for two download helpers, an HTTP
 * data center, three configuration objects and a play-parameter cache, plus a URL support check.
 * Callers get an implementation and pull each helper from it.
 */
package com.bytedance.i18n.business.video.facade.service.api;

import com.ss.android.application.article.video.api.BitrateSelector;
import com.ss.android.application.article.video.api.IVideoDownloadUtils;
import com.ss.android.application.article.video.api.VideoInfoResolver;
import com.ss.android.application.article.video.api.VideoPreloadManager;
import com.ss.android.application.article.video.api.VideoUriResolver;
import com.ss.android.application.social.view.ShareDownloadView;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.network.client.http.HttpRequestClient;

public interface VideoFacadeService {

    VideoUriResolver createPlayer(EventParamHelper eventParamHelper);

    ShareDownloadView createActionView(boolean isFeedCell);

    IVideoDownloadUtils getDownloadUtils();

    IVideoDownloadUtils getBackupDownloadUtils();

    HttpRequestClient getDataCenter();

    VideoInfoResolver getVideoConfig();

    VideoPreloadManager getPlayerConfig();

    PlayParamsCache getPlayParamsCache();

    BitrateSelector getVideoEngineConfig();

    boolean isSupportedUrl(String url);
}
