/*
 * Sets up the splash-ad SDK and gives it networking, image caching, image display and event
 * logging. initAd runs setupSplashAd once, behind a class lock and the static initialized flag,
 * and only while QuickSendTaskManager is enabled. setupSplashAd registers anonymous adapters that
 * route SDK callbacks to the static helpers below. For images, the SDK's checkAd goes through
 * cacheImage and downloadImage to place a file at filePath, and displayImage then goes through
 * displayAdImage to draw it. SDK log events are moved to a background task and end in
 * trackAdEvent, while SplashAdActivity reaches the same SDK through getSplashManager and
 * handleAdClick.
 */
package com.ss.android.application.app.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient;
import com.bytedance.i18n.translation.api.Translator;
import com.bytedance.i18n.router.UrlRouterKt;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.ad.splash.AdFilter;
import com.ss.android.ad.splash.AdInfo;
import com.ss.android.ad.splash.ImageLoader;
import com.ss.android.ad.splash.Renderer;
import com.ss.android.ad.splash.RequestOptions;
import com.ss.android.ad.splash.SplashActionCallback;
import com.ss.android.ad.splash.SplashAd;
import com.ss.android.ad.splash.SplashApi;
import com.ss.android.ad.splash.SplashConfig;
import com.ss.android.ad.splash.SplashLoader;
import com.ss.android.ad.splash.SplashManager;
import com.ss.android.ad.splash.SplashResponse;
import com.ss.android.ad.splash.StateListener;
import com.ss.android.ad.splash.core.network.ResourceInfo;
import com.ss.android.ad.splash.event.EventInfo;
import com.ss.android.ad.splash.utils.StringUtils2;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.WebUserAgentProvider;
import com.ss.android.application.app.splash.SplashEvents.AdClickEvent;
import com.ss.android.application.app.splash.SplashEvents.AdShowEvent;
import com.ss.android.application.app.splash.SplashEvents.AdSkipEvent;
import com.ss.android.application.app.splash.SplashEvents.DownloadImageFailedEvent;
import com.ss.android.application.app.splash.SplashEvents.DownloadImageSucceedEvent;
import com.ss.android.application.app.splash.SplashEvents.ImageDownloadFailedEvent;
import com.ss.android.application.app.splash.SplashEvents.PlayBreakEvent;
import com.ss.android.application.app.splash.SplashEvents.PlayOverEvent;
import com.ss.android.application.app.splash.SplashEvents.SplashAdEvent;
import com.ss.android.application.app.splash.SplashEvents.SplashLoadFailedEvent;
import com.ss.android.application.app.splash.SplashEvents.SplashNotShowingEvent;
import com.ss.android.application.app.splash.SplashEvents.SplashShouldShowEvent;
import com.ss.android.application.article.ad.config.AdModelProvider;
import com.ss.android.application.article.ad.handler.AdLaunchUtilsKt;
import com.ss.android.application.article.ad.handler.AdUrlProcessor;
import com.ss.android.application.article.ad.model.ad.AdEvent;
import com.ss.android.application.article.monitor.AdLogger;
import com.ss.android.framework.image.manager.ImageDownloadHelper;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.network.threadpool.NamedThreadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

@ServiceBinding(SplashAdLifecycle.class)
public class SplashAdManager implements SplashAdLifecycle {
    /**
     * Set only after setup and both mark calls have finished. It is volatile so the unlocked first
     * check in initAd sees the write made inside the lock, and nothing here resets it, so later
     * successful checks make initAd a no-op.
     */
    public static volatile boolean initialized = false;

    /**
     * Returns the SDK's ad API; SplashAdActivity uses it both for the view provider and for the ad
     * list.
     */
    public static SplashLoader getSplashManager(Context context) {
        return SplashManager.getAdApi(context);
    }

    /**
     * View-side API that stopAd, pauseAd and resumeAd call into.
     */
    private SplashActionCallback getSplashController(Context context) {
        return SplashManager.getViewApi(context);
    }

    /**
     * Double-checked locking: the outer test skips the lock once setup is done, and the inner test
     * stops a thread that waited on the lock from running setup a second time. If
     * QuickSendTaskManager is disabled, or setupSplashAd throws, the flag stays false and a later
     * call tries again.
     */
    @Override
    public void initAd(Context context) {
        if (QuickSendTaskManager.INSTANCE.isEnabled()) {
            if (!initialized) {
                synchronized (SplashAdManager.class) {
                    if (!initialized) {
                        setupSplashAd(context);
                        QuickSendTaskManager.INSTANCE.markInitialized();
                        SplashAdController.INSTANCE.markColdStartReady();
                        // Written last so that no thread reads true before setup and the two mark
                        // calls are complete.
                        initialized = true;
                    }
                }
            }
        }
    }

