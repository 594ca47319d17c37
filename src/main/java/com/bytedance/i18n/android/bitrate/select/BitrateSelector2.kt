/*
 * Picks one BitrateInfo from a BitrateListProvider's list by one of several strategies: a
 * polynomial fit on network speed, speed-range gear sets, a target resolution, or the nearest
 * entry below a bitrate. Rules and parameters are fetched from ServiceFactory on every call, so
 * nothing is cached here. Each successful selection builds a choice event and hands it to
 * postEvent. selectBitRate routes to the two speed-based strategies by a strategy string, while
 * the resolution and lower-bitrate paths are called directly.
 */
@file:JvmName("BitrateSelector2")

package com.bytedance.i18n.android.bitrate.select

import com.bytedance.common.utility.NetworkUtils
import com.bytedance.i18n.android.bitrate.BitrateProvider
import com.bytedance.i18n.android.bitrate.model.FitBitrateChoiceEvent
import com.bytedance.i18n.android.bitrate.model.GearSetBitrateChoiceEvent
import com.bytedance.i18n.android.bitrate.model.ResolutionBitrateChoiceEvent
import com.bytedance.i18n.android.bitrate.model.StallBitrateChoiceEvent
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.video.bitrate.BitrateInfo
import com.ss.android.application.article.video.bitrate.BitrateListProvider
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.kit.string.StringUtils
import kotlin.math.abs

/**
 * Gate for every choice event in this file: the event reaches EventDispatcher only when the
 * provider's rules exist and uploadBitrateEventEnable is true, otherwise it is dropped silently.
 */
fun postEvent(event: JsonAsyncEvent){
    val app = ServiceFactory.getService(ApplicationProvider::class.java).getApplication()
    val bitProvider = ServiceFactory.getService(BitrateProvider::class.java)

    if(bitProvider.rules?.uploadBitrateEventEnable == true){
        EventDispatcher.sendEvent(event)
    }
}

/**
 * Reads the number before the first 'p', or failing that the first 'P': "720p" gives 720 and
 * "1080P" gives 1080. It returns -1 for a null entry, for empty text, for text with neither letter
 * (substring(0, -1) throws) and for a non-numeric prefix.
 */
fun parseResolution(bitRate: BitrateInfo?): Int {
    if (bitRate == null || StringUtils.isEmpty(bitRate.text)) {
        return -1
    }
    var text = bitRate.text
    var index = text.indexOf('p')
    if (index < 0) {
        index = text.indexOf('P')
    }
    return try {
        Integer.valueOf(bitRate.text.substring(0, index))
    } catch (e: Exception) {
        -1
    }
}

/**
 * Returns the last entry in list order whose bitrate is strictly below bitRate, or the first entry
 * when none is below. It returns null only for a missing or empty list. With [100, 300, 500] and
 * 400 it returns 300; with 50 it returns 100.
 */
fun selectLowerBitRate(provider: BitrateListProvider?, bitRate: Int): BitrateInfo? {
    if (provider?.bitrates.isNullOrEmpty()) {
        return null
    }
    var bestBitrate: BitrateInfo = provider!!.bitrates[0]
    for (bitrate in provider.bitrates) {
        if (bitrate.bitrate < bitRate) {
            bestBitrate = bitrate
        }
    }
    return bestBitrate
}

