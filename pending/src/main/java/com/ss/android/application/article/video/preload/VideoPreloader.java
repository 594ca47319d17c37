/*
 * Resolves a playable URL for an article's video before playback. getInstance hands out one shared
 * VideoPreloader. loadPreloadUrl wraps the resolution in an Observable whose call picks a source
 * from the video's type: the article's source URL, a RequestHandler lookup, or a bitrate picked
 * from a fetched list. Only the bitrate and CDN branch stores its pick in VideoCache and sends a
 * VideoGetUrl event through reportPreload. On success the subscriber gets one onNext, holding null
 * when no type check matches, and then onCompleted.
 */
package com.ss.android.application.article.video.preload;

import com.bytedance.i18n.android.media.video.bitrate.select.BitrateSelector;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.video.RequestHandler;
import com.ss.android.application.article.video.data.VideoCache;
import com.ss.android.application.article.video.bitrate.BitrateInfo;
import com.ss.android.application.article.video.bitrate.BitrateListProvider;
import com.ss.android.application.article.video.bitrate.BitrateModel;
import com.ss.android.buzz.event.BuzzEvents;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * VideoPreloader handle the video info preload logic
 * In this class, it will get information from the {@link Article}
 * then preload the video url.
 * Depending on the video type the url is resolved by {@link RequestHandler}
 * or picked from the bitrate list; a picked bitrate is stored in {@link VideoCache}.
 */
public class VideoPreloader {
    public static final String TAG = "a";
    /**
     * Volatile so that a thread seeing a non-null instance also sees it fully built, which the
     * unlocked first check in getInstance relies on.
     */
    public static volatile VideoPreloader instance;

    /**
     * @return the singleton instance for VideoPreloader
     **/
    public static VideoPreloader getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (VideoPreloader.class) {
                if (instance == null) {
                    instance = new VideoPreloader();
                }
            }
        }
        return instance;
    }

    private BitrateInfo chooseBitrate(List<BitrateModel> list, String videoId) {
        // Wraps the fetched list as a BitrateListProvider so BitrateSelector.pickBitrate can
        // choose from it. The caller handles a null selection by falling back to cdnUrl.
        BitrateListProvider provider = new BitrateListProvider() {

            @Override // com.ss.android.application.article.video.bitrate.BitrateListProvider
            public List<? extends BitrateInfo> getBitrates() {
                return list;
            }
        };
        return BitrateSelector.pickBitrate(provider).getSelected();
    }

    public Observable<String> loadPreloadUrl(final Article article, final BitrateInfo bitrateInfo, final String source) {
        // A null article yields no Observable at all, so callers must check the return value
        // before subscribing.
        if (article == null) {
            return null;
        }
        return Observable.a(new Observable.OnSubscribe<String>() {
            // Looked up when this OnSubscribe is built, once per loadPreloadUrl call, not on each
            // subscribe. If the lookup throws, the exception is logged and the field stays null.
            public RequestHandler requestHandler = null;

            {
                try {
                    this.requestHandler = ServiceFactory.getService(RequestHandler.class);
                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
            }

            public void call(Subscriber<? super String> subscriber) {
                String url = null;
                try {
                    // The checks run in this order and the first match decides the URL.
                    // Direct-play and source-URL videos both use mSrcUrl unchanged, and the get
                    // and put rule branches pass mSrcUrl together with the video's extra rule.
                    if (article.mVideo.isDirectPlay()) {
                        url = article.mSrcUrl;
                    } else if (article.mVideo.isSrcUrlPlay()) {
                        url = article.mSrcUrl;
                    } else if (article.mVideo.isGetRule()) {
                        url = this.requestHandler.get(article.mSrcUrl, article.mVideo.extra.rule);
                    } else if (article.mVideo.isPutRule()) {
                        url = this.requestHandler.put(article.mSrcUrl, article.mVideo.extra.rule);
                    } else if (article.mVideo.isBitrateVideo() || article.mVideo.isCdnVideo()) {
                        String cdnUrl = article.mVideo.cdnUrl;
                        // A picked bitrate wins over cdnUrl. cdnUrl is used only when nothing was
                        // picked and it is non-empty; otherwise url stays null.
                        List<BitrateModel> bitrates = ServiceFactory.getServiceOrNull(NetClientService.class).getBitrateList(article.mVideo.id);
                        BitrateInfo chooseBitrate = VideoPreloader.this.chooseBitrate(bitrates, article.mVideo.id);
                        if (chooseBitrate != null) {
                            // The pick goes into VideoCache under the article's item key before
                            // its URL is emitted.
                            VideoCache.getInstance().putBitrate(article.getItemKey(), chooseBitrate);
                            url = chooseBitrate.getUrl();
                        } else if (!StringUtils.isEmpty(cdnUrl)) {
                            url = cdnUrl;
                        }
                        // Reported whether or not a bitrate was picked, pairing the caller's
                        // requested bitrate with the one chosen here.
                        VideoPreloader.this.reportPreload(article, bitrateInfo, chooseBitrate, source);
                    } else if (article.mVideo.isReferVideo()) {
                        url = this.requestHandler.getVideoInfo(article.mVideo.refer);
                    }
                    // An exception from any branch, including the service calls, skips these two
                    // lines and reaches onError instead.
                    subscriber.onNext(url);
                    subscriber.onCompleted();
                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                    subscriber.onCompleted();
                }
            }
        }).b(NetworkExecutors.getScheduler()).a(AndroidSchedulers.mainThread());
    }

    /**
     * A missing bitrate is reported as URL "" and expire time 0. For example, with no requested
     * bitrate and a picked one expiring at 1000, the event carries "", 0, the picked URL and 1000.
     */
    private void reportPreload(Article article, BitrateInfo requestedBitrate, BitrateInfo selectedBitrate, String source) {
        String requestedUrl;
        long requestedExpire;
        long selectedExpire = 0;
        if (requestedBitrate != null) {
            requestedUrl = requestedBitrate.getUrl();
            requestedExpire = requestedBitrate.getUrlExpireTime();
        } else {
            requestedUrl = "";
            requestedExpire = 0;
        }
        String selectedUrl = "";
        if (selectedBitrate != null) {
            selectedUrl = selectedBitrate.getUrl();
            selectedExpire = selectedBitrate.getUrlExpireTime();
        }
        EventDispatcher.sendEvent(new BuzzEvents.VideoGetUrl(article.getArticleId(), article.mVideo.cdnUrl, source, requestedUrl, requestedExpire, selectedUrl, selectedExpire, "finish PreloadLeech"));
    }
}
