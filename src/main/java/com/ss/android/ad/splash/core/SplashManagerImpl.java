/*
 * Drives a splash ad from load to display. load runs fetchAds on the SDK executor behind a
 * one-count latch, canShowSplashAd waits on that latch, and getSplashAdView builds the view of the
 * ad that nextAd picks. fetchAds reads the server's list, or the copy kept in preferences when the
 * request fails, and readAd turns each entry into a model, a shared record in shareAds and a
 * cached file path. nextAd matches the selector's valid ads against the loaded models by id. A
 * shown ad is ended by its timer, the renderer, a skip or a tap, each going through stopDisplay to
 * clear the on-screen state.
 */
package com.ss.android.ad.splash.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.ad.splash.AdFilter;
import com.ss.android.ad.splash.AdInfo;
import com.ss.android.ad.splash.ClickAction;
import com.ss.android.ad.splash.EventApi;
import com.ss.android.ad.splash.ImageLoader;
import com.ss.android.ad.splash.Renderer;
import com.ss.android.ad.splash.RequestOptions;
import com.ss.android.ad.splash.SplashActionCallback;
import com.ss.android.ad.splash.SplashAd;
import com.ss.android.ad.splash.SplashAdViewProvider;
import com.ss.android.ad.splash.SplashApi;
import com.ss.android.ad.splash.SplashLoader;
import com.ss.android.ad.splash.SplashOptions;
import com.ss.android.ad.splash.SplashResponse;
import com.ss.android.ad.splash.SplashViewCallback;
import com.ss.android.ad.splash.core.model.SplashAdModel;
import com.ss.android.ad.splash.core.pager.LockableViewPager;
import com.ss.android.ad.splash.core.pager.SplashVideoPagerAdapter;
import com.ss.android.ad.splash.core.share.SplashAdData;
import com.ss.android.ad.splash.core.share.SplashAdInfo;
import com.ss.android.ad.splash.core.share.SplashAdInfo2;
import com.ss.android.ad.splash.core.share.MaterialInfo;
import com.ss.android.ad.splash.core.share.TemplateInfo;
import com.ss.android.ad.splash.event.EventInfo;
import com.ss.android.ad.splash.utils.AdLogger;
import com.ss.android.ad.splash.utils.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The splash SDK's one manager (SplashManager hands it out as each of its APIs): loads the ads of
 * the ad server through the app's SplashApi, keeps their pictures in the cache folder and shows
 * the first ad not shown yet, for its display time or until skipped or tapped.
 */
