/*
 * Central settings singleton for the app. It loads and saves many preference values in the
 * "app_setting" file, applies server settings snapshots to its own fields and to a long list of
 * other services, and uploads a small set of user settings back. A snapshot comes in through the
 * listener registered in the constructor and flows through applySettingsSnapshot and
 * processAccountState into applyFontSizeConfig and applyRemoteSettings. A true result there leads
 * to onLogout and to a main-looper message that notifies every AppStateListener. Activity
 * callbacks count active sessions, mark settingsDirty and schedule the daily upload and a settings
 * refresh on the network thread. The class also relays article actions to ArticleDbManager, keeps
 * an in-memory article cache that server commands update, and builds user agent strings for HTTP
 * clients and web views; init must run after construction to set up the host, the listeners and
 * the event sender.
 */
package com.ss.android.application.app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.Toast;

import com.bytedance.common.utility.Logger;
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.business.framework.legacy.service.applog.ConfigBundle;
import com.bytedance.i18n.business.framework.legacy.service.common.ConfigService;
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.network.ArticleHosts;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.ApiRequester;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientConfig;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientListener;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientRegistry;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkSettingsService;
import com.bytedance.i18n.business.framework.legacy.service.shortcut.ShortcutProvider;
import com.bytedance.i18n.business.framework.legacy.service.challenge.ApiThreadFactory;
import com.bytedance.i18n.business.framework.state.config.FeedConfig;
import com.bytedance.i18n.business.framework.state.PublishConfig;
import com.bytedance.i18n.business.framework.state.TargetLifecycle;
import com.bytedance.i18n.business.framework.notify.service.PrefsManager;
import com.bytedance.i18n.business.framework.storage.prefs.SyncConstants;
import com.bytedance.i18n.business.framework.storage.prefs.config.AppConfigApplier;
import com.bytedance.i18n.business.guide.service.GuideManager;
import com.bytedance.i18n.business.guide.service.GuideManagerFactory;
import com.bytedance.i18n.business.guide.service.PopupGuideService;
import com.bytedance.i18n.business.guide.service.UgcGuideService;
import com.bytedance.i18n.business.topic.general.service.detailsettings.TopicCallbackRegistry;
import com.bytedance.i18n.business.trends.service.TrendsEventReceiver;
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService;
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings;
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettingsData;
import com.bytedance.i18n.router.RouterHelper;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.settings.core.listener.OnSettingsChangeListener;
import com.bytedance.i18n.settings.core.listener.SettingsHolder;
import com.bytedance.i18n.settings.model.SettingsSnapshot;
import com.bytedance.news.common.settings.SettingsUpdater;
import com.ss.android.application.app.batchaction.BatchAction;
import com.ss.android.application.app.batchaction.BatchActionService;
import com.ss.android.application.app.core.prefs.PrefsHelper;
import com.ss.android.application.app.core.service.AppStateListener;
import com.ss.android.application.app.core.service.ArticleDispatcher;
import com.ss.android.application.app.core.service.ExtraSettingsStore;
import com.ss.android.application.app.feedback.FeedbackManager;
import com.ss.android.application.app.mine.MineEvent;
import com.ss.android.application.app.settings.LoginPlatformConfig;
import com.ss.android.application.app.platform.PlatformSettings;
import com.ss.android.application.app.schema.AdsAppBaseActivity;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.detail.ArticleDetailInfo;
import com.ss.android.application.article.report.ArticleReportEvent;
import com.ss.android.application.article.share.base.ShareConfigHolder;
import com.ss.android.application.social.account.business.model.LoginInfo;
import com.ss.android.application.social.account.business.view.AuthResultListener;
import com.ss.android.application.video.VideoConfigFactory;
import com.ss.android.article.ugc.depend.UgcDependencies;
import com.ss.android.buzz.NearbySpModel;
import com.ss.android.buzz.BuzzNearbySpModel;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.FollowGuideModel;
import com.ss.android.buzz.feed.FeedSpModel;
import com.ss.android.buzz.polaris.model.PolarisConfigBundle;
import com.ss.android.buzz.polaris.service.PolarisService;
import com.ss.android.buzz.router.BuzzRouter;
import com.ss.android.buzz.setting.FeedLayoutConfig;
import com.ss.android.buzz.setting.SettingsApplyService;
import com.ss.android.buzz.setting.SettingsStorage;
import com.ss.android.buzz.settings.UgcTopicSpModel;
import com.ss.android.buzz.share.settings.ShareSettings;
import com.ss.android.buzz.share.model.ShareTestSettings;
import com.ss.android.buzz.sharing.ShareConfigCenter;
import com.ss.android.buzz.shareconfig.ShareStateListener;
import com.ss.android.buzz.ug.UgStatusSource;
import com.ss.android.common.util.EventsSender;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.detailaction.DetailAction;
import com.ss.android.framework.handler.CallbackHandler;
import com.ss.android.framework.image.statictics.GlideEventMonitor;
import com.ss.android.framework.setting.LocalSettingManager;
import com.ss.android.framework.setting.SettingsSaver;
import com.ss.android.common.applog.AppLog;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.framework.statistic.asyncevent.StatisticNode;
import com.ss.android.framework.storage.SpModel;
import com.ss.android.gecko.GeckoPathResolver;
import com.ss.android.gecko.setting.GeckoClientSettings;
import com.ss.android.gecko.setting.GeckoSettingsData;
import com.ss.android.network.api.AbsApiThread;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.network.utils.RequestConfig;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.GsonProvider;
import com.ss.android.utils.app.AppInfoUtils;
import com.ss.android.utils.app.AppIntentFactory;
import com.ss.android.utils.kit.IdCache;
import com.ss.android.utils.kit.collection.ListenerList;
import com.ss.android.utils.kit.collection.ObjectCache;
import com.ss.android.utils.kit.string.StringUtils;
import com.ss.android.utils.sp.SharedPrefsUtils;

import id.co.quavinia.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves four roles. As NetClientListener it passes URL builders through unchanged. As
 * AuthResultListener it handles login results in onAuthResult. It is the callback of its own
 * main-looper handler. It is also the SettingsSaver that the constructor hands to
 * LocalSettingManager, which gives it the loadSettings and saveSettings pair.
 */
public class AppSettingsManager implements NetClientListener, AuthResultListener, CallbackHandler.Callback, SettingsSaver {
    /**
     * cacheSize4g and cacheSizeWifi are filled only by parseCacheSizeConfig from
     * videoCacheBitrateConfig. They stay 0 while that config is empty and fall back to 3000 and
     * 5000 when it is not valid JSON.
     */
    public long cacheSize4g;
    public long cacheSizeWifi;
    /**
     * Built lazily by getGuideManager through GuideManagerFactory on first use; the constructor
     * leaves it null.
     */
    public GuideManager guideManager;
    // Whether a push may show its pop-up window (the server's enable_lock_screen).
    public volatile boolean lockScreenPushEnabled = true;
    public int videoCacheMaxSize;
    /**
     * Assigned once inside getInstance under the class lock. It is volatile so the unlocked first
     * null check there sees a fully constructed object.
     */
    public static volatile AppSettingsManager instance = null;
    public String shareTemplates;
    public String feedActions;
    /**
     * Created on the main looper with this object as its callback, so every message sent through
     * it (sendMessage, requestUserInfoRefresh, the snapshot notifications) is handled in
     * handleMessage on the main thread.
     */
    public CallbackHandler handler;
    /**
     * Set by onActivityStart. onActivityVisible counts a new session only when more than 180000 ms
     * (3 minutes) have passed since this value.
     */
    public volatile long lastActiveTime;
    /**
     * Session counters that onActivityVisible bumps and saveSettings persists under
     * app_active_count and current_version_active_count.
     */
    public long currentVersionActiveCount;
    public String searchButtonVersion;
    /**
     * Built on demand from feedActions by getStatisticSender. applyRemoteSettings sets it back to
     * null when feed_actions changes, so the next call parses the new text.
     */
    public StatisticNode feedActionSender;
    /**
     * Guarded by this object's monitor: addListener, removeListener and notifyAppStateListeners
     * are all synchronized on it.
     */
    public ListenerList<AppStateListener> listeners;
    public String reportUserProfile;
    public long registerTime;
    public boolean enableLikeAnim;
    public boolean videoCacheSwitch;
    public boolean immersiveVideoCacheSwitch;
    public boolean video4gImmersiveCacheSwitch;
    public int videoCacheMaxSize4g;
    public String videoCacheBitrateConfig;
    public int videoTimeExpires;
    public int leechErrorProbability;
    public String sourceTag;
    public long unusedLong;
    public String reportCommentOptions;
    public long syncAdapterInterval;
    public boolean videoRenderViewType;
    public long updateBadgeInterval;
    public final Context appContext;
    public int mediaPlayerType;
    public int videoAutoplayDefault;
    public int videoAutoplayUser;
    public int fontSize;
    public boolean useAsyncMediaPlayer;
    public String articleHostList;
    /**
     * Holds the id of the last logged-in user this object saw, or -1 while logged out.
     * checkUserChanged compares the current login against it to detect a user switch, and
     * initNetwork seeds it.
     */
    public long lastFeedbackCheck;
    public int maxGuideCount;
    public FeedConfig feedConfig;
    /**
     * Articles keyed by Article.getCacheKey. Message 21 merges fresh data into an entry,
     * dispatchArticleUpdate removes entries or uses them to decide whether to notify, and
     * clearCaches empties the map.
     */
    public ObjectCache<String, Article> articleCache;
    public HashMap<String, Object> tempCache;
    public long appActiveCount;
    /**
     * The three report lists are set to null by applyRemoteSettings whenever their matching option
     * text changes, so no list built from the old text stays around.
     */
    public List<ArticleReportEvent> reportDetailList;
    public List<ArticleReportEvent> reportCommentList;
    public String reportOptions;
    public List<ArticleReportEvent> reportUserProfileList;
    public String eventSenderHost;
    /**
     * Time in ms at which eventSenderHost was last set. getEventSenderHost clears both fields once
     * more than 172800000 ms (48 hours) have passed since then.
     */
    public long eventSenderHostTime;
    public WeakReference<Activity> currentActivityRef;
    public String commentLoginLabel;
    /**
     * Request body for uploadUserSettings. It is replaced with an empty object at the start of
     * each upload and filled by flushUserSettings through putSettingField.
     */
    public JSONObject settingsJson;
    public int lastVersionCode;
    /**
     * True while an upload thread started by uploadUserSettings is running. The 10005 and 10006
     * branches of handleMessage reset it, and uploadUserSettings refuses to start another upload
     * while it is set.
     */
    public boolean settingsSyncing;
    public long lastFeedbackTime;
    public boolean videoCache4gSwitch;
    /**
     * Persisted as a serialized string under notify_message_ids. It is restored in loadSettings
     * and written back in saveSettings.
     */
    public IdCache messageIdCache;
    public long serverTimeDiff;
    public boolean showVideoVolumeIcon;
    /**
     * Latched by the first init call, so the network and event sender setup runs once. Later init
     * calls only repeat checkVersionUpgrade.
     */
    public boolean settingsPending;
    /**
     * Set by onActivityVisible after a gap of more than 3 minutes and by setEventSenderHost. The
     * task posted by onActivityStart sees it and runs onLogout to persist state. onLogout clears
     * it as well.
     */
    public boolean settingsDirty;
    /**
     * Keys waiting to be sent by the next upload; only "apn_notify" is ever added, by
     * markApnNotify. uploadUserSettings clears the set right after flushUserSettings has read it.
     */
    public final Set<String> pendingApnKeys;
    public String apiHost;
    /**
     * refreshHttpConfig pushes the user agent only while this is not 0. The constructor starts it
     * at -1.
     */
    public int webViewFlag;
    public boolean pushPopupEnabled;
    public long uploadGcmTokenInterval;
    public boolean fetchFirebaseDynamicLink;
    public String interceptUrls;
    /**
     * Parsed entries of interceptUrls, used for the prefix matching in isInterceptUrl. The list is
     * rebuilt whenever interceptUrls is reloaded or replaced.
     */
    public List<String> interceptUrlList;
    public boolean enableAsyncLoad;
    /**
     * isInternalLink reports a detail or main link as internal only while this is false.
     */
    public boolean activityVisible;
    /**
     * Kept in a field because the same lambda instance is registered with SettingsHolder in the
     * constructor. It forwards each snapshot to applySettingsSnapshot.
     */
    public OnSettingsChangeListener settingsListener;
    /**
     * The LocalSettingManager singleton. The constructor registers this object with it, and
     * applySettingsToNetwork, onLogout and setEventSenderHost all go through it.
     */
    public final LocalSettingManager settingsHolder;

    public boolean isPushPopupEnabled() {
        return this.pushPopupEnabled;
    }

