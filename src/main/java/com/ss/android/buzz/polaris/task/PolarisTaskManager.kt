/*
 * Central gate for the Polaris reward feature built on the LuckyCat SDK. Many calls first check
 * isPolarisEnabled, which needs sdkReady, a region other than RESTRICTED and the enablePolarisSdk
 * config flag; when that check fails, those calls do nothing or fall back. The manager opens task
 * pages, limits reward toasts to three with a persisted count, and runs logins through
 * AccountService before answering a LuckyCat LoginCallback. As an AuthResultListener, it passes
 * login-state changes on to LuckyCat.
 */
package com.ss.android.buzz.polaris.task

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.session.FeatureGate
import com.bytedance.i18n.session.region.Region
import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import com.bytedance.ug.sdk.luckycat.api.callback.LoginCallback
import com.bytedance.ug.sdk.luckycat.api.model.OpenParams
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatActiveStatusManager
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlIntentUtils
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.polaris.PolarisLogger
import com.ss.android.buzz.polaris.model.PolarisModelConfigs
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.task.firsttime.FollowTask
import com.ss.android.buzz.polaris.task.firsttime.BaseFirstTimeTask
import com.ss.android.buzz.polaris.task.firsttime.PublishFirstTask
import com.ss.android.buzz.polaris.task.firsttime.ShareFirstTask
import com.ss.android.buzz.polaris.view.RewardToast
import com.ss.android.common.Checks
import com.ss.android.framework.AppInit
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * responsible for polaris task operations
 */
object PolarisTaskManager : AuthResultListener {

    /**
     * Volatile, so a value set after SDK initialisation is seen by other threads; every feature
     * check below starts from it.
     */
    @Volatile
    @JvmField
    var sdkReady = false
    @JvmField
    val tasks: Set<BaseFirstTimeTask> = setOf(FollowTask(), PublishFirstTask(), ShareFirstTask())
    /**
     * In-memory copy of the persisted toast count; incrementToastCount reloads it from
     * PolarisTaskModel before deciding.
     */
    @JvmField
    var toastShownCount: Long = 0

    /**
     * Set by openTaskPage when the shortcut page is requested while Polaris is disabled.
     */
    @JvmField
    var shortcutPending = false

    @JvmField
    var lastLoginState: Boolean? = null

    fun isSdkReady() = sdkReady

    private fun isLuckyCatAvailable(): Boolean =
            if (isPolarisEnabled()) {
                UrlIntentUtils.isLoadTaskUrlEnabled()
            } else {
                false
            }

    fun launchLuckyCat() {
        if (isPolarisEnabled()) {
            LuckyCatApi.launch()
        }
    }

    @JvmField
    val listeners = CopyOnWriteArrayList<Any>().apply {
        add(this@PolarisTaskManager)
    }

    /**
     * the region check
     */
    private fun isRegionAllowed(): Boolean {
        return FeatureGate.LocaleUtils.getRegion(AppInit.sApplication) != Region.RESTRICTED
    }

    /**
     * 是否启用特征
     */
    fun isPolarisEnabled() = sdkReady
            && isRegionAllowed()
            && PolarisModelConfigs.instance.polarisConfig.value.enablePolarisSdk

    /**
     * result of LuckyCatActiveStatusManager to know whether the task is active or not
     * @return the result of the luckycat
     */
    fun isTaskActive(): Boolean {
        // When Polaris is disabled the task counts as active, so callers such as the stay-task
        // bridge do not treat it as stopped.
        return if (isPolarisEnabled()) {
            LuckyCatActiveStatusManager.inst().isActive
        } else {
            true
        }.also {
            Checks.isDebug()
        }
    }

    /**
     * should show the entry or not
     */
    private fun shouldShowEntry(): Boolean {
        // Requires a first app run; debug mode bypasses the red-packet config flag.
        return sdkReady
                && AppData.inst().isFirstRun
                && (GlobalState.debugMode || PolarisModelConfigs.instance.polarisConfig.value.enablePolarisRedPacket)
    }

