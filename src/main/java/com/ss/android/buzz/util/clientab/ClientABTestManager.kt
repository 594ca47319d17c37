/*
 * Holds the client A/B state. When the object is first used, it builds configMap from the valid
 * ClientABTestConfig entries keyed by id, and in debug builds it checks for overlapping ranges and
 * repeated ids. getBucket turns a device id that is stored in settings into a bucket from 0 to
 * 999. ensureInitialized loads the previously hit experiment from settings into cachedConfig, so
 * getCachedGroupName returns null until it has run. The device id is read once; when it is missing
 * or rejected, a random hex id is made and saved instead.
 */
package com.ss.android.buzz.util.clientab

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.state.PublishConfig
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.deviceregister.utils.DeviceInfoUtils
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.kit.string.StringUtils
import java.math.BigInteger
import java.security.SecureRandom
import kotlin.math.max
import kotlin.math.min

object ClientABTestManager {
    @Volatile
    var initialized = false
    @Volatile
    var cachedConfig: ArticleIdChecker? = null
    val lock = Any()

    val configMap: Map<String, ClientABTestConfig>
    init {
        val allConfigs = ClientABTestConfig.values().asList()
        // The overlap check runs on all entries, including ones marked invalid, before they are
        // filtered out.
        if (GlobalState.isDebug) {
            checkConflicts(allConfigs)
        }

        val validConfigs = allConfigs.filter { it.isValid }
        //key为实验id，表示实验的唯一身份
        val configsById = validConfigs.groupBy { it.id }

        if (GlobalState.isDebug) {
            checkDuplicateIds(configsById)
        }

        // When several entries share an id, only the first in enum order is kept.
        configMap = configsById.map {
            return@map it.key to it.value[0]
        }.toMap()
    }

    @JvmStatic
    fun getCachedGroupName(): String? {
        return cachedConfig?.groupName
    }

    /**
     * Loaded once, on the first bucket lookup, and then reused for the life of the process.
     */
    private val androidIdLazy = lazy {
        obtainAndroidId(
            BaseApplication.instance as Context/* application context*/
        )
    }

    fun ensureInitialized() {
        // This check takes no lock. Because cachedConfig is written before the volatile flag, a
        // caller that sees true also sees the loaded config.
        if(initialized) {
            return
        }

        synchronized(initialized) {
            cachedConfig = loadCachedConfig()
            initialized = true
        }
    }

    private fun loadCachedConfig(): ArticleIdChecker? {
        var checker: ArticleIdChecker? = null
        try {
            checker = BuzzClientAbSettings.HIT_CLIENT_AB.getValue()
            if(checker == null) {
                return null
            }
            val configById = configMap[checker.id]
            // An id that is missing from configMap counts as invalid, so a stored hit for an
            // experiment that was removed or switched off is dropped.
            val isValid = configById?.isValid ?: false

            if(StringUtils.isEmpty(checker.id) || StringUtils.isEmpty(checker.groupName) || !isValid) {
                return null
            } else {
                //合法，正常返回
                return checker
            }
        } catch (e: Exception) {
            // A failure while reading settings is reported and then treated as having no cached
            // hit.
            ErrorReporter.reportException(e)
        }

        return null
    }

    /**
     * 返回androidId的hash
     */
    private fun getAndroidIdHash(androidId: String): Int {
        return getAndroidId().hashCode()
    }

    /**
     * 返回分桶的标识
     */
    fun getBucket(invokeFrom: String): Int {
        val lastNumber = ServiceFactory.getService(LegacyTopicSettings::class.java).getDebugBucket()
        // A positive debug bucket overrides the hash in debug builds, reduced into range: a debug
        // bucket of 1234 gives 234.
        if(GlobalState.isDebug && lastNumber > 0) {
            return lastNumber % 1000
        }

        val saltInvokeFrom = invokeFrom + "_getLastAbsThreeNumber"
        // A hash of -123456 gives 123456 % 1000 = 456.
        return Math.abs(getAndroidIdHash(saltInvokeFrom)) % 1000
    }

