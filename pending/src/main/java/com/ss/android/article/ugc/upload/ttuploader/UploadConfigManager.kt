/*
 * Serves uploader settings for image, video and audio uploads. It loads a host config from the
 * settings locator on first use and otherwise uses a fixed default built in the companion object.
 * Each getter that takes a Context first calls ensureConfigLoaded, then reads the loaded config,
 * falling back to the default where a field or sub-config is null. The loaded config lives in the
 * companion, so every instance shares it. Applying a new config reconfigures TTUploadResolver only
 * when the DNS type changes, and per-media values come from one NetConfig chosen by net type.
 */
package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.framework.settings.locator.ServiceLocator
import com.bytedance.i18n.region.LocaleUtils
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.appcontext.AppSettings
import com.ss.android.application.app.statistics.RequestOptions
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.depend.UgcUploadCDN
import com.ss.android.article.ugc.upload.ttuploader.UploadConfigProvider.NetConfig
import com.ss.android.article.ugc.upload.ttuploader.UploadConfigProvider.UploadHostConfig
import com.ss.ttuploader.TTUploadResolver

class UploadConfigManager : UploadConfigProvider {

    /**
     * Returns the RequestOptions service's url when it is non-null, otherwise the app parameter
     * string built below.
     */
    override fun getUserKey(): String {
        val url = ServiceFactory.getService(RequestOptions::class.java).url
        if (url != null) {
            return url
        }

        return buildAppParams()
    }

