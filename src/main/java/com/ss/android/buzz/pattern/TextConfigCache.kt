/*
 * Picks a guide text for one layer: findTexts reads the caller's segment for layer 260, loads that
 * layer's rule as a WaterMarkGuideConfig (converted to JSON and parsed by Gson, then cached), and
 * returns a random text from the entry matching that segment. preloadConfigs refreshes, on a
 * background dispatcher, only entries that findTexts has already put in the cache. Errors from
 * both paths go to ErrorReporter.
 */
package com.ss.android.buzz.pattern

import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.ss.android.buzz.watermark.model.WaterMarkGuideConfig
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.CommonUtils
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

object TextConfigCache : TextLookup {
    private const val LAYER_WATERMARK_GUIDE = 260
    /**
     * Gives the class each layer's rule is parsed into. preloadConfigs looks up its target class
     * here.
     */
    private val configClasses: Map<Int, Class<out ConfigModel>> =
        mapOf(LAYER_WATERMARK_GUIDE to WaterMarkGuideConfig::class.java)
    /**
     * Keyed by layer id. It is written both by the background coroutine in preloadConfigs and by
     * findTexts.
     */
    private val configCache = ConcurrentHashMap<Int, ConfigModel>()
    private val exceptionHandler = CoroutineExceptionHandler { _, ex -> ErrorReporter.reportException(ex) }

    // Re-parses every already cached config from its layer rule in the background
    fun preloadConfigs() {
        CoroutineScope(ThreadPools.backgroundDispatcher() + exceptionHandler).launch {
            configCache.entries.forEach { entry ->
                val value = LayerConfigManager.findRuleByLayerId(entry.key)?.value
                GsonProvider.getGson().fromJson(
                    value?.let { CommonUtils.toJson(it) },
                    configClasses[entry.key]
                ).let {
                    configCache[entry.key] = it
                }
            }
        }
    }

    override fun findTexts(tab2Segment: Map<Long, Long>?): String? {
        // A null map or a missing layer key returns null before the try is entered. The Long
        // segment is narrowed to Int to compare with each config's segment.
        val seg = (tab2Segment?.get(LAYER_WATERMARK_GUIDE.toLong()) ?: return null).toInt()
        return try {
            val guideConfig = (configCache[LAYER_WATERMARK_GUIDE] as? WaterMarkGuideConfig)
                ?: LayerConfigManager.findRuleByLayerId(LAYER_WATERMARK_GUIDE)?.value?.let {
                    GsonProvider.getGson().fromJson(
                        CommonUtils.toJson(it),
                        WaterMarkGuideConfig::class.java
                    )
                }?.apply {
                    configCache[LAYER_WATERMARK_GUIDE] = this
                }
            // The first config with a matching segment wins. random() throws on an empty texts
            // list, and the catch below turns that into null.
            guideConfig?.textConfigs?.find {
                it.segment == seg
            }?.texts?.random()
        } catch (ex: Exception) {
            ErrorReporter.reportException(ex)
            null
        }
    }
}
