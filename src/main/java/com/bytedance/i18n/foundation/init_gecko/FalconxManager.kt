package com.bytedance.i18n.foundation.init_gecko

import android.net.Uri
import com.bytedance.falconx.FalconClient
import com.bytedance.falconx.FalconConfig
import com.bytedance.i18n.foundation.config.AppConfig
import com.bytedance.i18n.foundation.config.error.ErrorReporter
import com.bytedance.i18n.foundation.config.info.InfoProvider
import com.bytedance.i18n.foundation.init_gecko.core.GeckoConfig
import com.bytedance.i18n.foundation.init_gecko.offline.OfflineDirectory
import com.bytedance.i18n.service.ServiceFactory
import java.io.File
import java.util.regex.Pattern

object FalconxManager {

    var falconClient: FalconClient? = null
        private set

    /**
     * This is rebuilt on each access from the current offline path, the same directory Gecko uses
     * as its cache.
     */
    private val offlineUris: List<Uri>
        get() {
            return listOf(Uri.fromFile(File(OfflineDirectory.offlinePath)))
        }

    //正则表达式
    private val allowedPatterns: List<Pattern>
        get() {
            val configuredPatterns = configuredPatterns
            // An empty fileList, or one holding only empty strings, falls back to the built-in
            // patterns.
            return if (configuredPatterns.isEmpty()) defaultPatterns else configuredPatterns
        }

    private val configuredPatterns: List<Pattern>
        get() {
            // An invalid regex throws PatternSyntaxException, which init catches and reports,
            // leaving falconClient null.
            return ServiceFactory.get(GeckoConfig::class.java).fileList.asSequence()
                    .filter { it.isNotEmpty() }
                    .map { Pattern.compile(it) }
                    .toList()
        }

    private val defaultPatterns: List<Pattern>
        get() {
            val geckoHost = ServiceFactory.get(GeckoConfig::class.java).host
            val patterns = mutableListOf<Pattern>()
            patterns.add(Pattern.compile("sf.*-cdn-sg.static-host.example/goofy/feoffline"))
            patterns.add(Pattern.compile("i\\.api-one\\.example/feoffline/"))
            patterns.add(Pattern.compile("api-two\\.example/falcon/"))
            patterns.add(Pattern.compile("webcast\\.api-two\\.example/falcon/"))
            patterns.add(Pattern.compile("s16-media-cdn\\.example/ies/resource/falcon/"))
            patterns.add(Pattern.compile("s\\.short-video-app\\.example/feoffline/"))
            // Dots in the host are escaped to match literally. For host a.b this gives
            // i*a\.b/h5/feoffline/.
            patterns.add(Pattern.compile("i*${geckoHost.replace(".", "\\.")}/h5/feoffline/"))
            patterns.add(Pattern.compile("s16\\.video-cdn\\.example/ies/open_h5/"))
            patterns.add(Pattern.compile("open-api\\.music-video\\.example/platform/oauth/"))
            patterns.add(Pattern.compile("open-api\\.video-platform\\.example/platform/oauth/"))
            return patterns
        }

    @Synchronized
    @JvmStatic
    fun init(deviceId: String) {
        try {
            val app = ServiceFactory.get(AppConfig::class.java).application
            val region = ServiceFactory.get(InfoProvider::class.java).region
            val did = ServiceFactory.get(InfoProvider::class.java).deviceId
            val geckoHost = ServiceFactory.get(GeckoConfig::class.java).falconHost
            // The service lookups above run before this check, so a repeat call can still report
            // their failures while keeping the first client.
            if (falconClient != null) return
            val config = FalconConfig.Builder(app)
                    .region(region)
                    .host(geckoHost)
                    .patterns(allowedPatterns)
                    .cacheDirs(offlineUris)
                    .customDeviceId(deviceId)
                    .deviceId(did)
                    .build()
            falconClient = FalconClient(config)
        } catch (e: Exception) {
            ServiceFactory.get(ErrorReporter::class.java).reportException(e)
        }
    }
}