    /**
     * 获取控制位
     */
    @JvmStatic
    fun getSwitchFlag(): String {
        // Returns "1" when the publish flag is not set and "0" when it is.
        return if (!ServiceFactory.getService(PublishConfig::class.java).isFlagSet()) "1" else "0";
    }

    private fun getAndroidId(): String {
        return androidIdLazy.value
    }

    private fun obtainAndroidId(context: Context): String {
        // An id already stored in settings wins; the system id is fetched and stored only when
        // nothing is stored yet.
        var maybeIllegalId = BuzzClientAbSettings.getClientSecureAndroidId().read()
        if (maybeIllegalId.isNullOrEmpty()) {
            maybeIllegalId = DeviceInfoUtils.getAndroidId(context)
            BuzzClientAbSettings.getClientSecureAndroidId().write(maybeIllegalId);
        }

        var finalAndroidId :String? = null
        try {
            //检查下是否合法
            if(maybeIllegalId.isNullOrEmpty() || maybeIllegalId == "9774d56d682e549c" || maybeIllegalId.length < 13) {
                val random = SecureRandom()
                //生成80位随机数的16进制字符串，不足13位时在前面补'F'
                var androidIdGenerated = BigInteger(80, random).toString(16)

                //防止结果是-开头
                if(androidIdGenerated.isNotEmpty() && androidIdGenerated[0] == '-') {
                    androidIdGenerated = androidIdGenerated.substring(1)
                }

                // An 11-digit result gets "FF" added in front, bringing it to the 13-character
                // minimum that the check above requires.
                var zeroCount = 13 - androidIdGenerated.length
                if(zeroCount > 0) {
                    val zeroStringBuilder = StringBuilder()
                    while(zeroCount > 0) {
                        zeroStringBuilder.append('F')
                        zeroCount -= 1
                    }

                    androidIdGenerated = zeroStringBuilder.append(androidIdGenerated).toString()

                }
                ErrorReporter.reportException(IllegalStateException("android id illegal, androidId = $maybeIllegalId, generate new one!"))

                // The new id is stored so that later launches read it back, which keeps the bucket
                // the same.
                BuzzClientAbSettings.getClientSecureAndroidId().write(androidIdGenerated)
                finalAndroidId = androidIdGenerated
            } else {
                finalAndroidId = maybeIllegalId
            }
        } catch (e : Exception) {
            ErrorReporter.reportException(e)
            // On failure the raw value is used as it is, even if it was rejected or empty.
            finalAndroidId = maybeIllegalId
        }

        return finalAndroidId ?: "0"
    }

    private fun checkDuplicateIds(map: Map<String, List<ClientABTestConfig>>) {
        map.values.forEach {
            if(it.size > 1) {
                val msg = "detect AB test config id conflict! " +
                        "expect one config corresponds to only one key but there are more than " +
                        "one config are mapped to one key! candidate configs = $it"


                if (GlobalState.isDebug) {
                    throw IllegalStateException(msg)
                } else {
                    ErrorReporter.reportMessage(msg)
                }
            }
        }
    }

    private fun checkConflicts(configIntervalList: List<ClientABTestConfig>) {
        configIntervalList.forEachIndexed { indexA, intervalA ->
            for(indexB in indexA + 1 until configIntervalList.size) {
                val intervalB = configIntervalList[indexB]
                if(overlaps(intervalA, intervalB)) {
                    val msg = "Client Ab test arrange conflict! itemA = $intervalB,  itemB = $intervalA"
                    if(GlobalState.isDebug) {
                        throw IllegalStateException(msg)
                    } else {
                        ErrorReporter.reportMessage(msg)
                    }

                }
            }
        }
    }

    private fun overlaps(intervalA: ClientABTestConfig, intervalB: ClientABTestConfig): Boolean {
        // [150,199] and [200,599] do not overlap, because max(150,200) = 200 is greater than
        // min(199,599) = 199.
        return max(intervalA.start, intervalB.start) <= min(intervalA.end, intervalB.end)
    }
}