fun selectBitRateByNetworkSpeed(provider: BitrateListProvider?, speed: Long) : BitrateInfo?{
    if(provider?.bitrates.isNullOrEmpty()) {
        return null
    }

    if (speed < 0) {
        return null
    }

    // Fit parameters come from the provider's config, not its rules; without them no entry is
    // chosen and no event is posted.
    val rules = ServiceFactory.getService(BitrateProvider::class.java).config

    if(rules?.autoBitrateParams == null) {
        return null
    }

    val params = rules.autoBitrateParams
    // Evaluates a cubic in x = speed * 8000, where x is computed in Long: A*x^3 + B*x^2 + C*x + D.
    // For speed 1, x is 8000.
    val bitRate :Double = params!!.paramA * (speed * 1000 * 8) * (speed * 1000 * 8) * (speed * 1000 * 8) + params.paramB * (speed * 1000 * 8) * (speed * 1000 * 8)  + params.paramC  * (speed * 1000 * 8) + params.paramD

    var targetBitrate:Int = bitRate.toInt()
    val minBitrate = params.minBitrate
    // The fit is truncated to Int and then raised to at least minBitrate, so a fit below that
    // floor targets the floor.
    targetBitrate = Math.max(targetBitrate, minBitrate)

    var bestBitRate = provider!!.bitrates[0]
    var bestSettingDelta: Int = abs(bestBitRate.bitrate - targetBitrate)
    // Finds the entry nearest the target by absolute difference, scanning from the end. Only a
    // strictly smaller difference replaces the best, so index 0 wins if it ties the minimum,
    // otherwise the highest tied index wins. With [100, 300, 500] and target 400, it picks 500
    // over 300.
    for (index in provider!!.bitrates.size - 1 downTo 0 step 1) {
        val bitrate = provider!!.bitrates[index]
        val delta: Int = abs(bitrate.bitrate - targetBitrate)
        if (delta < bestSettingDelta) {
            bestSettingDelta = delta
            bestBitRate = bitrate
        }
    }
    val selectedRate = bestBitRate.bitrate
    // Records the speed truncated to Int, the clamped target, the chosen bitrate and the raw fit
    // value.
    val event = FitBitrateChoiceEvent(speed.toInt(), targetBitrate, selectedRate, bitRate.toInt())
    postEvent(event)
    return bestBitRate
}

/**
 * Returns null for a missing or empty list, a negative speed, missing or empty gear sets, or when
 * no gear set covers the speed.
 */
fun selectBitRateByGearSet(provider: BitrateListProvider?, speed: Long) : BitrateInfo?{
    if(provider?.bitrates.isNullOrEmpty()) {
        return null
    }

    if (speed < 0) {
        return null
    }

    val rules = ServiceFactory.getService(BitrateProvider::class.java).config

    if(rules?.gearSetList == null) {
        return null
    }

    if (rules?.gearSetList!!.isEmpty()){
        return null
    }

    var matchedSetBitRate: Int = -1

    var minDistance: Long = Long.MAX_VALUE
    // Among gear sets whose inclusive range holds the speed, the one with the closest integer
    // midpoint wins, and ties go to the highest index. With sets 0..500 (bitrate 300) and
    // 400..2000 (bitrate 800) at speed 450, the midpoints 250 and 1200 give distances 200 and 750,
    // so 300 is used.
    for (index in rules?.gearSetList!!.size-1 downTo 0 step 1) {
        val gearSet = rules?.gearSetList!![index]
        if (speed >= gearSet.networkLower && speed <= gearSet.networkUpper) {
            val avgSpeed = (gearSet.networkUpper+gearSet.networkLower)/2
            val distance = abs(avgSpeed - speed)
            if (distance < minDistance) {
                minDistance = distance
                matchedSetBitRate = gearSet.bitRate
            }
        }
    }

    // This also rejects a matched gear set whose own bitrate is negative, since -1 marks no match.
    if (matchedSetBitRate < 0) {
        return null
    }

    var bestBitRate = provider!!.bitrates[0]

    // Scans from the end: an exact match is taken, and at the first entry below the gear bitrate
    // the entry just after it is taken, or that entry itself if it is last. With [100, 300, 500],
    // 400 gives 500, 300 gives 300 and 900 gives 500. With 50 nothing matches, so index 0 (100)
    // stays.
    for (index in provider!!.bitrates.size - 1 downTo 0 step 1) {
        val bitrate = provider!!.bitrates[index]
        if (matchedSetBitRate == bitrate.bitrate) {
            bestBitRate = bitrate
            break
        }
        if (matchedSetBitRate > bitrate.bitrate) {
            val nextIndex = index + 1
            bestBitRate = if (nextIndex <= provider!!.bitrates.size - 1) provider!!.bitrates[nextIndex] else provider!!.bitrates[index]
            break
        }
    }

    val event = GearSetBitrateChoiceEvent(speed.toInt(), matchedSetBitRate, bestBitRate.bitrate)
    postEvent(event)
    return bestBitRate
}

