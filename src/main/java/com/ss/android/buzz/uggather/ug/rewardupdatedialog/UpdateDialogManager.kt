/*
 * Drives the reward update popup. saveShownState checks a shown flag chosen by login state, takes
 * the requesting guard, fetches popup data, derives a dialog type and queues the dialog through
 * ApplicationHolder. The flag is saved only after a successful show. The flags live in local
 * settings, so logged-in and logged-out users are each tracked under their own flag.
 * fetchDialogText separately posts the upgrade task-done request and returns its URL, while
 * release builds the global payment SDK configuration and initializes the SDK.
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog

import com.bytedance.globalpayment.PaymentProvider
import com.bytedance.globalpayment.payment.common.lib.d.AppInfoProvider
import com.bytedance.globalpayment.payment.common.lib.d.EventLogger
import com.bytedance.globalpayment.payment.common.lib.config.PaymentConfig
import com.bytedance.globalpayment.payment.common.lib.enums.Region
import com.bytedance.globalpayment.payment.common.lib.e.AppInfo
import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.foundation.config.AppConfig
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfigProvider
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

@ServiceBinding(value = RewardUpdateController::class)
class UpdateDialogManager : RewardUpdateController {

    /**
     * Resolved once when the manager is created; its host prefixes both luckycat requests and is
     * also handed to the payment SDK config.
     */
    private val apiConfig = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig()

    /**
     * Guard against overlapping saveShownState calls: compareAndSet lets one caller through, and
     * the flag is set back to false before the later returns, so the next attempt can run.
     */
    var requesting = AtomicBoolean(false)

    private fun shouldShow(): Boolean {
        // Logged-in users are gated by isShown and logged-out users by isLogOutShown; for example,
        // a logged-out user with isLogOutShown false gets true.
        return if (AccountServiceHolder.accountService.isLoggedIn()) !isShown else !isLogOutShown
    }

    /**
     * Read and written straight through the local settings store on each access, so the value
     * survives restarts and is never cached here.
     */
    var isLogOutShown: Boolean
        get() = SettingsManager.obtain(IHeloBabeRewardUpdataLocalSettings::class.java)
            .getLogOutRewardUpdateShownResult()
        set(value) {
            SettingsManager.obtain(IHeloBabeRewardUpdataLocalSettings::class.java)
                .setLogOutRewardUpdateShownResult(value)
        }

    override var isShown: Boolean
        get() = SettingsManager.obtain(IHeloBabeRewardUpdataLocalSettings::class.java)
            .getLogInRewardUpdateShownResult()
        set(value) {
            SettingsManager.obtain(IHeloBabeRewardUpdataLocalSettings::class.java)
                .setLogInRewardUpdateShownResult(value)
        }

    private fun saveShownResult(isShown: Boolean) {
        // Login state is read again at write time, so the flag that gets set follows the state
        // after the network fetch, not the state when saveShownState began.
        if (AccountServiceHolder.accountService.isLoggedIn()) {
            this.isShown = isShown
        } else {
            this.isLogOutShown = isShown
        }
    }

    // Initializes the global payment SDK.
    override fun release() {
        // Every field except the version comes from AppConfig; debug builds report the store type
        // "local_test" and all others report "gp".
        val appInfo = AppInfo().apply {
            setPort(ServiceFactory.getService(AppConfig::class.java).port)
            setHost(ServiceFactory.getService(AppConfig::class.java).host)
            setChannel(ServiceFactory.getService(AppConfig::class.java).channel)
            setRetryCount(ServiceFactory.getService(AppConfig::class.java).retryCount)
            setAppVersion(GlobalState.versionName)
            setStoreType(if (ServiceFactory.getService(AppConfig::class.java).isDebugMode) "local_test" else "gp")
            setEnabled(true)
        }

        val accountInfo = GlobalPaymentAccountInfo()

        // Region, sandbox, logging and retry are fixed here; the user id, host, language and test
        // environment are read at the moment release runs.
        val paymentConfig = PaymentConfig.Builder(
            ServiceFactory.getService(AppConfig::class.java).application,
            appInfo, accountInfo
        )
            .setRegion(Region.SG)
            .setSandbox(false)
            .setLogEnabled(true)
            .setUserId(ServiceFactory.getService(AccountInfoService::class.java).getUserId())
            .setHost(apiConfig.getHost())
            .setLanguage(GlobalState.language)
            .setExtraParams(hashMapOf())
            .setEventLogger(GlobalPaymentEventLogger)
            .setRetryEnabled(true)
            .setTestEnv(ServiceFactory.getService(AppConfig::class.java).isTestEnv)
            .build()

        PaymentProvider.getGlobalPayment().init(paymentConfig)
    }

    suspend fun fetchUpdateDialog(): UpdateDialogResponse {
        // The IO dispatcher keeps the blocking network call off the caller's thread.
        return withContext(ThreadPools.ioDispatcher) {
            val url =
                UrlBuilder("${apiConfig.getHost()}/luckycat/babe/v1/get_upgrade_popup")
            try {
                val response =
                    ServiceFactory.getService(NetworkClient::class.java).get(url.build())
                val gson = GsonProvider.getGson()
                gson.fromJson(response, UpdateDialogResponse::class.java)
            } catch (ex: Exception) {
                // Failures are reported only in debug builds; release builds fall back silently.
                if (ServiceFactory.getService(AppConfig::class.java).isDebugMode) {
                    ErrorReporter.report(
                        IOException(
                            "Something wrong when requesting ug reward update dialog data: /luckycat/babe/v1/get_upgrade_popup",
                            ex
                        )
                    )
                }
                // Any failure, whether network or parsing, becomes a response with the non-zero
                // error code 10005 and null data, which saveShownState treats as a reason to stop.
                UpdateDialogResponse(10005, "", 0, null)
            }
        }
    }

    override suspend fun fetchDialogText(): String? {
        return withContext(ThreadPools.ioDispatcher) {
            val url =
                UrlBuilder("${apiConfig.getHost()}/luckycat/babe/v1/task/done/upgrade")
            return@withContext try {
                // The request body is sent as a JSON string with an empty activity and the task_id
                // "4000".
                val param = JSONObject().apply {
                    put("activity", "")
                    put("task_id", "4000")
                }
                val response =
                    ServiceFactory.getService(NetworkClient::class.java)
                        .post(url.build(), param.toString())
                val gson = GsonProvider.getGson()
                val data = gson.fromJson(response, UpdateDialogTaskDoneResponse::class.java)
                // Yields null when the response has no data object; any exception below also
                // yields null, so callers must handle a missing URL.
                data.data?.url
            } catch (ex: Exception) {
                if (ServiceFactory.getService(AppConfig::class.java).isDebugMode) {
                    ErrorReporter.report(
                        IOException(
                            "Something wrong when requesting ug reward update withdraw url data: /luckycat/babe/v1/task/done/upgrade",
                            ex
                        )
                    )
                }
                null
            }
        }
    }

    // 0: nothing to show, 1: logged out, 2: update task not done, 3: update task done
    private fun getDialogType(data: UpdateDialogData, ignoreShownState: Boolean): Int {
        // Example: logged in, hasDoneUpdateTask true and ignoreShownState false give 3, while the
        // same case with ignoreShownState true gives 0, so nothing is shown. Logged-out users get
        // 1 whatever the data holds.
        return if (AccountServiceHolder.accountService.isLoggedIn()) {
            if (ignoreShownState) {
                if (data.hasDoneUpdateTask) 0
                else 2
            } else {
                if (data.hasDoneUpdateTask) 3
                else 2
            }
        } else {
            1
        }
    }

    /**
     * Fetches popup data and shows the dialog when allowed. Returns true only if the layer queue did
     * not call the failure callback. The shown flag is saved only on success, so a failed show can
     * be tried again.
     */
    override suspend fun saveShownState(ignoreShownState: Boolean): Boolean {
        // shouldShow is checked before the guard is taken, so a call skipped because of an
        // already-shown flag never touches requesting.
        if (!shouldShow() || !requesting.compareAndSet(false, true))
            return false
        val dialogResponse = fetchUpdateDialog()
        // Covers both server errors and the fallback response that fetchUpdateDialog builds on
        // exceptions.
        if (dialogResponse.data == null || dialogResponse.errCode != 0) {
            requesting.set(false)
            return false
        }

        val response = dialogResponse.data ?: return false

        // The server must report hasClickOldBabePopup as true for any dialog to appear.
        if (!response.hasClickOldBabePopup) {
            requesting.set(false)
            return false
        }

        val dialogType = getDialogType(response, ignoreShownState)
        if (dialogType == 0) {
            requesting.set(false)
            return false
        }
        var isShowSuccess = true
        // The failure callback sets isShowSuccess to false, and the flag is read right after show
        // returns.
        ApplicationHolder.show(HeloBabeRewardUpdateDialog(dialogType, response.amount).layerItem) {
            isShowSuccess = false
        }
        // Only a successful show persists the flag, and it is written as true into the flag for
        // the current login state.
        if (isShowSuccess) saveShownResult(isShowSuccess)
        requesting.set(false)
        return isShowSuccess
    }

    /**
     * Provider passed to PaymentConfig.Builder in release, alongside the AppInfo.
     */
    class GlobalPaymentAccountInfo : AppInfoProvider {
        override fun isDebugMode() = AccountServiceHolder.accountService.isLoggedIn()

        override fun getAppKey() = ServiceFactory.getService(AppConfig::class.java).timeoutMillis.toString()
    }

    object GlobalPaymentEventLogger : EventLogger {
        /**
         * Wraps each payment SDK event as {event_name, params} and forwards it under the
         * "global_payment" event name.
         */
        override fun logEvent(eventName: String, params: JSONObject) {
            val json = JSONObject()
            try {
                json.put("event_name", eventName)
                json.put("params", params)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            ServiceFactory.getService(AccountInfoService::class.java).logEvent(
                ServiceFactory.getService(AppConfig::class.java).application,
                "global_payment",
                json
            )
        }
    }
}