    /**
     * Calls SplashManager.init with the headers and the StateListener from createAdConfig. It then
     * configures the ad API (listener, renderer, network adapter, cache) and after that the config
     * API (source, fallback drawable, style, modes, banner and text).
     */
    private void setupSplashAd(final Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The ad_extra value is computed once here, from AdUrlProcessor with null inputs, and is
        // not refreshed per request.
        hashMap.put("ad_extra", ServiceFactory.getService(AdUrlProcessor.class).processUrl(null, null, false));
        SplashManager.init(context, new SplashConfig.SplashConfigBuilder().setStateListener(createAdConfig()).setHeaders(hashMap).setCacheEnabled(true).build());
        SplashLoader adApi = SplashManager.getAdApi(context);
        // The end of this chain turns on caching and preload, sets a timeout of 604800000 ms
        // (seven days), and passes getCacheDir to setParam.
        adApi.setAdListener(new AdFilter() {
            @Override
            public void onLogEvent(final String tag, final String label, final long adId, final long groupId, final JSONObject extra) {
                // The SDK's logging callback returns right away, and building and dispatching the
                // event in trackAdEvent happen on a NamedThreadTask instead of the caller's
                // thread.
                NamedThreadTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        SplashAdManager.onAdEvent(tag, label, adId, groupId, extra);
                    }
                });
            }