/**
 * "param_fit" uses the speed fit and "gear_set" the gear sets; any other value or missing rules
 * gives null without an event.
 */
fun selectBitRate(provider : BitrateListProvider?, speed: Long) : BitrateInfo? {
    val rule = ServiceFactory.getService(BitrateProvider::class.java).rules
    val strategy = rule?.strategy
    if (strategy != null) {
        when(strategy) {
            "param_fit" -> return selectBitRateByNetworkSpeed(provider, speed)
            "gear_set" -> return selectBitRateByGearSet(provider, speed)
        }
    }

    return null
}

/**
 * 码率选择策略
 * 步骤:
 * 1.选出与目标分辨率相同的
 * 2.没有相同的分辨率;选择低一级的中码率最高的
 * 3.最后实在不行选择码率最低的
 * 4.以上步骤都不涉及动态码率这个选项的处理逻辑
 */
fun selectBitRateWithSource(provider: BitrateListProvider?, targetResolution: Int, from: String, speed: Long): BitrateInfo? {
    if (provider?.bitrates.isNullOrEmpty()) {
        return null
    }
    // There are three candidates: the lowest bitrate at exactly the target resolution, the highest
    // bitrate among lower resolutions, and the lowest bitrate among higher ones, which starts from
    // the last entry.
    var bestResolution11: BitrateInfo? = null
    var bestResolution22: BitrateInfo = provider!!.bitrates.last()
    var bestResolution3: BitrateInfo? = null
    for (bitrate in provider.bitrates) {
        val resolution = parseResolution(bitrate)
        if (resolution == targetResolution) {
            if (bestResolution11 == null || bitrate.bitrate < bestResolution11.bitrate) {
                bestResolution11 = bitrate
            }
        } else if (resolution < targetResolution) {
            if (bestResolution3 == null || bitrate.bitrate > bestResolution3.bitrate) {
                bestResolution3 = bitrate
            }
        } else if (bitrate.bitrate < bestResolution22.bitrate) {
            bestResolution22 = bitrate
        }
    }
    // The order of preference is exact, then lower, then higher. With 1080p/4000, 720p/2500,
    // 720p/1800 and 480p/1000: target 720 gives 720p/1800, 900 gives 720p/2500 and 360 gives
    // 480p/1000. A non-empty list always yields an entry and an event.
    val desiredBitrate = bestResolution11 ?: bestResolution3 ?: bestResolution22
    val event = ResolutionBitrateChoiceEvent(speed.toInt(), targetResolution, desiredBitrate.bitrate, from)
    postEvent(event)
    return desiredBitrate
}

fun selectBitRateForResolution(provider: BitrateListProvider?, targetResolution: Int, speed: Long): BitrateInfo? {
    // Runs the same selection with the scene fixed to "resolution_default".
    return selectBitRateWithSource(provider, targetResolution, "resolution_default", speed)
}

/**
 * 选择低于目标码率的档位并上报
 */
fun selectBitRateAndReport(provider: BitrateListProvider?, targetBitrate: Int, speed: Long): BitrateInfo? {
    // Because it delegates to selectLowerBitRate, the result falls back to the first entry when
    // nothing is below targetBitrate.
    var selectBitrate = selectLowerBitRate(provider, targetBitrate)
    // Any network that is not Wi-Fi is labelled "4g".
    var networkState = if (NetworkUtils.isWifi(GlobalState.context)) "wifi" else "4g"
    // No event is posted when the list is missing or empty.
    if(selectBitrate != null)
        postEvent(StallBitrateChoiceEvent(speed.toInt(), selectBitrate.bitrate, targetBitrate, networkState))
    return selectBitrate
}
