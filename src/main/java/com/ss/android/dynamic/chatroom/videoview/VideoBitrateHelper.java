/*
 * Picks a playback URL from a video's URL list. Each UrlInfo is copied field by field into a
 * BitrateModel, and the list goes to BitrateSelector.pickBitrate through an anonymous
 * BitrateListProvider. The chosen bitrate's URL is returned. A null list, or no chosen bitrate,
 * yields null.
 */
package com.ss.android.dynamic.chatroom.videoview;

import com.ss.android.application.article.video.bitrate.BitrateInfo;
import com.ss.android.application.article.video.bitrate.BitrateListProvider;
import com.ss.android.application.article.video.bitrate.BitrateModel;
import com.ss.android.buzz.BuzzVideo;
import com.ss.android.buzz.PreloadSizeMapKt;
import com.bytedance.i18n.android.bitrate.select.BitrateSelector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 视频码率构造工具
 */
public final class VideoBitrateHelper {
    public static final String buildBitrateInfo(List<BuzzVideo.UrlInfo> urlList) {
        if (urlList != null) {
            Iterable<BuzzVideo.UrlInfo> urlInfos = urlList;
            // A List is a Collection, so this presizes to the list's own size; the default 10
            // applies only to other iterables.
            Collection destination = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(urlInfos, 10)));
            for (BuzzVideo.UrlInfo it : urlInfos) {
                BitrateModel model = new BitrateModel();
                model.bitRate = it.getBitRate();
                model.text = it.getText();
                model.codecType = it.getCodecType();
                model.urls = it.getUrls();
                BuzzVideo.PreloadSize preloadSize = it.getPreloadSize();
                // A missing preload size stays null instead of being converted to a map.
                model.preloadSize = preloadSize != null ? PreloadSizeMapKt.toPreloadSizeMap(preloadSize) : null;
                model.urlExpireTime = it.getUrlExpireTime();
                model.fileHash = it.getFileHash();
                destination.add(model);
            }
            List bitrateList = (List) destination;
            BitrateInfo bitrate = BitrateSelector.pickBitrate(new BitrateListProvider() {
                @Override
                public List<BitrateInfo> getBitrates() {
                    return bitrateList;
                }
            }).getBitrate();
            if (bitrate != null) {
                return bitrate.getUrl();
            }
        }

        return null;
    }
}