public class SplashManagerImpl implements SplashLoader, SplashActionCallback, SplashOptions, EventApi,
        SplashAdViewProvider {
    /** The ad server's splash list, after the app's API base url. */
    public static final String SPLASH_PATH = "/api/v1/ad/splash";
    /** How long canShowSplashAd waits for a load in progress, unless setTimeout says otherwise. */
    public static final int DEFAULT_WAIT_MILLIS = 2000;

    /**
     * Created once per process on the first getInstance; the double check under the class lock
     * keeps two threads from making two, and every setter configures this one object.
     */
    private static volatile SplashManagerImpl instance;

    private SplashApi api;
    private AdFilter adFilter;
    private Renderer renderer;
    private RequestOptions drawableProvider;
    private SplashViewCallback viewCallback;
    private String cacheDir;
    private boolean cacheEnabled;
    private boolean preload;
    /**
     * Maximum age of a kept picture in milliseconds, set through setTimeoutMillis; 0 or less keeps
     * pictures whatever their age.
     */
    private long expireMillis;
    /**
     * How long canShowSplashAd blocks for a running load, set through setTimeout.
     */
    private int waitMillis = DEFAULT_WAIT_MILLIS;
    private int retryCount;
    private int adSource;
    private int styleRes;
    private int textRes;
    private int showMode;
    private int clickMode;
    private int bannerHeight;
    private boolean bannerShown;
    private int height;
    private int priority;

    /**
     * Replaced as a whole by the loader thread and never changed in place, so readers walk a
     * stable list; empty before any load and after a failed one.
     */
    private volatile List<SplashAdModel> ads = Collections.emptyList();
    /**
     * Null until the first load; count 1 while a load runs, 0 once it has finished, failed or not.
     */
    private volatile CountDownLatch loading;
    /** The list's ads as the selector and the video pager see them, by ad id. */
    private final Map<Long, com.ss.android.ad.splash.core.share.SplashAd> shareAds = new ConcurrentHashMap<>();
    /**
     * Set only while a video ad is on screen, so stopDisplay can release its players.
     */
    private SplashVideoPagerAdapter videoAdapter;

    /**
     * The ad and view on screen; both null when nothing shows, which endDisplay and onShow check.
     */
    private SplashAd current;
    private View currentView;
    /**
     * One shared instance, so removeCallbacks can cancel the exact timer that getSplashAdView or
     * onShow posted.
     */
    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            endDisplay("play_over");
        }
    };

    public static SplashManagerImpl getInstance() {
        if (instance == null) {
            synchronized (SplashManagerImpl.class) {
                if (instance == null) {
                    instance = new SplashManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public SplashLoader setTimeoutMillis(long timeoutMillis) {
        expireMillis = timeoutMillis;
        return this;
    }

    @Override
    public SplashLoader setAdListener(AdFilter listener) {
        adFilter = listener;
        return this;
    }

    @Override
    public SplashLoader setRenderer(Renderer callback) {
        renderer = callback;
        return this;
    }

    @Override
    public SplashLoader setApi(SplashApi listener) {
        api = listener;
        return this;
    }

    /**
     * key: the folder the ads' pictures are kept in; value: whether to keep them there.
     */
    @Override
    public SplashLoader setParam(String key, boolean value) {
        // A false value clears the folder, so pictureDir uses the app cache's splash folder even
        // while setCache is on.
        cacheDir = value ? key : null;
        return this;
    }

    @Override
    public SplashLoader setCache(boolean enabled) {
        cacheEnabled = enabled;
        return this;
    }

    /**
     * Enabling starts loading the ad list at once, so that the start that follows can show an ad.
     */
    @Override
    public SplashLoader setPreload(boolean enabled) {
        preload = enabled;
        if (enabled) {
            // load returns at once when no API is set, so setApi must come before enabling
            // preload.
            load();
        }
        return this;
    }

    @Override
    public SplashAdViewProvider getResult() {
        return this;
    }

    @Override
    public boolean isLoaded() {
        // True only after a load has finished, failed loads included, since the latch is counted
        // down in any case.
        CountDownLatch latch = loading;
        return latch != null && latch.getCount() == 0;
    }

    /**
     * Waits for a load in progress (at most the wait time), then tells whether an ad not shown yet
     * is ready.
     */
    @Override
    public boolean canShowSplashAd() {
        CountDownLatch latch = loading;
        // No load was ever started, so the answer is false without waiting.
        if (latch == null) {
            return false;
        }
        try {
            // The await result is ignored; after a timeout the check below sees the previous
            // load's ads or none. For example, with the default 2000 ms, a first load taking 3 s
            // gives false.
            latch.await(waitMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared, so the caller still sees it.
            Thread.currentThread().interrupt();
        }
        return nextAd() != null;
    }

    @Override
    public List<SplashAdModel> getAdList() {
        // A copy, so callers can't change the list that nextAd walks.
        return new ArrayList<>(ads);
    }

    /**
     * Loads the ad list on the SDK's executor; each ad whose picture can be had is kept.
     */
    public synchronized void load() {
        // The check runs under the lock so two callers can't start two loads; a finished latch
        // (count 0) allows a new one.
        if (api == null || (loading != null && loading.getCount() > 0)) {
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        loading = latch;
        SplashCore.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Assigned only after fetchAds returns, so readers see either the old list or
                    // the complete new one.
                    ads = fetchAds();
                } catch (Exception e) {
                    // Any failure, such as a kept list that is not valid JSON, leaves no ads
                    // rather than the previous ones.
                    ads = Collections.emptyList();
                } finally {
                    // Counted down in finally, so waiters in canShowSplashAd are released even
                    // when fetching throws.
                    latch.countDown();
                }
            }
        });
    }

    /**
     * The ad server's list (kept, for a start that can't reach the server) goes to the repository
     * that the selector picks from; its flags and listed ad ids go to the controller.
     */
    private List<SplashAdModel> fetchAds() throws Exception {
        SplashResponse response = null;
        try {
            // A failed request is only logged; the null response then takes the kept-list branch.
            response = api.loadResponse(SPLASH_PATH, "preload");
        } catch (Exception e) {
            AdLogger.warn("SplashAdSdk", "splash list not loaded: " + e);
        }
        List<SplashAdModel> result = new ArrayList<>();
        JSONArray list = null;
        int flags = 0;
        List<Long> adIds = new ArrayList<>();
        // Only a successful response with JSON counts; its splash_list overwrites the kept copy,
        // while flags and ad_ids stay 0 and empty when data is missing.
        if (response != null && response.isSuccess() && response.getJson() != null) {
            JSONObject data = response.getJson().optJSONObject("data");
            list = data != null ? data.optJSONArray("splash_list") : null;
            if (data != null) {
                flags = data.optInt("flags");
                JSONArray ids = data.optJSONArray("ad_ids");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    adIds.add(ids.optLong(i));
                }
            }
            if (list != null) {
                CacheStore.getInstance().putSplashAdList(list.toString()).apply();
            }
        } else {
            // With no usable answer the last kept list is read, and the controller gets flags 0
            // and no ad ids.
            String kept = CacheStore.getInstance().getSplashAdList();
            list = kept != null ? new JSONArray(kept) : null;
        }
        if (list == null) {
            // Returning here leaves the repository and the controller holding the previous load's
            // data.
            return result;
        }
        List<com.ss.android.ad.splash.core.share.SplashAd> selectable = new ArrayList<>();
        List<SplashAdInfo> infos = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            SplashAdModel model = item != null ? readAd(item) : null;
            if (model == null) {
                continue;
            }
            result.add(model);
            // readAd has just stored the shared record under this id, so the lookup finds it
            // whenever the model is not null.
            com.ss.android.ad.splash.core.share.SplashAd ad = shareAds.get(model.ad.id);
            JSONArray playable = item.optJSONArray("playable_ads");
            for (int j = 0; playable != null && j < playable.length(); j++) {
                JSONObject playableItem = playable.optJSONObject(j);
                SplashAdModel playableModel = playableItem != null ? readAd(playableItem) : null;
                // A playable ad joins the loaded models and its parent's playable list, but not
                // the selectable list itself.
                if (playableModel != null) {
                    result.add(playableModel);
                    ad.getPlayableAds().add(shareAds.get(playableModel.ad.id));
                }
            }
            selectable.add(ad);
            infos.add(new SplashAdInfo(model.ad.id, model.ad.label));
        }
        // Set after the loop, so the selector never sees a half-built list.
        SplashAdRepository.getInstance().setSplashAdList(selectable);
        SplashAdController.getInstance().updateData(new SplashAdData(flags, adIds, infos));
        return result;
    }

    private SplashAdModel readAd(JSONObject item) {
        long id = item.optLong("id");
        String imageUrl = item.optString("image_url");
        String openUrl = item.optString("open_url");
        // The id is appended to the folder directly, e.g. folder .../splash/ and id 42 give
        // .../splash/42, so a folder set through setParam needs its trailing separator.
        String path = pictureDir() + id;
        File file = new File(path);
        // A kept picture older than the expiry time is fetched again.
        if (file.exists() && expireMillis > 0 && System.currentTimeMillis() - file.lastModified() > expireMillis) {
            file.delete();
        }
        MaterialInfo material = new MaterialInfo(imageUrl, path);
        SplashAd ad = new SplashAd.SplashAdBuilder()
                .setId(id)
                .setLabel(item.optString("label"))
                .setUrl(imageUrl)
                .setClickable(!StringUtils2.isEmpty(openUrl))
                .setPriority(item.optInt("image_type"))
                .setMaterial(material)
                .setTemplate(new TemplateInfo(item.optString("skip_text")))
                .setAction(new ClickAction(StringUtils2.isEmpty(openUrl) ? 0 : 1))
                .build();
        // A missing display_time_ms gives 3000 ms, the delay of the end timer.
        ad.setDuration(item.optLong("display_time_ms", 3000));
        List<SplashAd.UrlEntry> entries = new ArrayList<>();
        if (!StringUtils2.isEmpty(openUrl)) {
            entries.add(new SplashAd.UrlEntry(openUrl, item.optInt("open_url_type")));
        }
        ad.setTrackers(entries);
        List<String> trackUrls = new ArrayList<>();
        JSONArray track = item.optJSONArray("track_url_list");
        for (int i = 0; track != null && i < track.length(); i++) {
            trackUrls.add(track.optString(i));
        }
        // Rejected before anything is stored, so an invalid entry leaves no shared record and no
        // file entry.
        if (!ad.isValid() || StringUtils2.isEmpty(imageUrl)) {
            return null;
        }
        // display_start, display_end: the time the ad may show in, in seconds; open when not given.
        long start = item.has("display_start") ? item.optLong("display_start") * 1000 : 0L;
        // Seconds become milliseconds, e.g. display_end 100 gives 100000; without it the end is
        // Long.MAX_VALUE.
        long end = item.has("display_end") ? item.optLong("display_end") * 1000 : Long.MAX_VALUE;
        // The shared record and the file entry are stored before checkAd, so they exist even for
        // an ad whose picture turns out not to be ready.
        shareAds.put(id, new com.ss.android.ad.splash.core.share.SplashAd(id, item.optInt("splash_type"), start, end,
                material, item.optInt("play_mode"), readVideo(item.optJSONObject("video"), id),
                readVideo(item.optJSONObject("secondary_video"), id)));
        AdPreloadCache.getInstance().putFile(id, path);
        AdInfo info = new AdInfo.AdInfoBuilder().setAdId(id).setAdKey(ad.label).setShowType(ad.priority)
                .setMaterial(material).setSkippable(true).build();
        // The app's checkAd decides whether the picture at path is ready; only then is a model
        // returned, and an ad that is not ready is logged as download_image_failed.
        boolean ready = api.checkAd(imageUrl, path, info);
        logEvent(ready ? "download_image_succeed" : "download_image_failed", ad);
        return ready ? new SplashAdModel(ad, trackUrls) : null;
    }

    private SplashAdInfo2 readVideo(JSONObject video, long adId) {
        if (video == null) {
            return null;
        }
        String videoId = video.optString("video_id");
        // Video files sit beside the picture, e.g. ad 42 and video v1 give .../splash/42_v1.
        return new SplashAdInfo2(videoId, video.optString("url"), pictureDir() + adId + "_" + videoId);
    }

    private String pictureDir() {
        // The folder from setParam counts only while setCache is on; otherwise the splash
        // subfolder of the app's cache is used, ending in a separator.
        String dir = cacheEnabled && cacheDir != null ? cacheDir
                : new File(SplashCore.getContext().getCacheDir(), "splash").getAbsolutePath() + "/";
        // Called on each use; mkdirs does nothing for a folder that already exists.
        new File(dir).mkdirs();
        return dir;
    }

    /**
     * The first ad not shown yet, with its picture kept, that the selector finds valid now; none once
     * the ad server stopped splash ads.
     */
    private SplashAd nextAd() {
        // A stop from the ad server blocks every ad, whatever the selector holds.
        if (SplashAdController.getInstance().isStopped()) {
            return null;
        }
        List<com.ss.android.ad.splash.core.share.SplashAd> valid = SplashAdSelector.getInstance().getValidAds();
        if (valid == null) {
            return null;
        }
        // The selector's order decides which ad wins; the loaded models only confirm the id, the
        // not-shown flag and that the picture file exists.
        for (com.ss.android.ad.splash.core.share.SplashAd candidate : valid) {
            for (SplashAdModel model : ads) {
                if (model.ad.id == candidate.getId() && !model.ad.shown && new File(model.ad.material.path).exists()) {
                    return model.ad;
                }
            }
        }
        return null;
    }

    @Override
    public void setSplashViewCallback(SplashViewCallback callback) {
        viewCallback = callback;
    }

    /**
     * The view of the next ad: its picture, the "Ad" label, the skip button and, when the banner is
     * on, the app's bar. Null when no ad is ready.
     */
    @Override
    public ViewGroup getSplashAdView(Context context) {
        final SplashAd ad = nextAd();
        if (ad == null) {
            return null;
        }
        // Every child view is built with the style's context when setStyleResource gave one.
        Context themed = styleRes != 0 ? new android.view.ContextThemeWrapper(context, styleRes) : context;
        final FrameLayout root = new FrameLayout(themed);
        ImageView image = new ImageView(themed);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (renderer != null) {
            // Without a renderer the image stays empty and only the timer ends the ad.
            renderer.displayImage(image, ad.material.path, ad.priority, new ImageLoader() {
                @Override
                public void onPlayEnd() {
                    endDisplay("play_over");
                }

                @Override
                public void onLoadFailed() {
                    // A picture that can't be shown ends the ad at once as play_break.
                    endDisplay("play_break");
                }
            });
        }
        com.ss.android.ad.splash.core.share.SplashAd videoAd = shareAds.get(ad.id);
        if (videoAd != null && videoAd.getPrimaryVideoInfo() != null) {
            // A video ad plays on its pager's page 1 over its picture, which stays as the cover.
            LockableViewPager pager = new LockableViewPager(themed);
            pager.setId(View.generateViewId());
            pager.setEnableScroll(false);
            videoAdapter = new SplashVideoPagerAdapter(themed, videoAd);
            pager.setAdapter(videoAdapter);
            // Page 1 with scrolling locked, so the user can't swipe to page 0.
            pager.setCurrentItem(1, false);
            root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Taps count only for an ad with an open url and a nonzero click mode; the default 0
        // leaves the picture untappable.
        if (ad.clickable && clickMode != 0) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before stopDisplay clears it, so the callback gets the view that was
                    // shown; a tap ends the ad without logging an event.
                    View shown = currentView;
                    stopDisplay();
                    if (viewCallback != null && shown != null) {
                        viewCallback.onViewClick(shown, ad);
                    }
                }
            });
        }
        TextView skip = new TextView(themed);
        skip.setId(android.R.id.button1);
        String skipText = ad.template != null ? ad.template.skipText : null;
        skip.setText(StringUtils2.isEmpty(skipText) ? "Skip" : skipText);
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x99000000);
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkip();
            }
        });
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        if (textRes != 0) {
            TextView label = new TextView(themed);
            label.setText(textRes);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0x99000000);
            label.setPadding(12, 4, 12, 4);
            root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        // The bar uses the drawable for network type 0 and the height from setBannerOptions.
        if (bannerShown && drawableProvider != null) {
            ImageView bar = new ImageView(themed);
            bar.setImageResource(drawableProvider.getDrawableRes(0));
            root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    bannerHeight, Gravity.BOTTOM));
        }
        // Marked shown before returning, so nextAd won't pick this ad again while these models
        // stay loaded.
        ad.setShown(true);
        current = ad;
        currentView = root;
        logEvent("show", ad);
        // The end timer runs on the root view; e.g. a 3000 ms ad ends as play_over 3 s later
        // unless it is skipped, tapped or restarted by onShow.
        root.postDelayed(endRunnable, ad.duration);
        return root;
    }

    /**
     * Ends the ad on screen: the event (play_over, skip, play_break), then the view callback.
     */
    private void endDisplay(String label) {
        SplashAd ad = current;
        View view = currentView;
        // With nothing on screen, a late renderer callback or a second skip does nothing.
        if (ad == null || view == null) {
            return;
        }
        // State is cleared before the event and the callback, so a callback that asks for a new
        // view or calls onSkip finds nothing on screen.
        stopDisplay();
        logEvent(label, ad);
        if (viewCallback != null) {
            viewCallback.onViewShown(view);
        }
    }

    private void stopDisplay() {
        if (currentView != null) {
            // Cancels the pending end timer so a stopped ad doesn't later log play_over.
            currentView.removeCallbacks(endRunnable);
        }
        current = null;
        currentView = null;
        if (videoAdapter != null) {
            // Players are released whenever the ad leaves the screen, whatever the cause.
            videoAdapter.releaseVideos();
            videoAdapter = null;
        }
    }

    /**
     * Sends an ad's event to the app's listener.
     */
    public void logEvent(String label, SplashAd ad) {
        // Without a listener no event is built at all.
        if (adFilter == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("ad_label", ad.label);
            // A failing put is ignored; the event goes out with whatever extra holds.
            extra.put("ad_source", adSource);
        } catch (Exception ignored) {
        }
        // Each event reaches the listener twice, once as separate fields with group id 0 and once
        // as an EventInfo.
        adFilter.onLogEvent("splash_ad", label, ad.id, 0, extra);
        adFilter.onLogEventInfo(new EventInfo("splash_ad", label, ad.id, extra));
    }

    /**
     * The ad on screen goes on for the rest of its time (after a pause).
     */
    @Override
    public void onShow() {
        if (currentView != null && current != null) {
            currentView.removeCallbacks(endRunnable);
            // The timer restarts with the full duration from this call, e.g. 3000 ms more for a
            // 3000 ms ad.
            currentView.postDelayed(endRunnable, current.duration);
        }
    }

    @Override
    public void onSkip() {
        endDisplay("skip");
    }

    @Override
    public void onFinish() {
        // Clears the screen state without an event or the view callback, unlike onSkip.
        stopDisplay();
    }

    @Override
    public SplashOptions setTimeout(int timeoutMillis) {
        // Used by canShowSplashAd as its wait; 0 makes it return without waiting.
        waitMillis = timeoutMillis;
        return this;
    }

    @Override
    public SplashOptions setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public SplashOptions setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public SplashOptions setPreload(boolean enabled, int threshold) {
        // Delegates to the one-argument form, so enabling starts a load at once.
        setPreload(enabled);
        return this;
    }

    @Override
    public SplashOptions setRetries(int retries) {
        retryCount = retries;
        return this;
    }

    @Override
    public SplashOptions setRequestOptions(RequestOptions options) {
        // Sets the same field as setDrawableProvider; whichever is called last wins.
        drawableProvider = options;
        return this;
    }

    @Override
    public SplashOptions setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    @Override
    public SplashOptions setAdSource(int source) {
        // Sent as ad_source in every event's extra.
        adSource = source;
        return this;
    }

    @Override
    public SplashOptions setDrawableProvider(RequestOptions provider) {
        drawableProvider = provider;
        return this;
    }

    @Override
    public SplashOptions setStyleResource(int styleRes) {
        this.styleRes = styleRes;
        return this;
    }

    @Override
    public SplashOptions setShowMode(int mode) {
        showMode = mode;
        return this;
    }

    @Override
    public SplashOptions setClickMode(int mode) {
        clickMode = mode;
        return this;
    }

    @Override
    public SplashOptions setBannerOptions(boolean shown, int height) {
        bannerShown = shown;
        // The height is in pixels, used as the bar's layout height.
        bannerHeight = height;
        return this;
    }

    @Override
    public SplashOptions setTextResource(int textRes) {
        // A nonzero string resource adds the top-start label; 0 leaves it out.
        this.textRes = textRes;
        return this;
    }
}
