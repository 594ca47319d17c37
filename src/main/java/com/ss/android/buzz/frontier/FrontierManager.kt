/*
 * Connects the app to the frontier long-connection client. doFrontierInit starts the client,
 * registers channels in the main process and subscribes to IDC changes, while registerDevice and
 * updateDevice hand a Frontier.ClientConfig to the client. buildConfig picks between two
 * FrontierConfig sets by the current IDC, so the same device IDs can produce a different config
 * after a region change. The last deviceId, installId, signature and config key are kept in fields
 * so that updateDevice can skip calls that change nothing.
 */
package com.ss.android.buzz.frontier

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.session.ChangeListener
import com.bytedance.i18n.session.Idc
import com.bytedance.i18n.session.FeatureGate.LocaleUtils
import com.ss.android.framework.AppInit
import com.ss.android.i18n.frontier.Frontier
import com.ss.android.i18n.frontier.FrontierChannel
import com.ss.android.utils.ProcessCheck
import com.ss.android.utils.process.SubProcessInitializer

@ServiceBinding(FrontierManagerContract::class)
class FrontierManager : FrontierManagerContract {

    companion object {
        /**
         * Default config; buildConfig falls back to it for every IDC other than Va.
         */
        private val frontierConfig = FrontierConfig(
            fPID = ArticleBaseBuildConfig.FRONTIER_FPID,
            appKey = ArticleBaseBuildConfig.FRONTIER_APP_KEY,
            urls = listOf("wss://frontier.example/ws/v2")
        )

        // VA
        private val vaFrontierConfig = FrontierConfig(
            fPID = ArticleBaseBuildConfig.FRONTIER_FPID,
            appKey = ArticleBaseBuildConfig.VA_FRONTIER_APP_KEY,
            urls = listOf("wss://frontier-va.example/ws/v2")
        )
    }

    private val appName: String = "DemoFrontier"
    private val fPid: Int = ArticleBaseBuildConfig.AID
    /**
     * These start empty and are set only after a successful register or update; updateDevice
     * compares against them.
     */
    private var deviceId: String = ""
    private var installId: String = ""
    private var sessionKey: String? = ""
    private var extraInfo: String? = ""

    override fun getSignature(): String? {
        return ServiceFactory.getService(AccountInfoService::class.java).getSignature()
    }

    override fun registerDevice(deviceId: String, installId: String, signature: String?) {
        // Exceptions from building or registering are printed and swallowed, which leaves
        // deviceId, installId and extraInfo as they were.
        try {
            val frontierConfig = buildConfig(deviceId, installId, signature)

            this.sessionKey = frontierConfig.configKey()

            Frontier.register(frontierConfig)
            this.deviceId = deviceId
            this.installId = installId
            this.extraInfo = signature
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateDevice(deviceId: String, installId: String, signature: String?) {
        try {
            val frontierConfig = buildConfig(deviceId, installId, signature)
            // Returns early only when the IDs and signature match the stored ones and the new
            // config's key equals sessionKey. extraInfo.equals is Kotlin's null-safe equals, so
            // two null signatures count as equal. A different configKey lets the update through
            // even when the IDs are the same.
            if (
                deviceId == this.deviceId &&
                installId == this.installId &&
                extraInfo.equals(signature)
                && sessionKey == frontierConfig.configKey()
            ) {
                return
            }
            Frontier.updateDevice(frontierConfig)
            this.deviceId = deviceId
            this.installId = installId
            this.extraInfo = signature
            this.sessionKey = frontierConfig.configKey()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both callers pass installId as instanceId; domains stays null and the URLs come from the
     * chosen FrontierConfig.
     */
    private fun buildConfig(
        deviceId: String,
        instanceId: String,
        signature: String?
    ): Frontier.ClientConfig {
        val config = when (LocaleUtils.getIdc(ArticleBaseBuildConfig.sApplication)) {
            Idc.Va -> vaFrontierConfig
            else -> frontierConfig
        }
        return Frontier.ClientConfig(
            aPid = fPid,
            fPid = config.fPID,
            appVersion = ArticleBaseBuildConfig.APP_VERSION,
            args = signature,
            deviceId = deviceId,
            instanceId = instanceId,
            app_key = config.appKey,
            domains = null,
            urls = config.urls
        )
    }

    /**
     * Frontier.init runs first in every process. Channel registration happens only in the main
     * process, and the remote process runs SubProcessInitializer instead. The IDC listener is
     * added in every process that calls this, including processes that are neither.
     */
    override fun doFrontierInit(isDebug: Boolean) {
        Frontier.init(AppInit.sApplication, isDebug)
        if (ProcessCheck.instance.isMainProcess()) {
            ServiceFactory.iterator(FrontierChannel::class.java)
                .forEach {
                    // Every FrontierChannel service found is registered except any whose
                    // getChannelId is 3.
                    if (it.getChannelId() != 3)
                        Frontier.registerChannel(it)
                }
        } else if (ProcessCheck.instance.isRemoteProcess()) {
            SubProcessInitializer.init()
        }

        LocaleUtils.addChangeListener(object : ChangeListener {
            override fun onChanged(
                previousIdc: Idc,
                newIdc: Idc
            ) {
                // Changes are ignored until a device has been registered, since nothing is yet
                // tied to an IDC.
                if (!Frontier.isRegistered) {
                    return
                }

                val deviceId = ServiceFactory.getService(AccountInfoService::class.java).getDeviceId()
                val instanceId = ServiceFactory.getService(AccountInfoService::class.java).getInstallId()
                // Blank IDs skip the update. Otherwise updateDevice rebuilds the config for the
                // new IDC, and its own early return decides whether the client is called.
                if (deviceId.isNotBlank() && instanceId.isNotBlank()) {
                    val signature =
                        this@FrontierManager.getSignature()

                    this@FrontierManager.updateDevice(
                        deviceId,
                        instanceId,
                        signature
                    )
                }
            }
        })
    }

    /**
     * Compared by value: equal fPID, appKey and urls give equal objects and equal hashes. Example
     * hash: fPID 1, appKey hash 2 and urls hash 3 give 31 × (31 × 1 + 2) + 3 = 1026.
     */
    class FrontierConfig(val fPID: Int, val appKey: String, val urls: List<String>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FrontierConfig) return false
            return fPID == other.fPID && appKey == other.appKey && urls == other.urls
        }

        override fun hashCode(): Int {
            return 31 * (31 * fPID + appKey.hashCode()) + urls.hashCode()
        }

        override fun toString(): String {
            return "FrontierConfig(fPID=$fPID, appKey=$appKey, urls=$urls)"
        }
    }
}
