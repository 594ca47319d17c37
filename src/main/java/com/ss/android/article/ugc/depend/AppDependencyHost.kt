package com.ss.android.article.ugc.depend

import com.ss.android.application.app.core.SpipeData
import android.content.Context
import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.ss.android.buzz.BuzzSettings
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineDispatcher
import org.json.JSONObject

/**
 * The app's values the UGC pages read: i18n() the picker's limits from the UGC server settings,
 * settings() the template page's settings.
 */
class AppDependencyHost private constructor() {

    class I18nConfig {
        /** How many pictures one post may hold (the server's max_image_count). */
        val imageMaxCount: Int
            get() = BuzzSettings.ugcMaxImageCount.value

        /** The longest video one post may hold (the server's max_video_duration). */
        val videoMaxDuration: Long
            get() = BuzzSettings.ugcMaxVideoDuration.value.toLong()
    }

    class Settings {
        val templateSettings: BuzzSettings.UgcTemplateSettings
            get() = BuzzSettings.ugcTemplateSettings.value

        /** The longest text a poll's title may hold (the server's max_title_length). */
        fun getPollTitleMaxLength(): Int = BuzzSettings.ugcMaxTitleLength.value

        /** Whether the publish page offers mentions (the server's UGC is_mention_enabled). */
        fun isMentionEnabled(): Boolean = BuzzSettings.ugcMentionEnabled.value

        /** Whether the publish page offers topics (its topic section). */
        fun isTopicEnabled(): Boolean = BuzzSettings.ugcTopicEnabled.value

        /** Whether the picture editor offers music: the server gives the UGC music config. */
        fun isPicturesMusicEnabled(): Boolean = BuzzSettings.ugcMusicConfig.value.isNotEmpty()

        /** Whether the topic section is shown on the page. */
        fun isTopicSectionEnabled(): Boolean = isTopicEnabled()

        /** Whether the VE maker (camera, templates) is off: its feature switch says it can't run. */
        fun isVeDisabled(): Boolean =
            !com.bytedance.i18n.service.ServiceFactory.getService(com.ss.android.application.ugc.UgcFeatureSwitch::class.java).isEnabled

        /** Whether reposts use the new style (the server's use_new_repost_style). */
        fun isNewRepostStyleEnabled(): Boolean = BuzzSettings.useNewRepostStyle.value
    }

    /** The publish page's limits and switches. */
    class Config {
        val isMentionEnabled: Boolean
            get() = BuzzSettings.ugcMentionEnabled.value

        /** How many pictures one post may hold. */
        val maxImageCount: Int
            get() = BuzzSettings.ugcMaxImageCount.value

        /** How many videos one post may hold: a post holds one video. */
        val maxVideoCount: Int
            get() = MAX_VIDEO_COUNT
    }

    class AppSettings {
        /** Whether the media chooser's camera shoots into the app's own files (the server's ugc_camera_enabled). */
        val isUgcCameraEnabled: Boolean
            get() = BuzzSettings.ugcCameraEnabled.value
    }

    /**
     * Where the publish requests go: the app's API server (its base URL's scheme and host) and
     * the app id after /api/, sent through the app's HTTP client.
     */
    class ApiConfig {
        private val base: Uri
            get() = Uri.parse(UrlConstants.I16TB_BASE_URL)

        val scheme: String
            get() = base.scheme ?: "https"

        /** The server's host, with its port when the base URL names one. */
        val host: String
            get() = base.encodedAuthority ?: ""

        val apiVersion: Int
            get() = UrlConstants.AID

        val client: Client = Client()
    }

    class Client {
        /**
         * Posts [body] as JSON and returns the answer's text. The app's client hands back no
         * response headers, so [responseHeaders] keeps what the caller put in.
         */
        @Throws(Exception::class)
        fun post(url: String, body: String, responseHeaders: MutableMap<String, String?>): String =
            NetworkClient.getDefault().post(url, body, null)
    }

    class AppInfo {
        /** The app a post is made from, sent as the post's source: the app id. */
        val source: Int
            get() = UrlConstants.AID

        /** The app's version code. */
        val versionCode: Int
            get() = GlobalState.versionCode
    }

    /** Where a post's publish work runs: the app's IO pool. */
    class DispatcherProvider {
        val ktPublishDispatcher: CoroutineDispatcher
            get() = ThreadPools.ioDispatcher()
    }

    /** Service events of the upload path (what failed where), written to the UGC log. */
    class Monitor {
        fun report(service: String, message: String, extra: JSONObject?) {
            UgcDependencies.inst.getLogger().log(service, if (extra == null) message else "$message $extra")
        }
    }