    /**
     *
     * the feature toggle
     * @return whether the task feature can be used
     */
    fun isTaskFeatureReady(): Boolean {
        // debug trace of the current state
        if (Checks.isDebug()) {
            StringBuilder().append("enablePolarisSdk:").append(isPolarisEnabled()).append(",login:")
            ServiceFactory.getService(PolarisLogger::class.java)
        }

        return isPolarisEnabled()
                // check if login state is active
                && ServiceFactory.getService(PolarisLogger::class.java).isEnabled
                && isLuckyCatAvailable()
    }

    /**
     * increase the toast count
     */
    fun incrementToastCount() {
        Checks.isDebug()

        if (toastShownCount >= 3) return

        // Reloads the count from storage: a saved count of 2 shows one more toast and stores 3,
        // and after that no more toasts are shown.
        toastShownCount = PolarisTaskModel.readPersistiveToastNumByUser.value

        if (toastShownCount < 3) {
            RewardToast.showTaskToast()
            toastShownCount++
            PolarisTaskModel.readPersistiveToastNumByUser.value = toastShownCount
        }
    }

    fun openTaskCenter(activity: Activity?) {
        if (!shouldShowEntry()) return
        val context = activity ?: AppData.inst().currentActivity
        context?.let {
            LuckyCatApi.openTaskCenter(it, null)
        }
    }

    fun openTaskPage(context: Context, openUrl: String?) {
        if (PolarisTaskManager.isPolarisEnabled()) {
            LuckyCatApi.openPage(context, OpenParams.Builder()
                .setSchema(openUrl)
                .setType(2)
                .setHideTitle(true)
                .setHideBar(true)
                .build())
        } else if (openUrl == "short_cuts") {
            // Records a shortcut request made while Polaris is disabled; other URLs are ignored in
            // that state.
            shortcutPending = true
        }
    }

    fun requireLogin(
        activity: Activity?,
        loginFrom: String?,
        callback: LoginCallback?
    ) {
        // When the PolarisLogger service reports enabled, success is reported at once and no login
        // is started.
        if(ServiceFactory.getService(PolarisLogger::class.java).isEnabled){
            callback?.onSuccess()
            return
        }
        // If the activity is null or not a FragmentActivity, the login is skipped and the callback
        // is never called.
        val fragmentActivity = activity as? FragmentActivity
        fragmentActivity?.apply {
            val loginStyle = if(PolarisModelConfigs.instance.redPacketLoginConfig.value.isRedPacketEnabled()){
                "red_packet"
            }else{
                "default"
            }
            // The login runs in a new coroutine on the shared thread pool, so the callback fires
            // on that dispatcher and not necessarily on the caller's thread.
            CoroutineScope(ThreadPools.dispatcher()).launch {
                // A null or blank loginFrom falls back to the z_lucky_cat source.
                val loginResult: Boolean = ServiceFactory.getService(AccountService::class.java)
                    .doAfterLoginAsync(this@apply, loginFrom.takeIf { !it.isNullOrBlank() } ?: "z_lucky_cat", loginStyle).await()
                if(loginResult){
                    callback?.onSuccess()
                }else{
                    callback?.onFailed(-1, "login failed")
                }
            }
        }
    }


    override fun onAuthResult(success: Boolean, type: Int, info: LoginInfo?) {
        // the login status sync
        if (lastLoginState == null) {
            // The first call seeds the state from SpipeData, so it equals the current state and
            // returns below without notifying LuckyCat.
            lastLoginState = SpipeData.instance().isLoggedIn
        }

        lastLoginState?.let {
            val isLoggedIn = SpipeData.instance().isLoggedIn
            if (it == isLoggedIn) return
            // LuckyCat is told only when the SDK is ready and the region is allowed, but the new
            // state is stored either way, so a change seen while disabled is not sent later.
            if (sdkReady && isRegionAllowed()) {
                LuckyCatApi.updateLoginState(isLoggedIn)
            }
            lastLoginState = isLoggedIn
        }
    }

}