            // EventInfo callbacks are dropped, so only onLogEvent feeds tracking.
            @Override
            public void onLogEventInfo(EventInfo eventInfo) {
            }
        }).setRenderer(new Renderer() {
            @Override
            public void displayImage(ImageView imageView, String path, int imageType, ImageLoader callback) {
                SplashAdManager.showAdImage(imageView, path, imageType, callback);
            }

            @Override
            public void displayImageWithExtra(ImageView imageView, String path, int imageType, String extra, ImageLoader callback) {
            }
        }).setApi(new SplashApi() {
            @Override
            public ResourceInfo loadResource(String url) {
                return SplashAdManager.loadAdResponse(url);
            }

            // Returns true at once if filePath already exists. Otherwise it makes one download
            // attempt and then up to maxRetryCount more. With a setting of 2, fail, fail, succeed
            // gives cnt 2 and true, and three failures give cnt 2 and false. A setting of 0 or
            // less runs no retry, and the result is logged only when the first attempt failed.
            @Override
            public boolean checkAd(String imgUrl, String filePath, AdInfo adInfo) {
                if (new File(filePath).exists()) {
                    return true;
                }
                String tag = "splash_ad";
                // Dismissible ads are logged under top_ad, all others under splash_ad.
                if (adInfo.isDismissible()) {
                    tag = "top_ad";
                }
                AdLogger.getInstance().logDownloadStart(tag);
                boolean isFileReady = SplashAdManager.cacheImage(context, imgUrl, filePath);
                if (!isFileReady) {
                    int cnt = 0;
                    int maxRetryCount = ServiceFactory.getService(AdModelProvider.class).getSplashDownloadRetrySetting().getValue();
                    while (cnt < maxRetryCount) {
                        cnt++;
                        isFileReady = SplashAdManager.cacheImage(context, imgUrl, filePath);
                        if (isFileReady) {
                            break;
                        }
                    }
                    AdLogger.getInstance().logDownloadResult(isFileReady, tag, adInfo.getAdId(), cnt);
                    return isFileReady;
                }
                return isFileReady;
            }

            @Override
            public void submitEvent(String url, String method, AdInfo adInfo, SplashApi.ApiListener listener) {
            }

            // Only url is used; param is ignored.
            @Override
            public SplashResponse loadResponse(String url, String param) {
                return SplashAdManager.loadAdConfig(url);
            }

            // This method and the three after it return null or false without doing any work.
            @Override
            public SplashResponse request(String url, int method, HashMap<String, String> headers, JSONObject data) {
                return null;
            }

            @Override
            public boolean isAdValid(AdInfo adInfo) {
                return false;
            }

            @Override
            public boolean setFlag(String key, boolean value) {
                return false;
            }

            @Override
            public SplashResponse fetchResponse(String url) {
                return null;
            }
        }).setCache(true).setTimeoutMillis(604800000L).setParam(getCacheDir(context), true).setPreload(true);
        // The drawable provider ignores networkType and always returns the same splash_ad_image
        // resource.
        SplashManager.getConfigApi(context).setAdSource(107).setDrawableProvider(new RequestOptions() {
            @Override
            public int getDrawableRes(int networkType) {
                return id.co.quavinia.R.drawable.splash_ad_image;
            }
        }).setStyleResource(id.co.quavinia.R.style.SplashAdStyle).setShowMode(1).setClickMode(1).setBannerOptions(false, 0).setTextResource(id.co.quavinia.R.string.splash_ad_text);
    }

    /**
     * stopAd, pauseAd and resumeAd map to the view API's onFinish, onSkip and onShow respectively.
     */
    @Override
    public void stopAd(Context context) {
        getSplashController(context).onFinish();
    }

    @Override
    public void pauseAd(Context context) {
        getSplashController(context).onSkip();
    }

    @Override
    public void resumeAd(Context context) {
        getSplashController(context).onShow();
    }

    /**
     * If getFilesDir is /x/files, the result is /x/files/splashCache/, with a trailing slash.
     */
    public static String getCacheDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/splashCache/";
    }

    /**
     * Thin wrappers that the SplashApi adapter calls for responses and resources.
     */
    public static SplashResponse loadAdConfig(String url) {
        return fetchAdConfig(url);
    }

    public static ResourceInfo loadAdResponse(String url) {
        return fetchAdResponse(url);
    }

    /**
     * Gives the SDK app identity from GlobalState and services. The update version code repeats
     * versionCode, and the app id, install id, udid, account, OS, device, carrier, country and
     * location getters return null or 0.
     */
    public static StateListener createAdConfig() {
        return new StateListener() {
            @Override
            public String getAppId() {
                return null;
            }

            @Override
            public String getAppName() {
                return GlobalState.appName;
            }

            @Override
            public String getChannel() {
                return GlobalState.channel;
            }

            @Override
            public String getVersionCode() {
                return String.valueOf(GlobalState.versionCode);
            }

            @Override
            public String getVersionName() {
                return GlobalState.versionName;
            }

            @Override
            public String getUpdateVersionCode() {
                return String.valueOf(GlobalState.versionCode);
            }

            @Override
            public String getRegion() {
                return GlobalState.region;
            }

            @Override
            public String getManifestVersionCode() {
                return String.valueOf(GlobalState.manifestVersionCode);
            }

            @Override
            public String getLanguage() {
                // Looked up from Translator on each call, not cached.
                return ServiceFactory.getService(Translator.class).getLocale();
            }

            @Override
            public String getDeviceId() {
                return ServiceFactory.getService(AccountInfoService.class).getDeviceId();
            }

            @Override
            public String getUserId() {
                return ServiceFactory.getService(AccountInfoService.class).getUserId();
            }

            @Override
            public String getInstallId() {
                return null;
            }

            @Override
            public String getOpenUdid() {
                return null;
            }

            @Override
            public long getAccountId() {
                return 0;
            }

            @Override
            public String getOsVersion() {
                return null;
            }

            @Override
            public String getDeviceModel() {
                return null;
            }

            @Override
            public String getCarrier() {
                return null;
            }

            @Override
            public String getCountryCode() {
                return null;
            }

            @Override
            public String getLocation() {
                return null;
            }
        };
    }

    /**
     * Only checks that the url is reachable. It sends a GET with the app's web user agent (empty
     * if none), closes the response without reading the body and returns its status code, and any
     * exception gives status -1. execute() blocks the calling thread, so this must not run on the
     * main thread.
     */
    public static ResourceInfo fetchAdResponse(String url) {
        String userAgent = WebUserAgentProvider.INSTANCE.build(BaseApplication.getInstance(), null, false);
        if (userAgent == null) {
            userAgent = "";
        }
        Request request = new Request.Builder().url(url).header("User-Agent", userAgent).build();
        Response execute;
        try {
            execute = new OkHttpClient().newCall(request).execute();
            execute.close();
            return new ResourceInfo.Builder().setStatusCode(execute.code()).setUserAgent(userAgent).build();
        } catch (Exception e) {
            return new ResourceInfo.Builder().setStatusCode(-1).setUserAgent(userAgent).build();
        }
    }

    /**
     * An empty url returns null and reports nothing. A network, JSON or service-lookup failure is
     * reported as SplashLoadFailedEvent with the exception message and also returns null. On
     * success the whole body must parse as a JSON object, which the builder reads with success set
     * to true.
     */
    public static SplashResponse fetchAdConfig(String url) {
        if (StringUtils2.isEmpty(url)) {
            return null;
        }
        try {
            String response = ServiceFactory.getServiceOrNull(NetClient.class).get(buildAdUrl(url));
            JSONObject jSONObject = new JSONObject(response);
            return new SplashResponse(new SplashResponse.SplashResponseBuilder().setSuccess(true).readJson(jSONObject));
        } catch (Exception e) {
            SplashLoadFailedEvent splashLoadFailedEvent = new SplashLoadFailedEvent();
            splashLoadFailedEvent.errorMessage = e.getMessage();
            EventDispatcher.sendEvent(splashLoadFailedEvent);
            return null;
        }
    }

    public static String buildAdUrl(String url) {
        // Plain concatenation, so url must be a path that fits directly after the API base url.
        return UrlConstants.BASE_URL + url;
    }

    /**
     * Returns false, without recording a click, when the ad has no open URL. Otherwise it records
     * the click and opens the first tracker's URL by its index. Index 1 tries a scheme launch and
     * falls back to the in-app router, and index 2 tries an app link with the same fallback. Any
     * other index tries only the scheme, with no fallback, and the return value says whether
     * anything was opened.
     */
    public static boolean handleAdClick(Activity activity, SplashAd ad) {
        String openRawUrl;
        boolean isOpened;
        if (!ad.hasOpenUrl()) {
            return false;
        }
        SplashAd.UrlEntry urlEntry = ad.getTrackers().get(0);
        openRawUrl = urlEntry.url;
        int index = urlEntry.index;
        ad.onClicked();
        if (index == 1) {
            isOpened = AdLaunchUtilsKt.startAppWithScheme(activity, openRawUrl);
            if (isOpened) {
                return true;
            }
            return UrlRouterKt.openUrl(openRawUrl, activity);
        } else if (index == 2) {
            isOpened = AdLaunchUtilsKt.startAppWithAppLink(activity, openRawUrl);
            if (isOpened) {
                return true;
            }
            return UrlRouterKt.openUrl(openRawUrl, activity);
        } else {
            return AdLaunchUtilsKt.startAppWithScheme(activity, openRawUrl);
        }
    }

    /**
     * ad_position is always "splash", and the event is dispatched with the application instance as
     * context, not an activity.
     */
    public static void reportAdEvent(SplashAdEvent event, long adId, JSONObject param) {
        event.mAdId = String.valueOf(adId);
        event.mAdPosition = "splash";
        event.putJsonObjects(param);
        EventDispatcher.sendEventInContext(BaseApplication.getInstance(), event);
    }

    public static boolean cacheImage(Context ctx, String imgUrl, String filePath) {
        return downloadImage(ctx, imgUrl, filePath);
    }

    /**
     * Returns true, without downloading, if filePath exists. Otherwise it downloads to filePath
     * plus .tmp in the same directory and renames that to filePath, so /c/a.png is fetched as
     * a.png.tmp into /c; a null result or a failed rename returns false. An exception reports
     * ImageDownloadFailedEvent with url, path and message and returns false.
     */
    public static boolean downloadImage(Context ctx, String imgUrl, String filePath) {
        File finalImgFile = new File(filePath);
        if (finalImgFile.exists()) {
            return true;
        }
        File imgFile = new File(filePath + ".tmp");
        try {
            imgFile = ImageDownloadHelper.getInstance(ctx).getOrDownloadFile(imgUrl, imgFile.getParent(), imgFile.getName());
            if (imgFile == null || !imgFile.renameTo(finalImgFile)) {
                if (imgFile != null && imgFile.exists()) {
                    imgFile.delete();
                }
                return false;
            }
            if (imgFile != null && imgFile.exists()) {
                imgFile.delete();
            }
            return true;
        } catch (Exception e) {
            ImageDownloadFailedEvent imageDownloadFailedEvent = new ImageDownloadFailedEvent();
            imageDownloadFailedEvent.errorMessage = e.getMessage();
            imageDownloadFailedEvent.url = imgUrl;
            imageDownloadFailedEvent.path = filePath;
            EventDispatcher.sendEvent(imageDownloadFailedEvent);
            return false;
        } finally {
            // Runs on every path, so a leftover temp file is never kept.
            if (imgFile != null && imgFile.exists()) {
                imgFile.delete();
            }
        }
    }

    public static void showAdImage(ImageView adImageView, String imgUrl, int priority, ImageLoader callback) {
        displayAdImage(adImageView, imgUrl, priority, callback);
    }

    /**
     * An empty path returns without touching the view or the callback. imageType 1 is treated as a
     * GIF file, and any other value is decoded as a bitmap, where a null decode calls
     * onLoadFailed.
     */
    public static void displayAdImage(final ImageView adImageView, String imgUrl, int priority, final ImageLoader callback) {
        if (StringUtils2.isEmpty(imgUrl)) {
            return;
        }
        if (priority == 1) {
            // animated image: check the GIF duration first, then play it once
            InputStream stream = null;
            try {
                AdLogger.getInstance().logGifState("show", "");
                stream = new FileInputStream(imgUrl);
                // The whole file is read into memory; Movie only supplies the duration, and Glide
                // decodes the same bytes for display.
                byte[] bytes = new byte[stream.available()];
                final int duration = Movie.decodeByteArray(bytes, 0, stream.read(bytes)).duration();
                // A duration of zero or less is thrown into the catch below, so it reaches
                // onLoadFailed just like a read error.
                if (duration <= 0) {
                    throw new Exception("duration can not be zero!");
                }
                Glide.with(adImageView).asGif().load(bytes).listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target,
                            boolean isFirstResource) {
                        AdLogger.getInstance().logGifState("failed", "load failed");
                        callback.onLoadFailed();
                        // Returning false lets Glide still handle the failure on the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        // The GIF plays once, and onPlayEnd is posted after the decoded duration,
                        // so a 3000 ms GIF ends 3 s after the resource is ready. Returning false
                        // lets Glide still set the drawable on the view.
                        resource.setLoopCount(1);
                        AdLogger.getInstance().logGifState("success", "");
                        adImageView.postDelayed(callback::onPlayEnd, duration);
                        return false;
                    }
                }).into(adImageView);
            } catch (Exception e) {
                callback.onLoadFailed();
                AdLogger.getInstance().logGifState("failed", e.getMessage());
                ErrorReporter.reportException(e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else if (BitmapFactory.decodeFile(imgUrl) == null) {
            callback.onLoadFailed();
        } else {
            adImageView.setImageBitmap(BitmapFactory.decodeFile(imgUrl));
        }
    }

    /**
     * Runs on the NamedThreadTask posted by the SDK listener in setupSplashAd.
     */
    public static void onAdEvent(String tag, String label, long adId, long groupId, JSONObject extraJson) {
        trackAdEvent(tag, label, adId, groupId, extraJson);
    }

    /**
     * Every call is forwarded to AccountInfoService as an AdEvent. Only the labels listed below
     * also produce a SplashAdEvent, and the match is exact and case-sensitive.
     */
    public static void trackAdEvent(String tag, String label, long adId, long groupId, JSONObject extraJson) {
        SplashAdEvent event;
        AdEvent adEvent = new AdEvent.AdEventBuilder().setTag(tag).setLabel(label).setAdId(adId).setGroupId(groupId).setExtra(extraJson).build();
        ServiceFactory.getServiceOrNull(AccountInfoService.class).setAdEvent(adEvent);
        // For example, label "click" yields AdClickEvent, sent as ad_click, while "Click" or
        // "ad_click" yields no SplashAdEvent.
        if ("show".equals(label)) {
            event = new AdShowEvent();
        } else if ("click".equals(label)) {
            event = new AdClickEvent();
        } else if ("skip".equals(label)) {
            event = new AdSkipEvent();
        } else if ("not_showing_reason".equals(label)) {
            event = new SplashNotShowingEvent();
        } else if ("should_show".equals(label)) {
            event = new SplashShouldShowEvent();
        } else if ("download_image_succeed".equals(label)) {
            event = new DownloadImageSucceedEvent();
        } else if ("download_image_failed".equals(label)) {
            event = new DownloadImageFailedEvent();
        } else if ("play_over".equals(label)) {
            event = new PlayOverEvent();
        } else if ("play_break".equals(label)) {
            event = new PlayBreakEvent();
        } else {
            event = null;
        }
        if (event != null) {
            // adId becomes the event's aid, and extraJson is merged into its fields.
            reportAdEvent(event, adId, extraJson);
        }
    }
}