    /** The upload quality of posted pictures, kept in the UGC preferences (0 standard, 1 high). */
    class MediaUploadDependency {
        private val option
            get() = UgcDependencies.inst.settings.ugcUploadPhotoQualityOption

        fun getHasSelectedHdQuality(): Int = option.value

        fun setHasSelectedHdQuality(quality: Int) {
            option.value = quality
        }
    }

    class CommonDependency {
        val mediaUploadDependency = MediaUploadDependency()
    }

    /** Which picks the publish title offers while typing: '@' a user, '#' a topic. */
    class Foundation {
        fun isMentionUserEnabled(): Boolean = BuzzSettings.ugcMentionEnabled.value

        fun isMentionTopicEnabled(): Boolean = BuzzSettings.ugcTopicEnabled.value
    }

    private val foundation = Foundation()

    fun foundation(): Foundation = foundation

    val commonDependency = CommonDependency()

    private val i18nConfig = I18nConfig()
    private val settings = Settings()
    private val appSettings = AppSettings()

    val config = Config()

    val apiConfig = ApiConfig()

    val appInfo = AppInfo()

    val dispatcherProvider = DispatcherProvider()

    /** The UGC log's lines by level (warnings marked), as the progress dialogs write them. */
    class Logger {
        fun info(tag: String, msg: String) {
            UgcDependencies.inst.getLogger().log(tag, msg)
        }

        fun warn(tag: String, msg: String) {
            UgcDependencies.inst.getLogger().log(tag, "warning: $msg")
        }
    }

    val logger = Logger()

    private val monitor = Monitor()

    fun getMonitor(): Monitor = monitor

    @get:JvmName("context")
    val context: Context
        get() = UgcDependencies.inst.appContext

    fun getContext(): Context = context

    /** How far the server's clock is ahead of the device's, in milliseconds (the app's server time diff). */
    fun getServerTimeOffset(): Long = com.ss.android.application.app.core.AppData.inst().serverTimeDiff

    val appContext: Context
        get() = context

    fun i18n(): I18nConfig = i18nConfig

    fun settings(): Settings = settings

    fun getSettings(): Settings = settings

    fun appSettings(): AppSettings = appSettings

    fun getNetworkDepend(): NetworkDepend = NetworkDepend()

    /** The API server as the upload auth asks it: its host, api version and the app's HTTP client. */
    class Network {
        private val api = ApiConfig()

        fun getHost(): String = api.host

        fun getApiVersion(): Int = api.apiVersion

        fun getHttpClient(): NetworkClient = NetworkClient.getDefault()
    }

    private val network = Network()

    fun getNetwork(): Network = network

    fun getAppExecutors(): com.ss.android.utils.networkenhance.executor.AppExecutors =
        com.ss.android.utils.networkenhance.executor.AppExecutors.default

    /** The signed-in account that owns the drafts. */
    val accountSource: UgcAccountSource = SpipeAccountSource()

    /** The draft box's limit: how many drafts one user may keep (the server's draft_save_max_count). */
    class DraftConfig {
        fun getMaxDraftCount(): Int = BuzzSettings.ugcDraftMaxCount.value

        fun maxDraftCount(): Int = getMaxDraftCount()
    }

    private val draftConfig = DraftConfig()

    fun getDraftConfig(): DraftConfig = draftConfig

    /** The draft box's limit under the name the draft store reads it by. */
    val uploadConfig: DraftConfig
        get() = draftConfig

    /** Where the UGC pages' background work runs: the app's IO pool. */
    class Dispatchers {
        fun getBackground(): CoroutineDispatcher = ThreadPools.ioDispatcher()

        fun getIoDispatcher(): CoroutineDispatcher = ThreadPools.ioDispatcher()

        fun getNetworkDispatcher(): CoroutineDispatcher = ThreadPools.network()
    }

    private val dispatchers = Dispatchers()

    fun getDispatchers(): Dispatchers = dispatchers

    val ugcAccountService = UgcAccountService()

    /** The signed-in user as the UGC pages see them. */
    class UgcAccountService {
        /** A verified author: signed in, with verification info that names an auth type. */
        val isVip: Boolean
            get() {
                val spipe = SpipeData.instance()
                val authInfo = spipe.authorInfoJson
                if (!spipe.isLogin || authInfo.isNullOrEmpty()) return false
                return runCatching { JSONObject(authInfo).optString("auth_type").isNotEmpty() }.getOrDefault(false)
            }
    }

    companion object {
        private val INSTANCE = AppDependencyHost()

        const val MAX_VIDEO_COUNT = 1

        @JvmStatic
        fun instance(): AppDependencyHost = INSTANCE

        @JvmStatic
        fun getInstance(): AppDependencyHost = INSTANCE
    }
}