    public FeedConfig getFeedConfig() {
        return this.feedConfig;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public boolean isVideoCacheSwitch() {
        return this.videoCacheSwitch;
    }

    public boolean isImmersiveVideoCacheSwitch() {
        return this.immersiveVideoCacheSwitch;
    }

    public boolean is4gImmersiveVideoCacheSwitch() {
        return this.video4gImmersiveCacheSwitch;
    }

    public int getVideoCacheMaxSize() {
        return this.videoCacheMaxSize;
    }

    public int getVideoCacheMaxSize4g() {
        return this.videoCacheMaxSize4g;
    }

    public boolean is4gVideoCacheSwitch() {
        return this.videoCache4gSwitch;
    }

    public int getMediaPlayerType() {
        return this.mediaPlayerType;
    }

    public long getSyncAdapterInterval() {
        return this.syncAdapterInterval;
    }

    public boolean isUseAsyncMediaPlayer() {
        return this.useAsyncMediaPlayer;
    }

    public long getServerTimeDiff() {
        return this.serverTimeDiff;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public long getUploadGcmTokenInterval() {
        return this.uploadGcmTokenInterval;
    }

    public long getAppActiveCount() {
        return this.appActiveCount;
    }

    public long getCurrentVersionActiveCount() {
        return this.currentVersionActiveCount;
    }

    public boolean isFetchFirebaseDynamicLink() {
        return this.fetchFirebaseDynamicLink;
    }

    public int getLastVersionCode() {
        return this.lastVersionCode;
    }

    public String getShareTemplates() {
        return this.shareTemplates;
    }

    public long getLastFeedbackTime() {
        return this.lastFeedbackTime;
    }

    /**
     * Writes the fields that loadSettings reads back into the given editor and commits at the end.
     * Along the way, PrefsManager, ExtraSettingsStore, PublishConfig and TargetLifecycle are asked
     * to store their own state.
     */
    @Override
    public void saveSettings(SharedPreferences.Editor prefsEditor) {
        // For the PrefsHelper.put overloads, the last argument is a per-key default. The shown
        // code does not say how it is used; here "" goes with intercept_urls.
        PrefsHelper.put(prefsEditor, "intercept_urls", this.interceptUrls, "");
        ServiceFactory.get(PrefsManager.class).applyEditor(prefsEditor);
        // Stores the running version rather than lastVersionCode. Once this save has happened, a
        // later loadSettings reads back the current code, so isFirstRun turns false and
        // checkVersionUpgrade no longer resets PublishConfig and UgStatusSource.
        prefsEditor.putInt("last_version_code", GlobalState.versionCode);
        prefsEditor.putString("share_templates", this.shareTemplates);
        PrefsHelper.put(prefsEditor, "report_options", this.reportOptions, null);
        PrefsHelper.put(prefsEditor, "report_comment_options", this.reportCommentOptions, null);
        PrefsHelper.put(prefsEditor, "report_user_profile", this.reportUserProfile, null);
        prefsEditor.putString("feed_actions", this.feedActions);
        // Counterpart of messageIdCache.restore in loadSettings, which reads the same
        // notify_message_ids key.
        prefsEditor.putString("notify_message_ids", this.messageIdCache.serialize());
        prefsEditor.putLong("app_active_count", this.appActiveCount);
        prefsEditor.putLong("current_version_active_count", this.currentVersionActiveCount);
        prefsEditor.putLong("app_register_time", this.registerTime);
        prefsEditor.putInt("font_size_pref", this.fontSize);
        PrefsHelper.put(prefsEditor, "article_host_list", this.articleHostList, "");
        // 86400 is also the floor that applyRemoteSettings enforces for this interval, and the
        // default that loadSettings uses for it.
        PrefsHelper.put(prefsEditor, "upload_gcm_token_interval", this.uploadGcmTokenInterval, 86400L);
        PrefsHelper.put(prefsEditor, "fetch_firebase_dynamic_link", this.fetchFirebaseDynamicLink, true);
        prefsEditor.putString("comment_login_label", this.commentLoginLabel);
        PrefsHelper.put(prefsEditor, "push_popup_enabled", this.pushPopupEnabled, true);
        PrefsHelper.put(prefsEditor, "video_autoplay_user_pref", this.videoAutoplayUser, -1);
        PrefsHelper.put(prefsEditor, "video_autoplay_default_pref", this.videoAutoplayDefault, 2);
        PrefsHelper.put(prefsEditor, "video_cache_switch", this.videoCacheSwitch, true);
        PrefsHelper.put(prefsEditor, "immersive_video_cache_switch", this.immersiveVideoCacheSwitch, true);
        PrefsHelper.put(prefsEditor, "4g_immersive_video_cache_switch", this.video4gImmersiveCacheSwitch, true);
        prefsEditor.putInt("video_cache_max_size", this.videoCacheMaxSize);
        PrefsHelper.put(prefsEditor, "search_button_version", this.searchButtonVersion, getDefaultSearchVersion());
        prefsEditor.putLong("key_server_time_diff", this.serverTimeDiff);
        ServiceFactory.get(ExtraSettingsStore.class).save(this.appContext);
        PrefsHelper.put(prefsEditor, "update_metab_badge_interval_forsp", this.updateBadgeInterval, 1800L);
        PrefsHelper.put(prefsEditor, "video_render_view_type", this.videoRenderViewType, false);
        PrefsHelper.put(prefsEditor, "use_async_mediaplayer", this.useAsyncMediaPlayer, true);
        PrefsHelper.put(prefsEditor, "max_guide_count", this.maxGuideCount, 1);
        PrefsHelper.put(prefsEditor, "upload_leech_error_detail_probability", this.leechErrorProbability, 10);
        PrefsHelper.put(prefsEditor, "video_time_expires", this.videoTimeExpires, 3600);
        PrefsHelper.put(prefsEditor, "use_mediaplayer_type", this.mediaPlayerType, 2);
        PrefsHelper.put(prefsEditor, "show_video_volumn_icon", this.showVideoVolumeIcon, true);
        PrefsHelper.put(prefsEditor, "4g_video_cache_switch", this.videoCache4gSwitch, false);
        PrefsHelper.put(prefsEditor, "sync_adapter_interval", this.syncAdapterInterval, SyncConstants.DEFAULT_INTERVAL);
        PrefsHelper.put(prefsEditor, "enable_430_like_anim", this.enableLikeAnim, true);
        // The double-tap values live in the DoubleTapTipConfig singleton rather than in this
        // class. They are saved here, read back in loadSettings, and updated by
        // applyRemoteSettings.
        prefsEditor.putBoolean("enable_double_tap_like", DoubleTapTipConfig.getInstance().enabled);
        prefsEditor.putInt("double_tap_tip_max_show_times", DoubleTapTipConfig.getInstance().maxShowTimes);
        prefsEditor.putInt("double_tap_tip_duration", DoubleTapTipConfig.getInstance().durationMillis);
        PrefsHelper.put(prefsEditor, "video_cache_size_bitrate_config", this.videoCacheBitrateConfig, "");
        ServiceFactory.get(PublishConfig.class).flush();
        ServiceFactory.get(TargetLifecycle.class).onDetachTarget();
        // The commit comes after every put above, so all of this method's values go through one
        // editor before PrefsHelper.commit is called.
        PrefsHelper.commit(prefsEditor);
    }

    /**
     * Records the start time right away. The settingsDirty check itself is posted to the network
     * thread handler, so onLogout's saving runs there rather than on the caller's thread.
     */
    public void onActivityStart(final Activity activity) {
        this.lastActiveTime = System.currentTimeMillis();
        NetworkExecutors.getThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                // Persists state through onLogout only when something marked it dirty since the
                // last save, for example a new session counted in onActivityVisible. The flag is
                // then cleared so the next start skips the work.
                if (AppSettingsManager.this.settingsDirty) {
                    AppSettingsManager.this.onLogout(activity);
                    AppSettingsManager.this.settingsDirty = false;
                }
            }
        });
    }

    /**
     * Runs its work on a NetworkExecutors thread because the user-change branch clears the article
     * database and requests a settings update.
     */
    @Override
    public void onAuthResult(boolean login, int reason, LoginInfo extra) {
        NetworkExecutors.execute(new Runnable() {
            @Override
            public void run() {
                SpipeData.instance();
                // checkUserChanged also updates the remembered user id, so one login change
                // triggers this cleanup once. A second call with the same user finds nothing
                // changed.
                if (AppSettingsManager.isUserChanged(AppSettingsManager.this)) {
                    ArticleDbManager.getInstance(AppSettingsManager.this.appContext).clearArticles();
                    AppSettingsManager.this.clearCaches();
                    FeedbackManager.getInstance().refresh(AppSettingsManager.this.appContext);
                    // A forced settings update after a user switch, whereas onActivityVisible
                    // requests one with false.
                    SettingsUpdater.requestUpdate(true);
                }
                // These two calls run on every auth result, whether or not the user actually
                // changed.
                AppLog.getInstance(AppSettingsManager.this.appContext).setUserChanged(true);
                ServiceFactory.get(AccountInfoService.class).refreshAccount("account_refresh");
            }
        });
    }

    /**
     * Fills settingsJson for uploadUserSettings. With forceAll every known key is written;
     * otherwise only keys recorded in pendingApnKeys are, and an empty set writes nothing.
     */
    public void flushUserSettings(boolean forceAll) {
        if (forceAll || !this.pendingApnKeys.isEmpty()) {
            if (forceAll || this.pendingApnKeys.contains("apn_notify")) {
                // The value comes from PrefsManager's flag at flush time, 1 for true and 0 for
                // false. markApnNotify only records that the key must be sent.
                putSettingField("apn_notify", ServiceFactory.get(PrefsManager.class).getFlag() ? 1 : 0);
            }
        }
    }

    /**
     * Adopts the server font size only when no local preference is stored. It returns true only
     * when it adopted a value, which makes processAccountState treat the snapshot as dirty.
     */
    public boolean applyFontSizeConfig(JSONObject json) {
        // getOptInt gives -1 when the key is absent, so a missing font_size never passes the 1..3
        // check below.
        int i = getOptInt(json, "font_size");
        SharedPreferences prefs = getAppSettings(this.appContext);
        boolean z = false;
        this.fontSize = prefs.getInt("font_size_pref", 0);
        // Example: the stored font_size_pref is 0 and the server sends 2, so fontSize becomes 2
        // and the method returns true. With a stored 1, the server's 2 is ignored and the result
        // is false.
        if (this.fontSize == 0 && i > 0 && i <= 3) {
            this.fontSize = i;
            z = true;
        }
        // The event is posted whenever a positive size is in effect, even when nothing changed in
        // this call.
        if (this.fontSize > 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MineEvent(1));
        }
        return z;
    }

    /**
     * Applies one server settings object in two passes. The typed AppSettings pass fans the values
     * out to services. The raw-key pass compares individual keys with the current fields and
     * returns true if any of them changed.
     */
    public boolean applyRemoteSettings(JSONObject json) {
        boolean changed;
        try {
            // Every call below gets the parsed object. An exception from any of them skips the
            // remaining typed steps, but it is caught below and the raw-key pass still runs.
            AppSettings settings = AppSettings.fromJson(json);
            ServiceFactory.get(PublishConfig.class).applyConfig(settings);
            applyEventConfig(settings);
            PlatformSettings.getInstance().apply(settings);
            ServiceFactory.get(AppConfigApplier.class).apply(settings);
            ServiceFactory.get(NetworkSettingsService.class).applySettings(settings);
            FeedbackManager.getConfig().setShowInFeedMore(settings.mIsShowFeedbackInFeedMore);
            ServiceFactory.get(SettingsStorage.class).saveConfig(new FeedLayoutConfig(settings.fastCommentConfig, settings.loginBeforeLike, settings.feedSingleMediaLayoutStrategy, settings.fastCommentGifComment));
            ServiceFactory.get(ConfigService.class).applyConfig(new ConfigBundle(settings.fbReadPermissions, settings.mAbVersion, settings.disableAppLogV1Send, settings.disableAppLogV1ConfigRequest, settings.disableAppLogV1AppLaunchSend));
            ServiceFactory.get(ShortcutProvider.class).provide(this.appContext).handleConfig(settings.shortcutsConfig);
            ServiceFactory.get(UgcGuideService.class).updateGuide(settings.ugcMeTabGuideSetting, settings.showBottomTabUgc, settings.bottomTabUgcShowGuide);
            UgcDependencies.Companion.getInst().getSettings().saveSettings(settings.mUgcSettingsConfig);
            TopicCallbackRegistry registry = ServiceFactory.get(TopicCallbackRegistry.class);
            // The topic registry may be absent from ServiceFactory, and the topic config may be
            // missing from the settings, so both are checked before registering.
            if (registry != null && settings.mTopicDetailSettingConfig != null) {
                registry.registerCallback(settings.mTopicDetailSettingConfig);
            }
            ServiceFactory.get(SettingsApplyService.class).applySettings(settings);
            // Every AppSettingsListener found by ServiceFactory.iterator receives the same parsed
            // settings, in iteration order.
            for (java.util.Iterator<AppSettingsListener> listeners = ServiceFactory.iterator(AppSettingsListener.class); listeners.hasNext(); ) {
                listeners.next().onAppSettings(settings);
            }
            ServiceFactory.get(UgStatusSource.class).updateState(settings.enableInAppUpdate, settings.inAppUpdateInstallWithoutPermission);
            ServiceFactory.get(TrendsEventReceiver.class).onEvent(settings);
            ShareConfigHolder.getInstance().applyConfig(settings);
            // A new resolver is built for each call. The same rules and settings are also pushed
            // into the GeckoClientSettings singleton just after.
            GeckoPathResolver resolver = new GeckoPathResolver();
            resolver.setInterceptRules(settings.geckoOfflineInterceptRules);
            resolver.applySettings(settings.geckoSetting);
            GeckoClientSettings.getInstance().updateOfflineRules(settings.geckoOfflineInterceptRules);
            GeckoClientSettings.getInstance().updateSettings(settings.geckoSetting);
            ServiceFactory.get(LoginPlatformConfig.class).setLoginPlatformOrder(settings.stringList);
            ServiceFactory.get(TargetLifecycle.class).onRemoveTarget(settings);
            applyUiSettings(settings);
            applyGlideSetting(settings);
            applyUgcFeedSetting(settings);
            SettingsApplier.apply(settings);
            ServiceFactory.find(BuzzRouter.class).route(settings);
            // The typed pass never marks a change on its own. The return value reflects only the
            // raw-key comparisons that follow.
            changed = false;
        } catch (Exception e) {
            ErrorReporter.report(e);
            changed = false;
        }
        // Missing gives -1 and is skipped. Otherwise the interval is raised to at least 86400.
        // Example: the server sends 3600, the field becomes 86400, and this counts as a change
        // only if the field held something else before.
        long j = getOptLong(json, "upload_gcm_token_interval");
        if (j >= 0 && Math.max(86400L, j) != this.uploadGcmTokenInterval) {
            changed = true;
            this.uploadGcmTokenInterval = Math.max(86400L, j);
        }
        // Unlike the key above, a missing key here falls back to SyncConstants.DEFAULT_INTERVAL,
        // which can count as a change.
        long syncInterval = json.optLong("sync_adapter_interval", SyncConstants.DEFAULT_INTERVAL);
        if (syncInterval != this.syncAdapterInterval) {
            changed = true;
            this.syncAdapterInterval = syncInterval;
        }
        try {
            // The array's JSON text is compared with the stored text. A missing array compares as
            // "", so it empties the list when one was set before.
            JSONArray optJSONArray = json.optJSONArray("intercept_urls");
            String urls = "";
            if (optJSONArray != null) {
                urls = optJSONArray.toString();
            }
            if (!urls.equals(this.interceptUrls)) {
                changed = true;
                // The list is cleared before it is refilled, so entries from the old array do not
                // survive next to the new ones.
                this.interceptUrlList.clear();
                this.interceptUrls = urls;
                fillStringList(optJSONArray, this.interceptUrlList);
            }
        } catch (Exception ignored) {
        }
        // From here on, each key is read with its own default, and any difference from the field
        // sets changed. Note that a missing key counts as its default here.
        boolean flag = json.optBoolean("4g_video_cache_switch", false);
        if (flag != this.videoCache4gSwitch) {
            changed = true;
            this.videoCache4gSwitch = flag;
        }
        flag = json.optBoolean("use_async_mediaplayer", true);
        if (flag != this.useAsyncMediaPlayer) {
            changed = true;
            this.useAsyncMediaPlayer = flag;
        }
        // A missing key reads as false here, while the constructor and loadSettings default it to
        // true, so a response without this key turns the icon flag off.
        flag = json.optBoolean("show_video_volumn_icon", false);
        if (flag != this.showVideoVolumeIcon) {
            changed = true;
            this.showVideoVolumeIcon = flag;
        }
        // A missing key reads as 0 here, while the constructor starts the field at 10.
        int value = json.optInt("upload_leech_error_detail_probability", 0);
        if (value != this.leechErrorProbability) {
            changed = true;
            this.leechErrorProbability = value;
        }
        value = json.optInt("video_time_expires", 3600);
        if (value != this.videoTimeExpires) {
            changed = true;
            this.videoTimeExpires = value;
        }
        // getOptString uses JSONObject.optString, which yields "" rather than null for a missing
        // key, so a missing share_templates replaces the template with "".
        String str = getOptString(json, "share_templates");
        if (str == null) {
            str = "";
        }
        if (!str.equals(this.shareTemplates)) {
            changed = true;
            this.shareTemplates = str;
        }
        // One-element array used as an out-parameter. parseStringChange and parseObjectChange
        // reset it to false on entry and set it to true only when the text differs, so it can be
        // reused for each key.
        boolean[] keyChanged = new boolean[1];
        this.reportOptions = parseStringChange(keyChanged, json, "report_options", this.reportOptions);
        if (keyChanged[0]) {
            this.reportDetailList = null;
            changed = true;
        }
        this.reportCommentOptions = parseStringChange(keyChanged, json, "report_comment_options", this.reportCommentOptions);
        if (keyChanged[0]) {
            this.reportCommentList = null;
            changed = true;
        }
        this.reportUserProfile = parseStringChange(keyChanged, json, "report_user_profile", this.reportUserProfile);
        if (keyChanged[0]) {
            this.reportUserProfileList = null;
            changed = true;
        }
        // feed_actions is read as a JSON object rather than an array. Clearing feedActionSender
        // makes getStatisticSender parse the new text on its next call.
        this.feedActions = parseObjectChange(keyChanged, json, "feed_actions", this.feedActions);
        if (keyChanged[0]) {
            this.feedActionSender = null;
            changed = true;
        }
        flag = json.optBoolean("enable_430_like_anim", true);
        if (flag != this.enableLikeAnim) {
            this.enableLikeAnim = flag;
            changed = true;
        }
        // These three values are written straight into the DoubleTapTipConfig singleton, which
        // saveSettings later persists.
        flag = json.optBoolean("enable_double_tap_like", false);
        if (flag != DoubleTapTipConfig.getInstance().enabled) {
            DoubleTapTipConfig.getInstance().enabled = flag;
            changed = true;
        }
        value = json.optInt("double_tap_tip_max_show_times", 1);
        if (value != DoubleTapTipConfig.getInstance().maxShowTimes) {
            DoubleTapTipConfig.getInstance().maxShowTimes = value;
            changed = true;
        }
        value = json.optInt("double_tap_tip_duration", 3000);
        if (value != DoubleTapTipConfig.getInstance().durationMillis) {
            DoubleTapTipConfig.getInstance().durationMillis = value;
            changed = true;
        }
        // A missing key falls back to "top", the same value getDefaultSearchVersion gives to
        // loadSettings and saveSettings.
        str = json.optString("search_button_version", getDefaultSearchVersion());
        if (!str.equals(this.searchButtonVersion)) {
            this.searchButtonVersion = str;
            changed = true;
        }
        str = getOptString(json, "comment_login_label");
        if (!str.equals(this.commentLoginLabel)) {
            this.commentLoginLabel = str;
            changed = true;
        }
        // Re-parses into cacheSize4g and cacheSizeWifi right away, so the sizes always follow the
        // stored config text.
        str = getOptString(json, "video_cache_size_bitrate_config");
        if (!str.equals(this.videoCacheBitrateConfig)) {
            this.videoCacheBitrateConfig = str;
            parseCacheSizeConfig();
            changed = true;
        }
        value = json.optInt("use_mediaplayer_type", 2);
        if (value != this.mediaPlayerType) {
            this.mediaPlayerType = value;
            changed = true;
        }
        // Read from update_badge_interval here, but saveSettings and loadSettings keep it under
        // update_metab_badge_interval_forsp.
        long badgeInterval = json.optLong("update_badge_interval", 1800L);
        if (badgeInterval != this.updateBadgeInterval) {
            this.updateBadgeInterval = badgeInterval;
            changed = true;
        }
        value = json.optInt("video_autoplay_default_pref", 2);
        if (value != this.videoAutoplayDefault) {
            this.videoAutoplayDefault = value;
            changed = true;
        }
        // A missing key falls back to 524288, the same default loadSettings uses for
        // video_cache_max_size.
        value = json.optInt("video_cache_max_size", 524288);
        if (value != this.videoCacheMaxSize) {
            this.videoCacheMaxSize = value;
            changed = true;
        }
        // The three cache switches read false when missing here, while the constructor and
        // loadSettings default them to true.
        flag = json.optBoolean("video_cache_switch", false);
        if (flag != this.videoCacheSwitch) {
            this.videoCacheSwitch = flag;
            changed = true;
        }
        flag = json.optBoolean("immersive_video_cache_switch", false);
        if (flag != this.immersiveVideoCacheSwitch) {
            this.immersiveVideoCacheSwitch = flag;
            changed = true;
        }
        flag = json.optBoolean("4g_immersive_video_cache_switch", false);
        if (flag != this.video4gImmersiveCacheSwitch) {
            this.video4gImmersiveCacheSwitch = flag;
            changed = true;
        }
        // When the text changes, the parsed list goes straight to ArticleHosts. parseHostList
        // gives null for an empty or invalid list.
        str = getOptString(json, "article_host_list");
        if (!StringUtils.equal(str, this.articleHostList)) {
            this.articleHostList = str;
            ArticleHosts.INSTANCE.setArticleHosts(parseHostList(str));
            changed = true;
        }
        // The current value is the default, so a missing key never counts as a change.
        value = json.optInt("max_guide_count", this.maxGuideCount);
        if (value != this.maxGuideCount) {
            this.maxGuideCount = value;
            changed = true;
        }
        return changed;
    }

    /**
     * Runs on the main looper for every message sent through handler. The cases are told apart by
     * msg.what; codes not listed here are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 21: {
                // Merges the incoming Article into its cached copy. Nothing happens when the
                // object is not an Article, its group id is not positive, or no cached entry
                // exists.
                Article article = msg.obj instanceof Article ? (Article) msg.obj : null;
                if (article != null && article.mGroupId > 0) {
                    Article cached = this.articleCache.get(article.getCacheKey());
                    if (cached != null) {
                        cached.mergeFrom(article);
                    }
                }
                return;
            }
            case 102:
                // Moved to the network thread. Account info is reported only when both a device id
                // and a user id are present.
                NetworkExecutors.getThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isEmpty(AppLog.getDeviceId()) && !StringUtils.isEmpty(ServiceFactory.get(AccountInfoService.class).getUserId())) {
                            HashMap<String, String> infos = new HashMap<>();
                            ServiceFactory.get(AccountInfoService.class).fillParams(infos);
                            AppInfoUtils.reportInfo(AppSettingsManager.this.appContext, infos);
                        }
                    }
                });
                return;
            // Marks the LocalSettingManager flag, records the send time and ends the syncing
            // state. checkDailySync then waits until 24 hours have passed before the next upload.
            case 10005:
                LocalSettingManager.getInstance().setFlag(this.appContext, true);
                saveSendSettingsTime(System.currentTimeMillis());
                this.settingsSyncing = false;
                return;
            // Ends the syncing state without setting the flag or the time, so checkDailySync will
            // try again on its next run.
            case 10006:
                this.settingsSyncing = false;
                return;
            // Sent by applySettingsSnapshot when processAccountState reports a change; it notifies
            // the listeners on the main thread.
            case 10008:
                notifyAppStateListeners();
                return;
            // Expects an IdCache.Entry in obj. Only when arg1 is 1 is the entry removed from the
            // message id cache and state persisted through onLogout.
            case 10010: {
                if (!(msg.obj instanceof IdCache.Entry)) {
                    return;
                }
                int flag = msg.arg1;
                IdCache.Entry messageId = (IdCache.Entry) msg.obj;
                Logger.debug();
                if (flag == 1) {
                    removeCacheItem(messageId);
                    onLogout(this.appContext);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Only "detail" links are read, and only to prefetch. Example: group_id=5&item_id=7 with
     * prefetch true starts prefetchArticle for (5, 7, 0).
     */
    public void handleDeepLink(String appLinkURL, boolean prefetch, String fallbackURL, JSONObject params) {
        if (!StringUtils.isEmpty(appLinkURL)) {
            try {
                Uri uri = Uri.parse(appLinkURL);
                if ("detail".equals(uri.getHost())) {
                    long itemId;
                    // A missing group_id makes Long.parseLong throw NumberFormatException. The
                    // catch below swallows it, so such links do nothing.
                    long groupId = Long.parseLong(uri.getQueryParameter("group_id"));
                    String itemIdStr = uri.getQueryParameter("item_id");
                    if (StringUtils.isEmpty(itemIdStr)) {
                        itemId = 0;
                    } else {
                        itemId = Long.parseLong(itemIdStr);
                    }
                    String aggrType = uri.getQueryParameter("aggr_type");
                    int aggrT = 0;
                    if (!StringUtils.isEmpty(aggrType)) {
                        aggrT = Integer.parseInt(aggrType);
                    }
                    if (groupId > 0 && prefetch) {
                        prefetchArticle(new Article(groupId, itemId, aggrT));
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * True only for links whose host is "detail" or "main", and only while activityVisible is
     * false. An empty URL or a parse failure gives false.
     */
    public boolean isInternalLink(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if ("detail".equals(uri.getHost()) || "main".equals(uri.getHost())) {
                return !this.activityVisible;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Loads the article detail on a background API thread so the video can be preloaded. It
     * returns at once when there is no context or article.
     */
    public void prefetchArticle(final Article article) {
        if (this.appContext == null) {
            return;
        }
        if (article == null) {
            return;
        }
        new AbsApiThread() {
            @Override
            public void run() {
                try {
                    // Without a network the thread stops before it touches the database.
                    if (!NetworkUtils.isNetworkAvailable(AppSettingsManager.this.appContext)) {
                        return;
                    }
                    ArticleDetailInfo data = ArticleDbManager.getInstance(AppSettingsManager.this.appContext).queryArticleDetail(article, true);
                    Article result = null;
                    // A detail with an error message, no article, or an invalid article stops the
                    // thread. A null detail leaves result null, so no preload happens.
                    if (data != null) {
                        if (!StringUtils.isEmpty(data.errorMsg)) {
                            return;
                        }
                        if (data.article == null) {
                            return;
                        }
                        result = data.article;
                        if (result.isInvalid()) {
                            return;
                        }
                    }
                    // Only articles that carry video data and report hasVideo are preloaded. A
                    // preload failure is logged, not rethrown.
                    if (result != null && result.mVideo != null && result.hasVideo()) {
                        try {
                            ServiceFactory.find(VideoFacadeService.class).getPlayerConfig().preloadVideo(AppSettingsManager.this.appContext, result);
                        } catch (Exception e) {
                            ErrorReporter.logException(e);
                        }
                    }
                } catch (Throwable th) {
                }
            }
        }.execute();
    }

    /**
     * Processes server item commands. It must run off the main thread: the database work in
     * updateFeedItem runs on the calling thread, and sendCommandAck makes blocking network
     * requests. On the main looper it returns without doing anything.
     */
    public void handleCommands(List<JSONObject> commands) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        if (commands == null) {
            return;
        }
        List<String> ackIds = new ArrayList<>();
        for (int i = 0; i < commands.size(); i++) {
            try {
                JSONObject commandObj = commands.get(i);
                if (commandObj != null) {
                    // getString and getLong throw JSONException when a field is missing. The catch
                    // below skips just that command, so the other commands are still handled and
                    // acknowledged.
                    String type = commandObj.getString("command_type");
                    if ("item_remove".equals(type)) {
                        String cmdId = commandObj.getString("command_id");
                        long itemId = commandObj.getLong("item_id");
                        // An id is acknowledged only when updateFeedItem accepted it, which
                        // requires a non-empty id and a positive item id. Example: of three
                        // commands, one with item_id 0 gives an ack list of two.
                        if (!StringUtils.isEmpty(cmdId) && updateFeedItem(cmdId, itemId, true)) {
                            ackIds.add(cmdId);
                        }
                    } else if ("item_update".equals(type)) {
                        String cmdId2 = commandObj.getString("command_id");
                        long itemId2 = commandObj.getLong("item_id");
                        if (!StringUtils.isEmpty(cmdId2) && updateFeedItem(cmdId2, itemId2, false)) {
                            ackIds.add(cmdId2);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // One acknowledgement request covers every accepted command, and none is sent when none
        // was accepted.
        if (!ackIds.isEmpty()) {
            sendCommandAck(ackIds);
        }
    }

    /**
     * Removes or refreshes a feed item. It returns false only for an empty command id or an item
     * id of 0 or less, and otherwise returns true once the work is scheduled.
     */
    public boolean updateFeedItem(String cmdId, long itemId, final boolean rmFeed) {
        if (StringUtils.isEmpty(cmdId) || itemId <= 0) {
            return false;
        }
        // Placeholder keyed only by the item id (group 0, aggr type 0). The database calls look
        // the item up through it.
        final Article article = new Article(0, itemId, 0);
        // The Observable has no subscribeOn, so call() runs on the subscribing thread, which is
        // the background caller. Only the delivery below moves to the main thread.
        rx.Observable.create(new rx.Observable.OnSubscribe<Article>() {
            @Override
            public void call(rx.Subscriber<? super Article> subscriber) {
                ArticleDbManager dbManager = ArticleDbManager.getInstance(AppSettingsManager.this.appContext);
                Article existArticle = null;
                // On removal the database delete is queued and null is emitted, so the main-thread
                // step removes the placeholder's key from articleCache.
                if (rmFeed) {
                    if (dbManager != null) {
                        dbManager.enqueueDelete(article);
                    }
                    subscriber.onNext(null);
                } else {
                    // On update the stored article is looked up before its detail is deleted, so
                    // the object emitted is the one that existed before.
                    if (dbManager != null) {
                        existArticle = dbManager.findArticleByItemId(article);
                        dbManager.deleteDetail(article);
                    }
                    subscriber.onNext(existArticle);
                }
                subscriber.onCompleted();
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<Article>() {
            @Override
            public void onNext(Article existArticle) {
                // Dispatches the stored article when one was found, otherwise the placeholder.
                // force is true only when an article existed, so an update with no stored article
                // reaches listeners only if its key is in articleCache.
                AppSettingsManager.dispatchArticle(AppSettingsManager.this, existArticle == null ? article : existArticle, rmFeed, existArticle != null);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // The main-thread dispatch may still be pending when this returns.
        return true;
    }

    /**
     * Reads every persisted field back from "app_setting", with the same key names that
     * saveSettings writes. It also pushes derived values on to ArticleHosts, ExtraSettingsStore
     * and DoubleTapTipConfig.
     */
    @Override
    public void loadSettings(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        this.lastVersionCode = prefs.getInt("last_version_code", 0);
        this.interceptUrls = prefs.getString("intercept_urls", "");
        try {
            // The list is cleared before parsing so that a reload does not add to entries from an
            // earlier load. Invalid stored JSON leaves the list empty.
            this.interceptUrlList.clear();
            if (this.interceptUrls.length() > 0) {
                fillStringList(new JSONArray(this.interceptUrls), this.interceptUrlList);
            }
        } catch (Exception ignored) {
        }
        ServiceFactory.get(PrefsManager.class).setPrefs(prefs);
        this.pushPopupEnabled = prefs.getBoolean("push_popup_enabled", true);
        this.lastFeedbackTime = prefs.getLong("last_get_all_feedback_time", 0);
        this.shareTemplates = prefs.getString("share_templates", getDefaultShareTemplate());
        this.reportOptions = prefs.getString("report_options", null);
        this.reportCommentOptions = prefs.getString("report_comment_options", null);
        this.reportUserProfile = prefs.getString("report_user_profile", null);
        this.feedActions = prefs.getString("feed_actions", null);
        this.messageIdCache.restore(prefs.getString("notify_message_ids", ""));
        // The default size is 0 when the boolean resource is false. When it is true, the default
        // is 3 on screens of at least 300 dpi that also pass isLargeScreen, and 2 otherwise.
        // Example: a 320 dpi phone failing isLargeScreen gets 2.
        boolean useDefaultFontSize = context.getResources().getBoolean(R.bool.g);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        boolean highDensity = metrics.densityDpi >= 300;
        int defaultFontSize = useDefaultFontSize
                ? (highDensity && isLargeScreen(context, metrics.widthPixels, metrics.heightPixels) ? 3 : 2)
                : 0;
        this.fontSize = prefs.getInt("font_size_pref", defaultFontSize);
        // Any stored value outside 0..3 is reset to 0, the same range that applyFontSizeConfig
        // accepts from the server.
        if (this.fontSize < 0 || this.fontSize > 3) {
            this.fontSize = 0;
        }
        this.articleHostList = prefs.getString("article_host_list", "");
        // ArticleHosts receives null when the stored list is empty or invalid (see parseHostList).
        ArticleHosts.INSTANCE.setArticleHosts(parseHostList(this.articleHostList));
        this.eventSenderHost = prefs.getString("event_sender_host", "");
        this.eventSenderHostTime = prefs.getLong("event_sender_host_record_time", 0);
        this.commentLoginLabel = prefs.getString("comment_login_label", "");
        this.videoCacheSwitch = prefs.getBoolean("video_cache_switch", true);
        this.immersiveVideoCacheSwitch = prefs.getBoolean("immersive_video_cache_switch", true);
        this.video4gImmersiveCacheSwitch = prefs.getBoolean("4g_immersive_video_cache_switch", true);
        this.videoCacheMaxSize = prefs.getInt("video_cache_max_size", 524288);
        this.videoCacheMaxSize4g = prefs.getInt("video_cache_max_size_4g", 524288);
        this.serverTimeDiff = prefs.getLong("key_server_time_diff", 0);
        ServiceFactory.get(ExtraSettingsStore.class).restore(context);
        this.updateBadgeInterval = prefs.getLong("update_metab_badge_interval_forsp", 1800);
        this.videoRenderViewType = prefs.getBoolean("video_render_view_type", false);
        this.useAsyncMediaPlayer = prefs.getBoolean("use_async_mediaplayer", true);
        this.leechErrorProbability = prefs.getInt("upload_leech_error_detail_probability", 0);
        this.videoTimeExpires = prefs.getInt("video_time_expires", 3600);
        this.mediaPlayerType = prefs.getInt("use_mediaplayer_type", 2);
        this.showVideoVolumeIcon = prefs.getBoolean("show_video_volumn_icon", true);
        this.videoCache4gSwitch = prefs.getBoolean("4g_video_cache_switch", false);
        this.syncAdapterInterval = prefs.getLong("sync_adapter_interval", SyncConstants.DEFAULT_INTERVAL);
        this.enableLikeAnim = prefs.getBoolean("enable_430_like_anim", true);
        DoubleTapTipConfig.getInstance().enabled = prefs.getBoolean("enable_double_tap_like", false);
        DoubleTapTipConfig.getInstance().maxShowTimes = prefs.getInt("double_tap_tip_max_show_times", 1);
        DoubleTapTipConfig.getInstance().durationMillis = prefs.getInt("double_tap_tip_duration", 3000);
        this.videoCacheBitrateConfig = prefs.getString("video_cache_size_bitrate_config", "");
        // Must run after videoCacheBitrateConfig is loaded, since it derives cacheSize4g and
        // cacheSizeWifi from that text.
        parseCacheSizeConfig();
        // These fields are read here only while PublishConfig is not ready; when it is ready this
        // block is skipped.
        if (!ServiceFactory.get(PublishConfig.class).isReady()) {
            ServiceFactory.get(PrefsManager.class).setPrefs(prefs);
            this.fetchFirebaseDynamicLink = prefs.getBoolean("fetch_firebase_dynamic_link", true);
            this.uploadGcmTokenInterval = prefs.getLong("upload_gcm_token_interval", 86400L);
            this.searchButtonVersion = prefs.getString("search_button_version", getDefaultSearchVersion());
            this.maxGuideCount = prefs.getInt("max_guide_count", 1);
            this.videoAutoplayDefault = prefs.getInt("video_autoplay_default_pref", 2);
            this.videoAutoplayUser = prefs.getInt("video_autoplay_user_pref", -1);
            this.lastVersionCode = prefs.getInt("last_version_code", 0);
            this.registerTime = prefs.getLong("app_register_time", 0);
            this.appActiveCount = prefs.getLong("app_active_count", 0);
            this.currentVersionActiveCount = prefs.getLong("current_version_active_count", 0);
        }
    }

    /**
     * Applies the user agent from buildUserAgent only when it is non-empty, so an empty result
     * leaves the web view's agent unchanged.
     */
    public void setWebViewUserAgent(WebView view) {
        if (view != null) {
            String ua = buildUserAgent(view.getContext(), view);
            if (!StringUtils.isEmpty(ua)) {
                view.getSettings().setUserAgentString(ua);
            }
        }
    }

    /**
     * Only the in-memory field is updated here; nothing is written to preferences.
     */
    public void setLastFeedbackTime(long time, Context context) {
        this.lastFeedbackTime = time;
    }

    /**
     * Uses apply, so the write to "app_setting" happens asynchronously. getLastSyncTime reads this
     * key back.
     */
    public void saveSendSettingsTime(long sendTime) {
        SharedPreferences.Editor prefs = getAppSettings(this.appContext).edit();
        prefs.putLong("last_send_user_settings_time", sendTime);
        SharedPrefsUtils.apply(prefs);
    }

    /**
     * Uploads the queued user settings. sendNow makes flushUserSettings include every key instead
     * of only those in pendingApnKeys.
     */
    public void uploadUserSettings(boolean sendNow) {
        // Only one upload runs at a time; calls made while one is in progress are dropped.
        if (this.settingsSyncing) {
            return;
        }
        this.settingsJson = new JSONObject();
        flushUserSettings(sendNow);
        this.pendingApnKeys.clear();
        // Nothing queued means no request at all. In that case the LocalSettingManager flag and
        // settingsSyncing are left as they are.
        if (this.settingsJson.length() == 0) {
            return;
        }
        // The flag is cleared before the network check. An offline attempt therefore leaves it
        // unset, and the next checkDailySync uploads again even within 24 hours.
        LocalSettingManager.getInstance().setFlag(this.appContext, false);
        String request = this.settingsJson.toString();
        if (!NetworkUtils.isNetworkAvailable(this.appContext)) {
            return;
        }
        // Set before the thread starts. The thread gets handler, whose 10005 and 10006 branches
        // clear it again.
        this.settingsSyncing = true;
        ServiceFactory.get(ApiThreadFactory.class).createApiThread(this.appContext, this.handler, request, true).execute();
    }

    /**
     * A JSONException from put is swallowed, so a failed field is just left out of the request.
     */
    public void putSettingField(String key, int value) {
        try {
            this.settingsJson.put(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * Only the key is recorded. The value sent later is read from PrefsManager in
     * flushUserSettings, not taken from enabled.
     */
    public void markApnNotify(Boolean enabled) {
        this.pendingApnKeys.add("apn_notify");
    }

    /**
     * Attaches this object to PublishConfig and TargetLifecycle, but only when PublishConfig
     * reports ready at construction time.
     */
    private void registerSettingsListeners() {
        PublishConfig publishConfig = ServiceFactory.get(PublishConfig.class);
        if (publishConfig.isReady()) {
            TargetLifecycle lifecycle = ServiceFactory.get(TargetLifecycle.class);
            publishConfig.onAttachTarget(this);
            lifecycle.onAttachTarget(this);
        }
    }

    /**
     * Target of settingsListener; it simply forwards to the public applySettingsSnapshot.
     */
    private void applySnapshot(SettingsSnapshot snapshot) {
        applySettingsSnapshot(snapshot);
    }

    /**
     * A snapshot with data goes through processAccountState, and when that reports a change,
     * message 10008 notifies the listeners on the main thread.
     */
    public void applySettingsSnapshot(SettingsSnapshot snapshot) {
        if (snapshot != null) {
            if (processAccountState(snapshot)) {
                this.handler.obtainMessage(10008).sendToTarget();
            }
        } else {
            // A null snapshot sends message 10009. When events are enabled, the Gecko resolver
            // also receives empty settings.
            this.handler.obtainMessage(10009).sendToTarget();
            if (GlobalState.eventEnabled) {
                new GeckoPathResolver().applySettings(new GeckoSettingsData());
            }
        }
    }

    /**
     * Combines the font size pass over the app settings part with the remote pass over the default
     * settings part. Either one returning true makes the snapshot dirty.
     */
    public boolean processAccountState(SettingsSnapshot snapshot) {
        boolean dirty = false;
        if (snapshot.getAppSettings() != null && applyFontSizeConfig(snapshot.getAppSettings())) {
            dirty = true;
        }
        if (snapshot.getDefaultSettings() != null && applyRemoteSettings(snapshot.getDefaultSettings())) {
            dirty = true;
        }
        // The account service is told about every snapshot, whether or not anything changed here.
        ServiceFactory.get(AccountInfoService.class).onSettingsChanged(snapshot);
        if (dirty) {
            // A dirty snapshot is persisted at once through onLogout rather than waiting for the
            // next onActivityStart.
            onLogout(this.appContext);
        }
        // The user agent is pushed again after every snapshot, so clients pick up any version
        // change.
        refreshHttpConfig();
        return dirty;
    }

    /**
     * These helpers fix the defaults for a missing key: -1 for getOptInt and getOptLong, and ""
     * (from JSONObject.optString) for getOptString.
     */
    public int getOptInt(JSONObject json, String key) {
        return json.optInt(key, -1);
    }

    public long getOptLong(JSONObject json, String key) {
        return json.optLong(key, -1);
    }

    public String getOptString(JSONObject json, String key) {
        return json.optString(key);
    }

    /**
     * For types 14 and 15 the like state is saved into the article's extra JSON first. Then the
     * action is passed on to the article database when one exists.
     */
    public void onItemAction(int type, long itemId, SpipeItem item) {
        if (type == 14 || type == 15) {
            saveLikeState(item);
        }
        BaseDbManager db = ArticleDbManager.getInstance(this.appContext);
        if (db != null) {
            db.onItemAction(type, itemId, item);
        }
    }

    /**
     * The following database relays do nothing when ArticleDbManager.getInstance returns null, and
     * getDetailActions then returns null.
     */
    public void onDetailAction(DetailAction action) {
        BaseDbManager db = ArticleDbManager.getInstance(this.appContext);
        if (db != null) {
            db.onDetailAction(action);
        }
    }

    public void onBatchAction(BatchAction action) {
        BaseDbManager db = ArticleDbManager.getInstance(this.appContext);
        if (db != null) {
            db.onBatchAction(action);
        }
    }

    public void onItemActionWithFlag(int type, long itemId, SpipeItem item, boolean addAction) {
        if (type == 14 || type == 15) {
            saveLikeState(item);
        }
        BaseDbManager db = ArticleDbManager.getInstance(this.appContext);
        if (db != null) {
            db.onItemActionWithFlag(type, itemId, item, addAction);
        }
    }

    public void removeDetailAction(DetailAction action) {
        BaseDbManager db = ArticleDbManager.getInstance(this.appContext);
        if (db != null) {
            db.removeDetailAction(action);
        }
    }

    public List<DetailAction> getDetailActions(long itemId, int actionType) {
        BaseDbManager db = ArticleDbManager.getInstance(this.appContext);
        if (db != null) {
            return db.getDetailActions(itemId, actionType);
        }
        return null;
    }

    public void updateDetailActions(List<DetailAction> actions) {
        BaseDbManager db = ArticleDbManager.getInstance(this.appContext);
        if (db != null) {
            db.updateDetailActions(actions);
        }
    }

    /**
     * Synchronized on this object, like notifyAppStateListeners, so the listener list is not
     * changed during a notification.
     */
    public synchronized void addListener(AppStateListener listener) {
        this.listeners.add(listener);
    }

    public synchronized void removeListener(AppStateListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Builds an entry of messageIdCache's inner Entry type but does not add it. addMessageId
     * stores it, and getMessageId and removeCacheItem look it up.
     */
    public IdCache.Entry createCacheItem(long groupId, long itemId) {
        IdCache.Entry messageId = this.messageIdCache.new Entry();
        messageId.groupId = groupId;
        messageId.itemId = itemId;
        return messageId;
    }

    public boolean addMessageId(IdCache.Entry messageId) {
        return this.messageIdCache.add(messageId);
    }

    public void setFeedConfig(FeedConfig config) {
        this.feedConfig = config;
    }

    public static Context getAppContext() {
        return BaseApplication.getInst();
    }

    /**
     * Passes false, so only keys recorded in pendingApnKeys are sent, not the full set.
     */
    public void syncUserSettingsNow() {
        uploadUserSettings(false);
    }

    /**
     * Handled by the 102 branch of handleMessage, which reports account info from the network
     * thread.
     */
    public void requestUserInfoRefresh() {
        this.handler.sendEmptyMessage(102);
    }

    /**
     * A negative user choice falls back to the server default. Example: user -1 and default 2 give
     * 2; user 0 gives 0.
     */
    public int getVideoAutoplayPref() {
        int pref = this.videoAutoplayUser;
        return pref < 0 ? this.videoAutoplayDefault : pref;
    }

    /**
     * apiHost starts as null in the constructor, so the built-in host is returned until something
     * assigns the field.
     */
    public String getApiHost() {
        String host = this.apiHost;
        return host == null ? "https://feed-app.example" : host;
    }

    public static Intent getMainIntent() {
        return RouterHelper.buildIntent("//topbuzz/buzz/main", getAppContext(), null);
    }

    /**
     * Held through a WeakReference set in onActivityVisible, so this returns null once that
     * activity has been collected, or before any activity became visible.
     */
    public Activity getCurrentActivity() {
        WeakReference<Activity> reference = this.currentActivityRef;
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    public int getMaxGuideCount() {
        return this.maxGuideCount;
    }

    /**
     * Empties both in-memory caches; it is called from onAuthResult when the user changes.
     */
    public void clearCaches() {
        this.articleCache.clear();
        clearTempCache();
    }

    /**
     * Divides registerTime by 1000.0. Example: a registerTime of 5000 gives 5.0.
     */
    public double getRegisterDays() {
        return ((double) this.registerTime) / 1000.0d;
    }

    /**
     * lastVersionCode is 0 when last_version_code was never stored, so this is true until a
     * saveSettings has run and been loaded.
     */
    public boolean isFirstRun() {
        return getLastVersionCode() <= 0;
    }

    /**
     * Lets LocalSettingManager reset its state and then pushes the user agent. It is called once
     * from the first init.
     */
    public void applySettingsToNetwork() {
        this.settingsHolder.resetState(this.appContext);
        refreshHttpConfig();
    }

    /**
     * The parsed node is cached. When feedActions is empty or does not parse, null is returned and
     * parsing is attempted again on each call.
     */
    public StatisticNode getStatisticSender() {
        if (this.feedActionSender != null) {
            return this.feedActionSender;
        }
        this.feedActionSender = parseStatisticNode(this.feedActions);
        return this.feedActionSender;
    }

    /**
     * Used by loadSettings as the share_templates fallback. applyRemoteSettings later replaces it
     * with the server's value, or "" when the key is missing.
     */
    public String getDefaultShareTemplate() {
        return "{\"sina_weibo\": \"【{title:50}】（分享自@示例资讯）\"}";
    }

    private String getDefaultSearchVersion() {
        return "top";
    }

    /**
     * Gives 0 when nothing was ever sent, so checkDailySync treats the upload as overdue.
     */
    public long getLastSyncTime() {
        return getAppSettings(this.appContext).getLong("last_send_user_settings_time", 0);
    }

    /**
     * When the feedback thread was last loaded in full from the server.
     */
    public long getLastRefreshTime() {
        // Gives 0 until setLastRefreshTime has stored a value.
        return getAppSettings(this.appContext).getLong("feedback_last_refresh_time", 0);
    }

    /**
     * Writes through the given context's "app_setting" file with apply, so the write is
     * asynchronous.
     */
    public void setLastRefreshTime(long time, Context context) {
        getAppSettings(context).edit().putLong("feedback_last_refresh_time", time).apply();
    }

    /**
     * Every read and write of "app_setting" in this class uses this private file name.
     */
    public SharedPreferences getAppSettings(Context context) {
        return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    /**
     * Only an Activity context triggers the check. A version code different from the one loaded
     * from preferences resets PublishConfig and UgStatusSource.
     */
    public void checkVersionUpgrade(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (GlobalState.versionCode != this.lastVersionCode) {
            ServiceFactory.get(PublishConfig.class).reset();
            ServiceFactory.get(UgStatusSource.class).reset();
        }
    }

    /**
     * Enables the sender only when a host younger than 48 hours is stored and events are enabled.
     * Otherwise it is disabled, and any exception is swallowed.
     */
    private void initEventsSender() {
        try {
            if (!StringUtils.isEmpty(getEventSenderHost()) && GlobalState.eventEnabled) {
                startEventSender();
            } else {
                EventsSender.inst().setSenderEnable(false);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Double-checked locking. The unlocked check avoids taking the lock once the instance exists,
     * and the second check stops two threads from each building one.
     */
    public static AppSettingsManager getInstance() {
        if (instance == null) {
            synchronized (AppSettingsManager.class) {
                if (instance == null) {
                    instance = new AppSettingsManager(BaseApplication.getInst());
                }
            }
        }
        return instance;
    }

    public void clearTempCache() {
        this.tempCache.clear();
    }

    /**
     * Preference 2 always refuses. Preference 1 allows autoplay only on Wi-Fi. Any other value
     * allows it. Example: user -1 with default 2 gives false.
     */
    public boolean isVideoAutoPlayAllowed() {
        return getVideoAutoplayPref() != 2 && (getVideoAutoplayPref() != 1 || NetworkUtils.getNetworkType(this.appContext) == NetworkUtils.NetworkType.WIFI);
    }

    /**
     * Expires the host after 172800000 ms (48 hours). Example: a host set 49 hours ago reads back
     * as "", and its time is reset to 0.
     */
    public String getEventSenderHost() {
        if (System.currentTimeMillis() - this.eventSenderHostTime > 172800000L) {
            this.eventSenderHost = "";
            this.eventSenderHostTime = 0;
        }
        return this.eventSenderHost;
    }

    /**
     * Sets field defaults, then creates the main-looper handler. After that it registers with
     * LocalSettingManager, SettingsHolder, PublishConfig/TargetLifecycle and SpipeData, in that
     * order. Network setup and the event sender wait for init.
     */
    public AppSettingsManager(Context context) {
        this.mediaPlayerType = 2;
        this.useAsyncMediaPlayer = true;
        this.videoCache4gSwitch = false;
        this.showVideoVolumeIcon = true;
        this.enableLikeAnim = true;
        this.pushPopupEnabled = true;
        this.uploadGcmTokenInterval = 86400L;
        this.fetchFirebaseDynamicLink = true;
        this.interceptUrls = "";
        this.interceptUrlList = new ArrayList<>();
        this.enableAsyncLoad = true;
        this.apiHost = null;
        this.webViewFlag = -1;
        this.shareTemplates = "";
        this.settingsPending = false;
        this.settingsDirty = false;
        this.pendingApnKeys = new HashSet<>();
        this.settingsJson = new JSONObject();
        this.lastVersionCode = 0;
        this.lastFeedbackTime = 0;
        this.reportOptions = null;
        this.reportUserProfile = null;
        this.messageIdCache = new IdCache(10);
        // The handler must exist before the listener registrations below, because a snapshot
        // delivered through them posts messages to it.
        this.handler = new CallbackHandler(Looper.getMainLooper(), this);
        this.lastActiveTime = 0;
        this.listeners = new ListenerList<>();
        this.registerTime = 0;
        this.currentVersionActiveCount = 0;
        this.videoCacheSwitch = true;
        this.immersiveVideoCacheSwitch = true;
        this.video4gImmersiveCacheSwitch = true;
        this.videoCacheMaxSize4g = 524288;
        this.videoCacheBitrateConfig = "";
        this.videoTimeExpires = 3600;
        this.leechErrorProbability = 10;
        this.unusedLong = 0;
        this.syncAdapterInterval = SyncConstants.DEFAULT_INTERVAL;
        this.videoRenderViewType = false;
        this.updateBadgeInterval = 1800L;
        this.videoAutoplayDefault = 2;
        this.videoAutoplayUser = -1;
        this.fontSize = 0;
        this.articleHostList = "";
        this.lastFeedbackCheck = -1;
        this.eventSenderHost = "";
        this.eventSenderHostTime = 0;
        this.maxGuideCount = 1;
        this.articleCache = new ObjectCache<>();
        this.tempCache = new HashMap<>();
        this.settingsSyncing = false;
        // A single lambda is stored so that the instance registered with SettingsHolder is the
        // same one this object keeps.
        this.settingsListener = snapshot -> applySnapshot(snapshot);
        this.settingsHolder = LocalSettingManager.getInstance();
        this.settingsHolder.addListener(this);
        this.appContext = context;
        SettingsHolder.INSTANCE.register(this.settingsListener, false);
        registerSettingsListeners();
        SpipeData.instance().addListener(this);
    }

    /**
     * Example: logged in as 42 after -1 gives true and stores 42. Logged out after 42 gives true
     * and stores -1. Logged out after -1 gives false.
     */
    private boolean checkUserChanged() {
        SpipeData spipeData = SpipeData.instance();
        if (spipeData.isLogin()) {
            if (this.lastFeedbackCheck != spipeData.getUserId()) {
                this.lastFeedbackCheck = spipeData.getUserId();
                return true;
            }
        } else if (this.lastFeedbackCheck > 0) {
            this.lastFeedbackCheck = -1;
            return true;
        }
        return false;
    }

    /**
     * Leaves every request URL unchanged.
     */
    @Override
    public HttpUrl.Builder decorateUrl(HttpUrl.Builder builder) {
        return builder;
    }

    /**
     * Appends " NewsArticle/" and the version to the system http.agent. Example: agent "A" with
     * version "V" gives "A NewsArticle/V". An empty or null agent is returned as is.
     */
    public static String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        if (StringUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        String buizzVersion = GlobalState.userAgentVersion;
        if (!StringUtils.isEmpty(buizzVersion)) {
            userAgent = new StringBuilder(userAgent).append(" NewsArticle/").append(buizzVersion).toString();
        }
        return userAgent;
    }

    /**
     * Example: {"4GCacheSize":2000} gives 2000 for 4G and 5000 for Wi-Fi. Text that is not JSON
     * gives 3000 and 5000. An empty config leaves both fields unchanged.
     */
    private void parseCacheSizeConfig() {
        if (!StringUtils.isEmpty(this.videoCacheBitrateConfig)) {
            try {
                JSONObject config = new JSONObject(this.videoCacheBitrateConfig);
                this.cacheSize4g = config.optLong("4GCacheSize", 3000L);
                this.cacheSizeWifi = config.optLong("wifiCacheSize", 5000L);
            } catch (Exception e) {
                this.cacheSize4g = 3000L;
                this.cacheSizeWifi = 5000L;
            }
        }
    }

    /**
     * Uploads every key when the sent flag is not set or when at least 86400000 ms (24 hours) have
     * passed since the last send. Example: flag set but last send 25 hours ago, so an upload
     * starts.
     */
    public void checkDailySync() {
        boolean flagForSend = LocalSettingManager.getInstance().isFlagSet(this.appContext);
        long lastSyncTime = getLastSyncTime();
        boolean timeout = System.currentTimeMillis() - lastSyncTime >= 86400000L;
        if (!flagForSend || timeout) {
            uploadUserSettings(true);
        }
    }

    /**
     * Synchronized with addListener and removeListener. Null entries in the list are skipped.
     */
    public synchronized void notifyAppStateListeners() {
        Logger.debug();
        for (AppStateListener listener : this.listeners) {
            if (listener != null) {
                listener.onAppStateChanged();
            }
        }
    }

    /**
     * One user agent string is pushed to RequestConfig and to both NetClientRegistry and
     * NetClientConfig, including the proxy agent.
     */
    public void refreshHttpConfig() {
        if (this.webViewFlag != 0) {
            String userAgent = getUserAgent();
            RequestConfig.setUserAgent(userAgent);
            ServiceFactory.get(NetClientRegistry.class).setUserAgent(userAgent);
            ServiceFactory.get(NetClientConfig.class).setUserAgent(userAgent);
            ServiceFactory.get(NetClientConfig.class).setProxyUserAgent(userAgent);
        }
    }

    /**
     * Sets the request host from LocalSettingManager and registers as net client and auth
     * listener. It also seeds the remembered user id, so the first auth result compares against
     * the login state at init.
     */
    public void initNetwork() {
        RequestConfig.setHost(LocalSettingManager.getInstance().getHostString());
        ServiceFactory.get(NetClientRegistry.class).register(this);
        SpipeData data = SpipeData.instance();
        data.addAuthResultListener(this);
        if (data.isLogin()) {
            this.lastFeedbackCheck = data.getUserId();
        } else {
            this.lastFeedbackCheck = -1;
        }
    }

    /**
     * Only the stored keys are removed. articleHostList and the ArticleHosts list in memory keep
     * their values until the next load or settings change.
     */
    public void clearHostLists() {
        this.appContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit().remove("article_host_list").remove("article_content_host_list").apply();
    }

    /**
     * Example: versionName null, build "12" and flavor "f" give "v1.0 Build 12_f".
     */
    public String getVersionString() {
        return new StringBuilder("v").append(GlobalState.versionName == null ? "1.0" : GlobalState.versionName).append(" Build ").append(GlobalState.buildId).append("_").append(GlobalState.buildFlavor).toString();
    }

    /**
     * Makes at most two attempts. A response whose "message" is "success" ends the loop, and an
     * exception or any other reply leads to the second try.
     */
    private void sendCommandAck(List<String> cmdIds) {
        if (cmdIds != null && !cmdIds.isEmpty()) {
            for (int i = 0; i < 2; i++) {
                try {
                    JSONArray cmdJson = new JSONArray();
                    for (String cmdId : cmdIds) {
                        cmdJson.put(cmdId);
                    }
                    JSONObject paramObject = new JSONObject();
                    paramObject.put("command_ids", cmdJson);
                    String response = ServiceFactory.get(ApiRequester.class).post(BaseUrls.COMMAND_ACK_URL, paramObject.toString());
                    if ("success".equals(new JSONObject(response).getString("message"))) {
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Entries whose text is empty are skipped, and a null array adds nothing.
     */
    private void fillStringList(JSONArray array, List<String> stringList) {
        if (array != null) {
            int cnt = array.length();
            for (int i = 0; i < cnt; i++) {
                String item = array.optString(i);
                if (item != null && item.length() > 0) {
                    stringList.add(item);
                }
            }
        }
    }

    public void removeCacheItem(IdCache.Entry msgId) {
        this.messageIdCache.remove(msgId);
    }

    /**
     * Returns null for empty text or text that Gson cannot read.
     */
    public StatisticNode parseStatisticNode(String configData) {
        if (StringUtils.isEmpty(configData)) {
            return null;
        }
        try {
            return GsonProvider.getGson().fromJson(configData, StatisticNode.class);
        } catch (Exception e) {
            return null;
        }
    }

    public IdCache.Entry getMessageId(IdCache.Entry msgId) {
        return this.messageIdCache.get(msgId);
    }

    public void setServerTimeDiff(long diff) {
        this.serverTimeDiff = diff;
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    public void sendMessage(Message message) {
        this.handler.sendMessage(message);
    }

    /**
     * A removal only drops the cache entry. Otherwise ArticleDispatcher is called when forced or
     * when the key is already cached. A RejectedExecutionException from it is swallowed.
     */
    private void dispatchArticleUpdate(Article article, boolean remove, boolean notifyNoCache) {
        if (article == null) {
            return;
        }
        if (remove) {
            this.articleCache.remove(article.getCacheKey());
            return;
        }
        boolean notify = notifyNoCache;
        if (!notify) {
            notify = this.articleCache.get(article.getCacheKey()) != null;
        }
        if (notify) {
            try {
                ServiceFactory.get(ArticleDispatcher.class).dispatch(this.appContext, this.handler, article);
            } catch (RejectedExecutionException e) {
            }
        }
    }

    /**
     * Returns null for empty input, invalid JSON or an empty array. Empty host strings are
     * skipped, so ["a",""] gives [a].
     */
    public static List<String> parseHostList(String hostListStr) {
        if (StringUtils.isEmpty(hostListStr)) {
            return null;
        }
        try {
            JSONArray jsonList = new JSONArray(hostListStr);
            int len = jsonList.length();
            if (len <= 0) {
                return null;
            }
            List<String> hostList = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                String host = jsonList.getString(i);
                if (!StringUtils.isEmpty(host)) {
                    hostList.add(host);
                }
            }
            return hostList;
        } catch (Exception ex) {
            return null;
        }
    }

    public boolean isInterceptUrl(String url) {
        if (url == null) {
            return false;
        }
        if (AppIntentFactory.isSystemLink(url)) {
            return false;
        }
        for (String each : this.interceptUrlList) {
            if (url.startsWith(each)) {
                return true;
            }
        }
        return false;
    }

    /**
     * settingsDirty is cleared first, so a pending onActivityStart task does not run this again.
     * PrefsManager, the local settings and SpipeData are then saved.
     */
    public void onLogout(Context context) {
        this.settingsDirty = false;
        ServiceFactory.get(PrefsManager.class).saveState(context);
        this.settingsHolder.refresh(context);
        SpipeData.instance().reset();
    }

    /**
     * Builds the player config from the parsed settings and hands it to PlayerSettings. A failure
     * is reported and does not stop applyRemoteSettings.
     */
    private void applyEventConfig(AppSettings settings) {
        try {
            PlayerSettingsData config = VideoConfigFactory.createVideoConfig(settings);
            ServiceFactory.find(PlayerSettings.class).applyConfig(config);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * The Glide monitor is updated only when its setting is present.
     */
    private void applyGlideSetting(AppSettings settings) {
        if (settings != null && settings.glideEventSetting != null) {
            GlideEventMonitor.INSTANCE.applySetting(settings.glideEventSetting);
        }
    }

    /**
     * Writes the parsed settings into several SpModel stores through their edit blocks. Each block
     * has its own try, so an exception there stops only the rest of that block.
     */
    private void applyUiSettings(final AppSettings settings) {
        if (settings == null) {
            return;
        }
        try {
            ServiceFactory.find(PolarisService.class).updateConfig(new PolarisConfigBundle(settings.polarisConfig, settings.polarisStayTaskConfig, settings.redPackageLoginConfig));
        } catch (Exception e) {
            ErrorReporter.reportNonFatal(e);
        }
        UgcTopicSpModel.INSTANCE.edit(new Function1<SpModel.Editor, Unit>() {
            @Override
            public Unit invoke(SpModel.Editor editor) {
                try {
                    UgcTopicSpModel.INSTANCE.getUgcTopicDetailTipsSetting().setValue(settings.ugcTopicDetailTipsSetting, editor);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
                return null;
            }
        });
        // The lambda hands the work to the static applyFeedSettings with the store's editor.
        FeedSpModel.INSTANCE.edit((SpModel.Editor editor) -> applyFeedSettings(settings, editor));
        FollowGuideModel.INSTANCE.edit(new Function1<SpModel.Editor, Unit>() {
            @Override
            public Unit invoke(SpModel.Editor editor) {
                try {
                    FollowGuideModel.INSTANCE.getFollowGuideConfig().setValue(settings.mFollowShowGuideConfig, editor);
                } catch (Exception e) {
                }
                return null;
            }
        });
        BuzzSettings.INSTANCE.edit(new Function1<SpModel.Editor, Unit>() {
            @Override
            public Unit invoke(SpModel.Editor editor) {
                try {
                    BuzzSettings.INSTANCE.writeEnabledFlag(settings.buzzSettings, editor);
                    BuzzSettings.INSTANCE.getHeloUgcVeEntry().setValue(settings.heloUGCVEEntrySetting, editor);
                    BuzzSettings.INSTANCE.getAppLoginConfig().setValue(settings.loginConfig, editor);
                    BuzzSettings.INSTANCE.getWhatsAppIconAnimationStrategy().setValue(settings.whatsAppAnimationStrategySetting, editor);
                    BuzzSettings.INSTANCE.getShareApkTitle().setValue(settings.shareApkTitle, editor);
                    BuzzSettings.INSTANCE.getEnableAddContactInFollow().setValue(settings.enableAddContactInFollow, editor);
                    BuzzSettings.INSTANCE.getAuthIntroductionUrlToggle().setValue(settings.ugcAuthVeryToggle, editor);
                    BuzzSettings.INSTANCE.getBuzzFeedFastScrollThreshold().setValue(settings.buzzFeedFastScrollThreshold, editor);
                    BuzzSettings.INSTANCE.getBuzzUpdateConfig().setValue(settings.mHeloUpdateConfig, editor);
                    BuzzSettings.INSTANCE.getBuzzActionUpdateConfig().setValue(settings.mActionUpdateConfig, editor);
                    BuzzSettings.INSTANCE.getTokenSdkConfig().setValue(settings.mTokenSdkConfig, editor);
                    BuzzSettings.INSTANCE.getBuzzGlideConfig().setValue(settings.mBuzzGlideConfig, editor);
                    BuzzSettings.INSTANCE.getBuzzSwitchAccount().setValue(settings.mBuzzSwitchAccountConfig, editor);
                    BuzzSettings.INSTANCE.getBuzzVideoCardImprConfig().setValue(settings.mVideoCardImprConfig, editor);
                    BuzzSettings.INSTANCE.getHeloStorageClearConfig().setValue(settings.mStorageClearConfig, editor);
                    BuzzSettings.INSTANCE.getBuzzMainTitleIconConfig().setValue(settings.mBuzzMainTitleIconConfig, editor);
                    BuzzSettings.INSTANCE.getBuzzCommentRepostConfig().setValue(settings.mCommentAndRepostConfig, editor);
                    BuzzSettings.INSTANCE.getBuzzHeloIdEnable().setValue(settings.buzzHeloIDEnable, editor);
                    BuzzSettings.INSTANCE.getBuzzHeloInfluenceEnable().setValue(settings.buzzHeloInfluenceEnable, editor);
                    BuzzSettings.INSTANCE.getHeloUgcLinkDetectRule().setValue(settings.buzzUGCLinkRule, editor);
                    BuzzSettings.INSTANCE.getBuzzThumbnailLoad().setValue(settings.buzzThumbnailEnable, editor);
                    BuzzSettings.INSTANCE.getShareBannerCellSwitcher().setValue(settings.shareBannerCellSwitcher, editor);
                    BuzzSettings.INSTANCE.getActiveResourceRetentionAllowed().setValue(settings.isActiveResourceRetentionAllowed, editor);
                    // Null-guarded values, like this list, keep their stored value when the server
                    // leaves them out.
                    if (settings.kolRecommendLanguageList != null) {
                        BuzzSettings.INSTANCE.getKolRecommendLanguageList().setValue(settings.kolRecommendLanguageList, editor);
                    }
                    // Only a non-null server value replaces the volatile flag, so a missing key
                    // keeps the earlier value.
                    if (settings.mEnableLockScreen != null) {
                        lockScreenPushEnabled = settings.mEnableLockScreen;
                    }
                    BuzzSettings.INSTANCE.getEnableCancelAccount().setValue(settings.mEnableCancelAccount, editor);
                    BuzzSettings.INSTANCE.getOneClickLoginEnable().setValue(settings.mEnableOneKeyLogin, editor);
                    BuzzSettings.INSTANCE.getTrendsTopCardRefreshEnable().setValue(settings.buzzTrendsTopCardRefreshEnable, editor);
                    BuzzSettings.INSTANCE.getEnableHeloAot().setValue(settings.forceSpeedProfile, editor);
                    BuzzSettings.INSTANCE.getBuzzUpdateDialogShow().setValue(settings.mBuzzUpdateDialogShow, editor);
                    BuzzSettings.INSTANCE.getTopicTabBannerConfig().setValue(settings.mBuzzTopicBannerConfig, editor);
                    BuzzSettings.INSTANCE.getUgShareDialogTitleConfig().setValue(settings.mBuzzShareDialogTitleConfig, editor);
                    BuzzSettings.INSTANCE.getBuzzVideoDownloaderConfig().setValue(settings.mBuzzVideoDownloaderConfig, editor);
                    BuzzSettings.INSTANCE.getHeloPublishTimeShowConfig().setValue(settings.buzzPublishTimeEnable, editor);
                    BuzzSettings.INSTANCE.getBuzzInviterDialogConfig().setValue(settings.mBuzzInviterDialogConfig, editor);
                    BuzzSettings.INSTANCE.getBuzzFeedEnterExitConfig().setValue(settings.mBuzzFeedExitEnterConfig, editor);
                    BuzzSettings.INSTANCE.getHeloFollowKolLayoutNew().setValue(settings.mBuzzFollowKolLayoutNew, editor);
                    BuzzSettings.INSTANCE.getBuzzSearchGuessWordsEnable().setValue(settings.searchGuessWordsEnableShow, editor);
                    BuzzSettings.INSTANCE.getSearchContactEntranceShow().setValue(settings.mSearchContactEntranceShow, editor);
                    BuzzSettings.ApkDownloadConfig apkDownloadSetting = settings.apkDownloadSetting;
                    if (apkDownloadSetting != null) {
                        BuzzSettings.INSTANCE.getApkDownloadConfig().setValue(apkDownloadSetting, editor);
                    }
                    BuzzSettings.INSTANCE.getImageDecodeFormat().setValue(settings.imageDecodeFormat, editor);
                    BuzzSettings.INSTANCE.getHeloDownloadShareGuideInterval().setValue(settings.downloadShareGuideInterval, editor);
                    BuzzSettings.INSTANCE.getHeloEveryDayNoShowCount().setValue(settings.everyDayNoShowCount, editor);
                    BuzzSettings.INSTANCE.getBuzzShareShowContacts().setValue(settings.mBuzzShareShowContacts, editor);
                    BuzzSettings.INSTANCE.getApkShareIconUrl().setValue(settings.apkShareIconUrl, editor);
                    BuzzSettings.INSTANCE.getWhatsAppApkShareIconUrl().setValue(settings.whatsAppApkShareIconUrl, editor);
                    BuzzSettings.INSTANCE.getEnableTtLogin().setValue(settings.mEnableTTLogin, editor);
                    BuzzSettings.INSTANCE.getEnableHeloAuth().setValue(settings.mEnableHeloAuth, editor);
                    // All UGC values are skipped when the server sends no UGC config.
                    if (settings.mUgcSettingsConfig != null) {
                        BuzzSettings.INSTANCE.getUgcEntryEnabled().setValue(settings.mUgcSettingsConfig.isEntryEnabled(), editor);
                        BuzzSettings.INSTANCE.getUgcMaxVideoDuration().setValue(settings.mUgcSettingsConfig.getMaxVideoDuration(), editor);
                        BuzzSettings.INSTANCE.getUgcVideoConfig().setValue(settings.mUgcSettingsConfig.getVideoConfig(), editor);
                        BuzzSettings.INSTANCE.getUgcImageConfig().setValue(settings.mUgcSettingsConfig.getImageConfig(), editor);
                        BuzzSettings.INSTANCE.getUgcMusicConfig().setValue(settings.mUgcSettingsConfig.getMusicConfig(), editor);
                        BuzzSettings.INSTANCE.getUgcMaxImageCount().setValue(settings.mUgcSettingsConfig.getMaxImageCount(), editor);
                        BuzzSettings.INSTANCE.getUgcMaxTextLength().setValue(settings.mUgcSettingsConfig.getMaxTextLength(), editor);
                        BuzzSettings.INSTANCE.getUgcMinVideoDuration().setValue(settings.mUgcSettingsConfig.getMinVideoDuration(), editor);
                        BuzzSettings.INSTANCE.getUgcDraftEnabled().setValue(settings.mUgcSettingsConfig.isDraftEnabled(), editor);
                        if (settings.mUgcSettingsConfig.getDraftMaxCount() != null) {
                            BuzzSettings.INSTANCE.getUgcDraftMaxCount().setValue(settings.mUgcSettingsConfig.getDraftMaxCount(), editor);
                        }
                        BuzzSettings.INSTANCE.getUgcLocationEnabled().setValue(settings.mUgcSettingsConfig.isLocationEnabled(), editor);
                        BuzzSettings.INSTANCE.getUgcTemplateEnabled().setValue(settings.mUgcSettingsConfig.isTemplateEnabled(), editor);
                        BuzzSettings.INSTANCE.getUgcMentionEnabled().setValue(settings.mUgcSettingsConfig.isMentionEnabled(), editor);
                        BuzzSettings.INSTANCE.getUgcTopicEnabled().setValue(Boolean.TRUE.equals(settings.mUgcSettingsConfig.getEnablePostEditTopic()), editor);
                        BuzzSettings.INSTANCE.getUgcUploadConfig().setValue(settings.mUgcSettingsConfig.getUploadConfig(), editor);
                        // the current value only follows the server value while both still match
                        if (BuzzSettings.INSTANCE.getUgcVideoResolution().getValue().equals(BuzzSettings.INSTANCE.getUgcVideoResolutionServer().getValue())) {
                            BuzzSettings.INSTANCE.getUgcVideoResolution().setValue(settings.mUgcSettingsConfig.getVideoResolution(), editor);
                        }
                        // Example: current and server value both 720 and the new server value
                        // 1080, so both become 1080. A current value of 540 differs from the
                        // server's 720, so it stays 540 while the server value becomes 1080.
                        BuzzSettings.INSTANCE.getUgcVideoResolutionServer().setValue(settings.mUgcSettingsConfig.getVideoResolution(), editor);
                        if (BuzzSettings.INSTANCE.getUgcImageQuality().getValue().equals(BuzzSettings.INSTANCE.getUgcImageQualityServer().getValue())) {
                            BuzzSettings.INSTANCE.getUgcImageQuality().setValue(settings.mUgcSettingsConfig.getImageQuality(), editor);
                        }
                        BuzzSettings.INSTANCE.getUgcImageQualityServer().setValue(settings.mUgcSettingsConfig.getImageQuality(), editor);
                        BuzzSettings.INSTANCE.getUgcMaxTitleLength().setValue(settings.mUgcSettingsConfig.getMaxTitleLength(), editor);
                        BuzzSettings.INSTANCE.getUgcStickerEnabled().setValue(settings.mUgcSettingsConfig.isStickerEnabled(), editor);
                        BuzzSettings.INSTANCE.getUgcMaxHashtagCount().setValue(settings.mUgcSettingsConfig.getMaxHashtagCount(), editor);
                        BuzzSettings.INSTANCE.getUgcMaxMentionCount().setValue(settings.mUgcSettingsConfig.getMaxMentionCount(), editor);
                        BuzzSettings.INSTANCE.getUgcEffectConfig().setValue(settings.mUgcSettingsConfig.getEffectConfig(), editor);
                        BuzzSettings.INSTANCE.getUgcFilterConfig().setValue(settings.mUgcSettingsConfig.getFilterConfig(), editor);
                    }
                    BuzzSettings.INSTANCE.getBuzzActionBarStyleConfig().setValue(settings.actionBarStyleConfig, editor);
                    BuzzSettings.INSTANCE.getBuzzActionBarStyleConfig().get().setDirty(true);
                    BuzzSettings.INSTANCE.getMultiShareStrategy().setValue(settings.multiShareStrategy, editor);
                    BuzzSettings.INSTANCE.getVideoPreloadEnable().setValue(settings.buzzVideoPreload, editor);
                    BuzzSettings.INSTANCE.getBuzzNotificationCenterConfig().setValue(settings.notificationCenterConfig, editor);
                    BuzzSettings.INSTANCE.getImmersiveFpsPromotionConfig().setValue(settings.immersiveFPSPromotionConfig, editor);
                    BuzzSettings.INSTANCE.getEnableFeedbackInShareDialog().setValue(settings.mEnableFeedbackInShareDialog, editor);
                    BuzzSettings.INSTANCE.getEnableFeedExitEnterLogic().setValue(settings.mEnableFeedExitEnterLogic, editor);
                    BuzzSettings.INSTANCE.getKeyGifWaitTimeout().setValue(settings.mGifWaitTimeout, editor);
                    BuzzSettings.INSTANCE.getEnableChangeViewContext().setValue(settings.enableChangeViewContext, editor);
                    BuzzSettings.INSTANCE.getEnableUgcShareGuide().setValue(settings.mEnableUGCShareGuide, editor);
                    BuzzSettings.INSTANCE.getEnableAntiSecSdk().setValue(settings.enableAntiSecSDK, editor);
                    if (settings.searchConfig != null) {
                        BuzzSettings.INSTANCE.getSearchConfig().setValue(settings.searchConfig, editor);
                    }
                    BuzzSettings.INSTANCE.getEnableShareAppLink().setValue(settings.mEnableShareAppLink, editor);
                    BuzzSettings.INSTANCE.getEnableImageDebug().setValue(settings.enableImageDebug, editor);
                    BuzzSettings.INSTANCE.getEnablePlayMyBestBitrateVideo().setValue(settings.isEnableMyBestVideo, editor);
                    BuzzSettings.INSTANCE.getEnableGifComment().setValue(settings.isEnbleGifComment, editor);
                    BuzzSettings.INSTANCE.getVerticalImmersiveEnableProfile().setValue(settings.isVerticalImmersiveEnableProfile, editor);
                    BuzzSettings.INSTANCE.getEnableGlideUseTtnetFromBusiness().setValue(settings.isUseGlideTTnetFromBusiness, editor);
                    BuzzSettings.INSTANCE.getEnableImageLoadCancel().setValue(settings.isEnableImageLoadCancel, editor);
                    BuzzSettings.INSTANCE.getDoubleClickLikeTimeGap().setValue(settings.doubleClickLikeTimeGap, editor);
                    BuzzSettings.INSTANCE.getVerticalImmersiveAvailable().setValue(settings.isVerticalImmersiveAvailable, editor);
                    BuzzSettings.INSTANCE.getProfileEnableNewCard().setValue(settings.isUseProfileNewCard, editor);
                    BuzzSettings.INSTANCE.getUseWebpSdkProcessImage().setValue(settings.isUseWebpSdkProcessImage, editor);
                    BuzzSettings.INSTANCE.getEnableNewMediaViewer().setValue(settings.isUseNewMediaViewer, editor);
                    BuzzSettings.INSTANCE.getShowGalleryGifVideo().setValue(settings.showGalleryGIFVideo, editor);
                    BuzzSettings.INSTANCE.getMultiImageShareStrategy().setValue(settings.multiImageShareStrategy, editor);
                    BuzzSettings.INSTANCE.getSingleImageShareStrategy().setValue(settings.singleImageShareStrategy, editor);
                    BuzzSettings.INSTANCE.getShareTextTemplateConfig().setValue(settings.shareTextTemplateConfig, editor);
                    BuzzSettings.INSTANCE.getShareTestConfig().setValue(settings.shareTestConfig, editor);
                    BuzzSettings.INSTANCE.getShowSearchBarWord().setValue(settings.mShowSearchBarWord, editor);
                    BuzzSettings.INSTANCE.getEnableHeloIdGuidance().setValue(settings.enableHeloIdGuidance, editor);
                    BuzzSettings.INSTANCE.getEnableFeedRecommendReason().setValue(settings.mEnableFeedRcmReason, editor);
                    BuzzSettings.INSTANCE.getWaterMarkStrategy().setValue(settings.waterMarkStrategy, editor);
                    BuzzSettings.INSTANCE.getLoginAgeGateShow().setValue(settings.mEnableLoginAgeGate, editor);
                    BuzzSettings.INSTANCE.getLoginGsmaEnable().setValue(settings.mEnableLoginGSMA, editor);
                    BuzzSettings.INSTANCE.getEnableRegisterChooseGender().setValue(settings.mEnableRegisterChooseGender, editor);
                    BuzzSettings.INSTANCE.getEnableRegisterRefuseUploadGender().setValue(settings.mEnableRegisterRefuseUploadGender, editor);
                    BuzzSettings.INSTANCE.getBottomTabAddText().setValue(settings.mBottomTabAddText, editor);
                    BuzzSettings.INSTANCE.getPullCountToShowUserCategory().setValue(settings.mCountToShowUserCategory, editor);
                    BuzzSettings.INSTANCE.getWhatsappStatusOptimizeOption().setValue(settings.whatsappStatusOptimizeOption, editor);
                    BuzzSettings.INSTANCE.getBuzzSearchHistoryConfig().setValue(settings.mSearchHistoryConfig, editor);
                    BuzzSettings.INSTANCE.getFindFriendsConfig().setValue(settings.mFindFriendsConfig, editor);
                    BuzzSettings.INSTANCE.getVideoHardwareDecodeEnableMobileList().setValue(settings.videoHardwareDecodeEnableMobileList, editor);
                    BuzzSettings.INSTANCE.getDailyDrawConfig().setValue(settings.dailyDrawSettingConfig, editor);
                    BuzzSettings.INSTANCE.isDetailPageMediaAutoPause().setValue(settings.isDetailPageMediaAutoPause, editor);
                    BuzzSettings.INSTANCE.getAvatarPendantConfig().setValue(settings.avatarPendantConfig, editor);
                    BuzzSettings.INSTANCE.getRequestCityListInterval().setValue(settings.nearbyCityListConfig, editor);
                    BuzzSettings.INSTANCE.getVideoQualityNewConfig().setValue(settings.videoQualityNewConfig, editor);
                    // Set on the flag object itself rather than written through editor.
                    BuzzSettings.INSTANCE.getSettingsResetFlag().set(false);
                    BuzzSettings.INSTANCE.getEnableVoiceCode().setValue(settings.enableVoiceCode, editor);
                    BuzzSettings.INSTANCE.getEnableDeviceManagement().setValue(settings.enableDeviceManagement, editor);
                    BuzzSettings.INSTANCE.getDiwaliConfig().setValue(settings.diwaliConfig, editor);
                    BuzzSettings.INSTANCE.getClientTimeFix().setValue(settings.clientTimeFixConfig, editor);
                    BuzzSettings.INSTANCE.getProfileGalleryFeedLoadThumbnail().setValue(settings.profileGalleryFeedLoadThumbnail, editor);
                    BuzzSettings.INSTANCE.getTopicCardBackground().setValue(settings.showTopicBackground, editor);
                    BuzzSettings.INSTANCE.getLevelupLanguageMulti().setValue(settings.enableMultiLanguage, editor);
                    BuzzSettings.INSTANCE.getFollowRecommendViewConfig().setValue(settings.followRecmdShowCategoriesConfig, editor);
                    BuzzSettings.INSTANCE.getPushDarkModeControlType().setValue(settings.pushDarkModeControlType, editor);
                    if (settings.nearbyTabShowCityNamesList != null) {
                        BuzzSettings.INSTANCE.getNearbyTabCityNames().setValue(settings.nearbyTabShowCityNamesList, editor);
                    }
                    BuzzSettings.INSTANCE.getEnableNewLoginUi().setValue(settings.enableNewLoginUi, editor);
                    BuzzSettings.INSTANCE.getRealtimeUseractionUpload().setValue(settings.userActionUploadStrategy, editor);
                    BuzzSettings.INSTANCE.getAdWebviewMonitorConfig().setValue(settings.adWebViewMonitorConfig, editor);
                    BuzzSettings.INSTANCE.getArticleWebviewMonitorConfig().setValue(settings.articleWebViewMonitorConfig, editor);
                    BuzzSettings.INSTANCE.getDigitalWellbeingShow().setValue(settings.mShowDigitalWellbeing, editor);
                    BuzzSettings.INSTANCE.getSafetyCenterShow().setValue(settings.showSafetyCenterConfig, editor);
                    BuzzSettings.INSTANCE.getHeloLayersPathConfig().setValue(settings.heloLayersPathConfig, editor);
                    BuzzSettings.INSTANCE.getPbEnable().setValue(settings.pbEnable, editor);
                    BuzzSettings.INSTANCE.getUseNewRepostStyle().setValue(settings.useNewRepostStyle, editor);
                    BuzzSettings.INSTANCE.getBackupDnsConfig().setValue(settings.backupDnsConfig, editor);
                    BuzzSettings.INSTANCE.getMeTabProfileHeader().setValue(settings.profileHeaderConfig, editor);
                    BuzzSettings.INSTANCE.getSuperTopicLabelConfig().setValue(settings.topicLabelConfig, editor);
                    BuzzSettings.INSTANCE.getSearchPresetWordConfig().setValue(settings.searchPresetWord, editor);
                    BuzzSettings.INSTANCE.getSearchFirstScreenConfig().setValue(settings.searchFirstScreenConfig, editor);
                    BuzzSettings.INSTANCE.getSearchFromTopicDefaultWord().setValue(settings.searchInTopicWord, editor);
                    BuzzSettings.INSTANCE.getEnableByteWebview().setValue(settings.enableByteWebVierw, editor);
                    BuzzSettings.INSTANCE.getEnableAdByteWebview().setValue(settings.enableAdByteWebVierw, editor);
                    BuzzSettings.INSTANCE.getAsyncConfigBytewebview().setValue(settings.asyncConfigByteWebView, editor);
                    if (settings.webViewDomainWhiteList != null) {
                        BuzzSettings.INSTANCE.getDomainWhiteList().setValue(settings.webViewDomainWhiteList, editor);
                    }
                    BuzzSettings.INSTANCE.getVideoPlayerOptionAbConfig().setValue(settings.playerOptionAbConfig, editor);
                    BuzzSettings.INSTANCE.getConfigurableH5TabConfig().setValue(settings.configurableH5ChannelConfig, editor);
                    BuzzSettings.INSTANCE.isCommonH5TabUseBytewebview().setValue(settings.isCommonH5TabUseByteWevView, editor);
                    BuzzSettings.INSTANCE.getVideoTtOptionCopy().setValue(settings.videoTTOptionCopy, editor);
                    BuzzSettings.INSTANCE.getTtnetConfig().setValue(settings.ttNetConfig, editor);
                    // A missing blacklist becomes an empty list, which is both stored and set in
                    // memory, so an older list does not linger.
                    List<String> list;
                    if (settings.appLogEventBlackList == null) {
                        list = new ArrayList<>();
                    } else {
                        list = settings.appLogEventBlackList;
                    }
                    BuzzSettings.INSTANCE.getAppLogEventBlacklist().setValue(list, editor);
                    BuzzSettings.INSTANCE.setAppLogEventBlacklist(list);
                    BuzzSettings.INSTANCE.getCategoryListUpdateInBackgroudInterval().setValue(settings.categoryListUpdateInBackgroundInterval, editor);
                    BuzzSettings.INSTANCE.getCategoryTipPullIntervalMillis().setValue(settings.categoryTipPullIntervalMillis, editor);
                    BuzzSettings.INSTANCE.getVideoLoggerNewEnable().setValue(settings.videoLoggerNewEnable, editor);
                    BuzzSettings.INSTANCE.getKeyVideoListCardMoreCount().setValue(settings.videoListCardMoreCount, editor);
                    BuzzSettings.INSTANCE.getMdlOptionAbConfig().setValue(settings.mdlOptionConfig, editor);
                    BuzzSettings.INSTANCE.getMediaConfigUpdateInterval().setValue(settings.mediaConfigUpdateInterval, editor);
                    BuzzSettings.INSTANCE.isWifiAutoPlayVideo().setValue(settings.isWifiAutoPlayVideo, editor);
                    BuzzSettings.INSTANCE.isHorizontalImmersiveEnable().setValue(settings.isHorizontalImmersiveEnable, editor);
                    BuzzSettings.INSTANCE.isShowBlueIconEnable().setValue(settings.isShowBlueIconEnable, editor);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
                return null;
            }
        });
        // Built from several share fields. If the listener service lookup or the build throws, it
        // is reported as non-fatal.
        try {
            ServiceFactory.find(ShareStateListener.class).setShareResult(new ShareSettings(settings.mEnableUseNewShareShortUrl, settings.enableInsShare, settings.enableTwitterShare, settings.enableYouTubeShare, settings.shareBackGuideConfig, settings.shareGuideConfig, settings.shareVideoDownloadUIConfig));
        } catch (Exception e) {
            ErrorReporter.reportNonFatal(e);
        }
        try {
            // If shareTestConfig is null, the dereference throws and is reported as non-fatal, and
            // ShareConfigCenter keeps its earlier values.
            ShareConfigCenter.update(new ShareTestSettings(settings.mEnableUseNewShareShortUrl, settings.shareTestConfig.getTestGroup(), settings.shareTestConfig.getTestStrategy(), settings.shareTestConfig.getTestTemplate(), settings.shareTestConfig.getTestChannel()));
        } catch (Exception e) {
            ErrorReporter.reportNonFatal(e);
        }
        // The nearby keys are set through set() rather than setValue(editor).
        NearbySpModel.INSTANCE.edit(new SpModel.EditAction() {
            @Override
            public void run(SpModel.Editor editor) {
                try {
                    NearbySpModel.INSTANCE.getSeckillBannerConfigKey().set(settings.countDownBannerConfig);
                    NearbySpModel.INSTANCE.getTabBannerConfigKey().set(settings.tabBannerConfig);
                    NearbySpModel.INSTANCE.getFeedEntranceConfigKey().set(settings.diwaliFeedEntranceConfig);
                    NearbySpModel.INSTANCE.getHomeGuideConfigKey().set(settings.meTabGuideConfig);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        });
    }

    /**
     * Takes the web view's agent and appends " JsSdk/2", " FeedApp/" with the version and, when
     * connected, " NetType/" with the network name. Example: "W" on Wi-Fi gives "W JsSdk/2
     * FeedApp/V NetType/" plus the name for Wi-Fi.
     */
    private String buildUserAgent(Context context, WebView view) {
        String WebUa = WebUserAgentProvider.INSTANCE.build(context, view, true);
        if (WebUa == null) {
            WebUa = "";
        }
        if (!StringUtils.isEmpty(WebUa)) {
            WebUa = new StringBuilder(WebUa).append(" JsSdk/2").toString();
        }
        // With no base agent the method returns "", and setWebViewUserAgent then leaves the view
        // unchanged.
        if (StringUtils.isEmpty(WebUa)) {
            return WebUa;
        }
        StringBuilder uaBuilder = new StringBuilder(WebUa);
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(this.appContext);
        uaBuilder.append(" FeedApp/").append(GlobalState.userAgentVersion);
        if (type != NetworkUtils.NetworkType.NONE) {
            uaBuilder.append(" NetType/").append(NetworkUtils.getNetworkTypeName(type));
        }
        return uaBuilder.toString();
    }

    private void applyUgcFeedSetting(AppSettings settings) {
        BuzzNearbySpModel.INSTANCE.edit((SpModel.Editor editor) -> applyNearbySettings(settings, editor));
    }

    /**
     * Static so the edit lambdas can call it. A failure in one setter is reported and skips the
     * setters after it.
     */
    public static void applyNearbySettings(AppSettings settings, SpModel.Editor editor) {
        try {
            int mShowNearbyOrLocal = settings.mShowNearbyOrLocal;
            BuzzNearbySpModel.INSTANCE.getShowNearbyOrLocal().setValue(mShowNearbyOrLocal, editor);
            if (settings.nearbyShowLanguageList != null) {
                BuzzNearbySpModel.INSTANCE.getNearbyLanguageList().setValue(settings.nearbyShowLanguageList, editor);
            }
            BuzzNearbySpModel.INSTANCE.getBgNearbyRcmUsersCard().setValue(settings.mBgNearbyRcmUserCard, editor);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public static void applyFeedSettings(AppSettings settings, SpModel.Editor editor) {
        try {
            FeedSpModel.INSTANCE.getBuzzAnalyseConfig().setValue(settings.buzzAnalyseConfig, editor);
            FeedSpModel.INSTANCE.getImpressionMinVisibilityPercent().setValue(settings.impressionMinVisibilityPercent, editor);
            FeedSpModel.INSTANCE.getStreamColdLaunchStrategy().setValue(settings.streamColdLaunchStrategy, editor);
            FeedSpModel.INSTANCE.getFeedVishnuConfig().setValue(settings.feedVishnuConfig, editor);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * True only when screenWidth and screenHeight are each at least the pixel size of the
     * dimension resource compared with them.
     */
    public static boolean isLargeScreen(Context context, int screenWidth, int screenHeight) {
        Resources res = context.getResources();
        return screenWidth >= res.getDimensionPixelSize(R.dimen.io) && screenHeight >= res.getDimensionPixelSize(R.dimen.in);
    }

    private void startEventSender() {
        if (!this.eventSenderHost.startsWith("http") && !this.eventSenderHost.startsWith("https")) {
            ToastUtils.show("!!No default http prefix, add https as default value!", Toast.LENGTH_LONG);
            this.eventSenderHost = "https://" + this.eventSenderHost + "/";
        }
        EventsSender.inst().setEtVerifyUrl(this.eventSenderHost);
        EventsSender.inst().setSenderEnable(true);
    }

    /**
     * Applies the same prefix handling as startEventSender, then sets the URL and disables the
     * sender.
     */
    private void stopEventSender() {
        if (!this.eventSenderHost.startsWith("http") && !this.eventSenderHost.startsWith("https")) {
            ToastUtils.show("!!No default http prefix, add https as default value!", Toast.LENGTH_LONG);
            this.eventSenderHost = "https://" + this.eventSenderHost + "/";
        }
        EventsSender.inst().setEtVerifyUrl(this.eventSenderHost);
        EventsSender.inst().setSenderEnable(false);
    }

    /**
     * Returns the array's JSON text, or null when the key is missing or not an array. Example: old
     * "[1]" and new [1] give back the old string with the flag false; a missing key after "[1]"
     * gives null with the flag true.
     */
    private String parseStringChange(boolean[] changed, JSONObject json, String key, String oldValue) {
        changed[0] = false;
        String newStr = null;
        try {
            JSONArray JArray = json.optJSONArray(key);
            if (JArray != null) {
                newStr = JArray.toString();
            }
        } catch (Exception e) {
        }
        if (StringUtils.equal(newStr, oldValue)) {
            return oldValue;
        }
        changed[0] = true;
        return newStr;
    }

    /**
     * Same as parseStringChange, but it reads the key as a JSON object.
     */
    private String parseObjectChange(boolean[] changed, JSONObject json, String key, String oldValue) {
        changed[0] = false;
        String newStr = null;
        try {
            JSONObject JObject = json.optJSONObject(key);
            if (JObject != null) {
                newStr = JObject.toString();
            }
        } catch (Exception e) {
        }
        if (StringUtils.equal(newStr, oldValue)) {
            return oldValue;
        }
        changed[0] = true;
        return newStr;
    }

    /**
     * Static bridges that let the anonymous classes and lambdas reach the private methods.
     */
    public static void dispatchArticle(AppSettingsManager settings, Article article, boolean remove, boolean force) {
        settings.dispatchArticleUpdate(article, remove, force);
    }

    public static boolean isUserChanged(AppSettingsManager settings) {
        return settings.checkUserChanged();
    }

    /**
     * Adds user_like and like_count to the article's extra JSON, or to a new object when it is
     * empty, and queues the article for saving. Items that are not Articles, and JSON errors, are
     * ignored.
     */
    public static void saveLikeState(SpipeItem baseItem) {
        if (baseItem == null) {
            return;
        }
        ArticleDbManager dbManager = ArticleDbManager.getInstance(getAppContext());
        if (dbManager != null && (baseItem instanceof Article)) {
            Article article = (Article) baseItem;
            try {
                JSONObject extJson;
                if (StringUtils.isEmpty(article.mExtJson)) {
                    extJson = new JSONObject();
                } else {
                    extJson = new JSONObject(article.mExtJson);
                }
                extJson.put("user_like", article.mUserLike);
                extJson.put("like_count", article.mLikeCount);
                article.mExtJson = extJson.toString();
                dbManager.enqueueArticle(article);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Remembers the activity weakly, counts a new session after more than 3 minutes without an
     * onActivityStart, and schedules background work.
     */
    public void onActivityVisible(Activity activity) {
        this.currentActivityRef = new WeakReference<>(activity);
        if (System.currentTimeMillis() - this.lastActiveTime > 180000L) {
            // Example: a count of 7 becomes 8, while Long.MAX_VALUE becomes 4611686018427387903,
            // which is Long.MAX_VALUE / 2.
            long j = this.appActiveCount;
            // counters restart from half of the range instead of overflowing
            this.appActiveCount = j == Long.MAX_VALUE ? 4611686018427387903L : j + 1;
            j = this.currentVersionActiveCount;
            this.currentVersionActiveCount = j == Long.MAX_VALUE ? 4611686018427387903L : j + 1;
            // Marks state for saving; the next onActivityStart task persists it through onLogout.
            this.settingsDirty = true;
        }
        // On every visible call, whether or not a session was counted, the network thread requests
        // a settings update, runs checkDailySync and starts BatchActionService.
        NetworkExecutors.getThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                SettingsUpdater.requestUpdate(false);
                AppSettingsManager.this.checkDailySync();
                AppSettingsManager.this.appContext.startService(new Intent(AppSettingsManager.this.appContext, BatchActionService.class));
            }
        });
    }

    /**
     * The first call sets up the network, the version check and the event sender. Any later call
     * only repeats checkVersionUpgrade, for example with a new Activity context.
     */
    public void init(Context context) {
        if (this.settingsPending) {
            checkVersionUpgrade(context);
            return;
        }
        this.settingsPending = true;
        applySettingsToNetwork();
        initNetwork();
        checkVersionUpgrade(context);
        initEventsSender();
    }

    /**
     * Returns the database code for sslocal, localsdk or app-scheme "detail" links. A missing or
     * non-positive group_id, no database, another link or a parse error gives 0.
     */
    public int openDetailFromUri(String appLinkURL) {
        try {
            Uri uri = Uri.parse(appLinkURL);
            String scheme = uri.getScheme();
            if (scheme != null && (scheme.equals("sslocal") || scheme.equals("localsdk") || scheme.equals(AdsAppBaseActivity.getAppScheme())) && "detail".equals(uri.getHost())) {
                long groupId;
                long itemId;
                String groupIdStr = uri.getQueryParameter("group_id");
                if (StringUtils.isEmpty(groupIdStr)) {
                    groupId = -1;
                } else {
                    groupId = Long.valueOf(groupIdStr).longValue();
                }
                String itemIdStr = uri.getQueryParameter("item_id");
                if (StringUtils.isEmpty(itemIdStr)) {
                    itemId = 0;
                } else {
                    itemId = Long.valueOf(itemIdStr).longValue();
                }
                String strAggrType = uri.getQueryParameter("aggr_type");
                int aggrType = 0;
                if (!StringUtils.isEmpty(strAggrType)) {
                    aggrType = Integer.valueOf(strAggrType).intValue();
                }
                if (groupId <= 0) {
                    return 0;
                }
                ArticleDbManager dbManager = ArticleDbManager.getInstance(this.appContext);
                if (dbManager == null) {
                    return 0;
                }
                return dbManager.queryArticleCode(new Article(groupId, itemId, aggrType));
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * A new non-null host is stored with the current time, persisted through LocalSettingManager
     * and marked dirty. The sender is then stopped for an empty or null host and started
     * otherwise.
     */
    public void setEventSenderHost(String eventHost) {
        if (eventHost != null && !eventHost.equals(this.eventSenderHost)) {
            this.eventSenderHost = eventHost;
            this.eventSenderHostTime = System.currentTimeMillis();
            this.settingsHolder.saveSendTime(this.eventSenderHostTime);
            this.settingsHolder.saveEventHost(this.eventSenderHost);
            this.settingsDirty = true;
        }
        if (StringUtils.isEmpty(eventHost)) {
            stopEventSender();
        } else {
            startEventSender();
        }
    }

    public boolean isLockScreenPushEnabled() {
        return lockScreenPushEnabled;
    }

    /**
     * Returns null when no PopupGuideService is registered.
     */
    public PopupGuideService getGuideService() {
        return ServiceFactory.getServiceOrNull(PopupGuideService.class);
    }

    public GuideManager getGuideManager() {
        if (this.guideManager == null) {
            this.guideManager = ServiceFactory.get(GuideManagerFactory.class).create(this.appContext);
        }
        return this.guideManager;
    }

    /**
     * Kept in memory only; nothing here saves or loads it.
     */
    private long lastFavorTime;

    /**
     * The locale the pages compare hosts and schemes in.
     */
    public java.util.Locale getLocale() {
        return java.util.Locale.getDefault();
    }

    /**
     * A web page's schema bridge (AppConfig makes it).
     */
    public Object createJsBridge(Context context, WebView webView, java.util.Map<String, String> params) {
        return AppConfig.getInstance().createJsObject(context, webView, params);
    }

    /**
     * The web view's agent with the app's parts appended (see buildUserAgent).
     */
    public String getCustomUserAgent(Context context, WebView webView) {
        return buildUserAgent(context, webView);
    }

    public void setLastFavorTime(long time) {
        this.lastFavorTime = time;
    }

    public long getLastFavorTime() {
        return lastFavorTime;
    }

    /**
     * A link of the app's own scheme is opened by its router; true when it was.
     */
    public boolean handleUrl(String url) {
        // The && short-circuits, so the router is tried only for the app's own scheme. Other
        // schemes return false without dispatching.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        return com.ss.android.application.app.schema.AdsAppBaseActivity.isSelfScheme(uri.getScheme())
                && com.bytedance.i18n.router.UrlRouterKt.dispatch(url);
    }

    /**
     * Feed results handed to the page opened next, by list type and key (AppConfig's slots).
     */
    public void putListData(com.ss.android.application.article.feed.FeedDataResult data, int listType, String key) {
        AppConfig.getInstance().putCachedFeed(data, listType, key);
    }

    /**
     * getListData and removeListData use the same listType and key pair that putListData stored
     * under.
     */
    public com.ss.android.application.article.feed.FeedDataResult getListData(int listType, String key) {
        return AppConfig.getInstance().getCachedFeed(listType, key);
    }

    public void removeListData(int listType, String key) {
        AppConfig.getInstance().removeCachedFeed(listType, key);
    }
}