    /**
     * With appId 1, userId 2, deviceId 3 and a null region, this returns
     * "appid=1&uid=2&did=3&region=".
     */
    private fun buildAppParams(): String {
        val appSetting = ServiceFactory.getService(AppSettings::class.java)
        val region = LocaleUtils.getRegionCode(appSetting.context)
        return "appid=${appSetting.appId}&uid=${appSetting.userId}&did=${appSetting.deviceId}&region=${region
            ?: ""}"
    }

    override fun getFileHost(context: Context): String {
        ensureConfigLoaded(context)
        // Precedence is the RequestOptions tag, then the loaded file host, then the default CDN
        // file host; checkNotNull throws IllegalStateException with the message below when all
        // three are null.
        val fileHost = ServiceFactory.getService(RequestOptions::class.java).tag
            ?: currentConfig?.fileHost ?: defaultConfig.fileHost

        return checkNotNull(fileHost) { "FileHost should not be null" }
    }

    override fun getVideoHost(context: Context): String {
        ensureConfigLoaded(context)

        // The default region reads videoHost and any other region videoHostVa; a RequestOptions
        // tag overrides both, and the fallback is the default videoHost for every region, as the
        // default config sets no videoHostVa.
        val configHost =
            if (LocaleUtils.getRegionInfo(context).isDefault()) {
                currentConfig?.videoHost
            } else {
                currentConfig?.videoHostVa
            }
        val videoHost = ServiceFactory.getService(RequestOptions::class.java).tag ?: configHost ?: defaultConfig.videoHost

        return checkNotNull(videoHost) { "VideoHost should not be null" }
    }

    override fun getEffectiveUserKey(context: Context): String? {
        ensureConfigLoaded(context)

        // Each region falls back to its own default key, both set from GlobalState in the
        // companion init.
        return if (LocaleUtils.getRegionInfo(context).isDefault()) {

            currentConfig?.userKey ?: defaultConfig.userKey
        } else {
            currentConfig?.userKeyVa ?: defaultConfig.userKeyVa
        }
    }

    override fun getVideoHttpsFlags(context: Context): Int {
        ensureConfigLoaded(context)
        // A loaded config's flag fields are non-null with initial value 1, so the default is only
        // used while no config is loaded.
        return currentConfig?.videoHttpsFlags ?: defaultConfig.videoHttpsFlags
    }

    override fun getImageHttpsFlags(context: Context): Int {
        ensureConfigLoaded(context)
        return currentConfig?.imageHttpsFlags ?: defaultConfig.imageHttpsFlags
    }

    override fun isExternDnsEnabled(context: Context): Boolean {
        ensureConfigLoaded(context)
        // enableExternDns is also non-null, so the default is used only while no config is loaded.
        return currentConfig?.enableExternDns ?: defaultConfig.enableExternDns
    }

    override fun getFileRetryCount(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        // getNetConfig falls back per media type, not per field: once the loaded config has this
        // media's NetConfig, its fields are used even when they still hold their initial 0.
        return getNetConfig(netType).fileRetryCount
    }

    override fun getSliceRetryCount(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return getNetConfig(netType).sliceRetryCount
    }

    override fun getEnableQuic(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        // enableQuic is nullable, so null reads as 0; externNet below does the same, and
        // openResume reads null as false.
        return getNetConfig(netType).enableQuic ?: 0
    }



    override fun getExternNet(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return getNetConfig(netType).externNet ?: 0
    }

    override fun getMaxTcpFailTime(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return getNetConfig(netType).maxTcpFailTime
    }

    override fun getSocketCount(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return getNetConfig(netType).socketCount
    }

    override fun getSliceTimeout(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return getNetConfig(netType).sliceTimeout
    }

    override fun isOpenResume(context: Context, netType: Int): Boolean {
        ensureConfigLoaded(context)
        return getNetConfig(netType).openResume ?: false
    }

    override fun getSliceSize(context: Context, netType: Int): Int {
        ensureConfigLoaded(context)
        return getNetConfig(netType).sliceSize
    }

    override fun getBufferingUploadTimeout(): Long {
        // Unlike the other getters this does not load the config: before any load it returns 30.
        // The default video config is never consulted, so a loaded video config wins even with its
        // initial 0.
        return currentConfig?.videoConfig?.bufferingUploadTimeout ?: 30
    }

    /**
     * Loads only while currentConfig is null; if the settings return null configData,
     * currentConfig stays null and each later call loads again.
     */
    private fun ensureConfigLoaded(context: Context) {
        if (currentConfig == null) {
            synchronized(this) {
                val config = (ServiceLocator.getSettings(ITTUploaderSettings::class) as ITTUploaderSettings).configData
                instance.applyConfig(config)
            }
        }
    }

    private fun applyConfig(config: UploadHostConfig?) {
        // config?.dnsType is null only when config is null, since dnsType is a non-null Int.
        val newDnsType = config?.dnsType
        val currentDnsType = currentConfig?.dnsType

        // The resolver is reconfigured only on a change; e.g. going from no config to dnsType 3
        // calls setDNSType(2, 3, 0, 5, 60), while type 0 or any other value leaves it untouched.
        if (currentDnsType != newDnsType) {
            when (newDnsType) {
                2 -> TTUploadResolver.setDNSType(2, 0, 3, 5, 60)
                1 -> TTUploadResolver.setDNSType(1, 0, 3, 5, 60)
                3 -> TTUploadResolver.setDNSType(2, 3, 0, 5, 60)
                else -> {}
            }
        }
        currentConfig = config
    }

    // Net types: 0 = image, 1 = video, 2 = audio
    private fun getNetConfig(netType: Int): NetConfig {
        val config = currentConfig
        // Any other net type, e.g. 3, throws RuntimeException with message unsupported net type:
        // 3; for 0 to 2 the defaults set in the companion init are never null.
        return when (netType) {
            0 -> config?.imageConfig ?: defaultConfig.imageConfig
            1 -> config?.videoConfig ?: defaultConfig.videoConfig
            2 -> config?.audioConfig ?: defaultConfig.audioConfig
            else -> null
        } ?: throw RuntimeException("unsupported net type: $netType")
    }


    companion object {
        /**
         * Single shared instance, used by UploadConfigServiceImpl and by ensureConfigLoaded to
         * apply configs.
         */
        val instance = UploadConfigManager()

        /**
         * Loaded config shared by every instance; null until ensureConfigLoaded gets a non-null
         * config from settings.
         */
        private var currentConfig: UploadConfigProvider.UploadHostConfig? = null

        val defaultUserKey: String = GlobalState.UPLOAD_USER_KEY
        val defaultUserKeyVa: String = GlobalState.UPLOAD_USER_KEY_VA

        /**
         * Fallback config, filled once in init below; its fields are vars, so any change affects
         * every later read.
         */
        val defaultConfig: UploadConfigProvider.UploadHostConfig =
            UploadConfigProvider.UploadHostConfig()

        init {
            // Runs when the companion is first initialized, so UgcDependencies must already supply
            // an upload CDN by then.
            val cdn: UgcUploadCDN = UgcDependencies.get().getUploadCDN()
            defaultConfig.fileHost = cdn.getFileHost()
            defaultConfig.videoHost = cdn.getVideoHost()
            defaultConfig.userKey = defaultUserKey
            defaultConfig.userKeyVa = defaultUserKeyVa

            val imageConfig = UploadConfigProvider.NetConfig()
            val videoConfig = UploadConfigProvider.NetConfig()
            val audioConfig = UploadConfigProvider.NetConfig()

            imageConfig.fileRetryCount = 2
            videoConfig.fileRetryCount = 1
            audioConfig.fileRetryCount = 1

            // 512 * 1024 gives 524288 for each media type.
            imageConfig.sliceSize = 512 * 1024
            videoConfig.sliceSize = 512 * 1024
            audioConfig.sliceSize = 512 * 1024

            imageConfig.sliceRetryCount = 1
            videoConfig.sliceRetryCount = 1
            audioConfig.sliceRetryCount = 1

            imageConfig.sliceTimeout = 45
            videoConfig.sliceTimeout = 45
            audioConfig.sliceTimeout = 45

            imageConfig.socketCount = 1
            videoConfig.socketCount = 1
            audioConfig.socketCount = 1

            imageConfig.enableCacheControl = true
            videoConfig.enableCacheControl = true
            audioConfig.enableCacheControl = true

            imageConfig.maxTcpFailTime = 90
            videoConfig.maxTcpFailTime = 90
            audioConfig.maxTcpFailTime = 90

            // Only the video config gets externNet and enableQuic; image and audio keep the
            // NetConfig initial 0, and all three keep openResume false and bufferingUploadTimeout
            // 0.
            videoConfig.externNet = 62
            videoConfig.enableQuic = 1

            defaultConfig.videoConfig = videoConfig
            defaultConfig.imageConfig = imageConfig
            defaultConfig.audioConfig = audioConfig
            defaultConfig.videoHttpsFlags = 1
            defaultConfig.imageHttpsFlags = 1
        }
    }
}
