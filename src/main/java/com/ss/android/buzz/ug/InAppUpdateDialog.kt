/*
 * Acts as a layer item that prompts for an in-app update through AskForUpdateHandler.
 * showIfEligible launches a main-thread coroutine that follows one of two flows. The launch flow
 * waits, reads the layer settings as JSON, asks for an update, and adds itself to
 * ApplicationHolder if checkShowRules passes. The direct flow just shows the prompt with a toast.
 * After an activity result in the launch flow, the item removes itself and records the day and
 * show count in UgStatusSource, and checkShowRules reads both on the next launch.
 */
package com.ss.android.buzz.ug

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ug.update.AskForUpdateHandler
import com.ss.android.buzz.uggather.model.InAppUpdateDialogSettingBean
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InAppUpdateDialog(
    private val service: AskForUpdateHandler,
    private val fromLaunch: Boolean
) : ViewItem {

    /**
     * The lookup is deferred until the first time checkShowRules or recordShow needs the status
     * source.
     */
    private val serviceLazy: kotlin.Lazy<UgStatusSource> = lazy {
        ServiceFactory.getService(UgStatusSource::class.java)
    }

    private var itemPaths: List<String> = listOf("PopularFeedFragment", "FollowFeedFragment", "NearbyFeedFragment")

    /**
     * Returned by getPriority; this is the same value that showDelayedDialog passes to
     * findRuleByLayerId.
     */
    private var itemConfig: Int = 243

    override var rule: CallOfLayerConfig = DialogConfig()

    /**
     * Installed in the scope built by showIfEligible, so any exception that escapes that coroutine
     * is reported as a dialog cancel with its message. This includes the exception thrown in
     * showDelayedDialog when no settings exist.
     */
    private class DialogExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ServiceFactory.getService(UpdateEventReporter::class.java)
                .onDialogCancelled(errMessage = exception.message)
        }
    }

    /**
     * Nothing reassigns these fields, so the rule always reports forceShow and ignoreMaxShowNumber
     * as false and the max show count as 9.
     */
    private class DialogConfig : CallOfLayerConfig {
        private var maxShowTimes = 9

        private var forceShow: Boolean = false

        private var ignoreMaxShowNumber: Boolean = false

        fun getMaxShowTimes(): Int {
            return maxShowTimes
        }

        override fun isForceShow(): Boolean {
            return forceShow
        }

        override fun isIgnoreMaxShowNumber(): Boolean {
            return ignoreMaxShowNumber
        }
    }

    override fun compareTo(other: ViewItem) = super.compareTo(other)

    override fun getName() = "InAppUpdateDialog"

    override fun getPaths() = itemPaths
    override fun getPriority() = itemConfig
    override val isActive get() = super.isActive
    override val isVisible get() = true
    override fun hide() {}

    /**
     * Runs in a new scope on the background dispatcher that is not tied to any lifecycle. The item
     * leaves ApplicationHolder only when no update is required; otherwise it stays registered.
     */
    override fun show() {
        // releases the layer when no update is needed
        CoroutineScope(ThreadPools.getBackgroundDispatcher()).launch {
            if (!service.isUpdateRequired()) {
                ApplicationHolder.remove(this@InAppUpdateDialog)
            }
        }
    }

    fun showIfEligible(activity: Activity) {
        val cancelCallback = DialogExceptionHandler()

        // In a context sum, the right-hand element replaces any element with the same key. The
        // main dispatcher therefore overrides any dispatcher in the activity context, while the
        // activity context's other elements, such as its job, still apply.
        CoroutineScope(ContextHelper.getCoroutineContext(activity) + ThreadPools.getMainDispatcher() + cancelCallback).launch {
            if (fromLaunch) {
                showDelayedDialog(activity)
            } else {
                showUpdateDialog(activity)
            }
        }
    }

    /**
     * Returns true for the first show. Otherwise it requires that the days since the last show be
     * at least the gap between entries showedCounts and showedCounts-1 of dialogDays. Example:
     * dialogDays [0,3,10], count 1, last day 19000. On day 19002 the gap is 2 < 3, so it reports
     * "not in show interval" and returns false. On day 19003 it returns true.
     */
    private fun checkShowRules(dialogDays: List<Int>?): Boolean {
        val lastShowDay = getServiceInstance().getSecondaryIntState().getValue()
        val showedCounts = getServiceInstance().getPrimaryIntState().getValue()

        // Either state being 0 means recordShow has not written it yet, so the interval rules are
        // skipped.
        if (showedCounts == 0 || lastShowDay == 0) return true

        try {
            if (dialogDays.isNullOrEmpty()) {
                throw Exception("dialog days empty")
            }

            // A null state makes !! throw, and the catch below handles that like the other
            // rejections. With dialogDays [0,3,10], a count of 3 or more rejects as overflow.
            if (showedCounts!! < dialogDays.size) {
                val currentDay =
                    TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()).toInt()
                if (currentDay - lastShowDay!! >= dialogDays[showedCounts] - dialogDays[showedCounts - 1]) {
                    return true
                }
                throw Exception("not in show interval")
            } else {
                throw Exception("show count overflow")
            }
        } catch (e: Exception) {
            ServiceFactory.getService(UpdateEventReporter::class.java)
                .onDialogCancelled(errMessage = e.message)
        }
        return false
    }

    suspend fun showDelayedDialog(activity: Activity) {
        // The delay suspends and does not block the main thread, and it stops if the activity
        // context's job is cancelled.
        delay(400)

        val rule = LayerConfigManager.findRuleByLayerId(243)
        val settings = rule?.value?.let {
            GsonProvider.getGson().fromJson(it.toString(), InAppUpdateDialogSettingBean::class.java)
        }

        // A missing rule or value throws here, which ends the coroutine and reaches
        // DialogExceptionHandler instead of crashing.
        settings ?: throw Exception("first launch no iau dialog show")

        service.askForUpdate(
            activity,
            settings.installWindowShownMills,
            settings.targetVersion,
            settings.blackVersionList
        ) {
            // The schedule comes from gpUpdateTriggerDate. The item is added to ApplicationHolder
            // only when askForUpdate invokes this callback and the rules pass.
            if (checkShowRules(settings.gpUpdateTriggerDate)) {
                ApplicationHolder.add(this@InAppUpdateDialog)
            }
        }
    }

    /**
     * Unlike the launch flow, this flow checks no show rules, does not touch ApplicationHolder,
     * and records nothing later, because handleActivityResult only records when fromLaunch is
     * true.
     */
    suspend fun showUpdateDialog(activity: Activity) {
        service.askForUpdate(activity, onDialogShow = {
            ToastUtils.show(activity.getString(R.string.ji), Toast.LENGTH_SHORT)
        }) {
            service.isUpdateRequired()
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // in-app update request code
        if (requestCode == 10086) {
            service.onUpdateResult(requestCode, resultCode, data)
            // Only the launch flow counts toward the show schedule, so only it removes the layer
            // and updates the stored day and count.
            if (fromLaunch) {
                ApplicationHolder.remove(this@InAppUpdateDialog)
                recordShow()
            }
        }
    }

    private fun getServiceInstance(): UgStatusSource {
        return serviceLazy.value
    }

    /**
     * Stores today as whole days since the Unix epoch and increments the count. For example, after
     * the first show the count goes from 0 to 1, so the next check uses dialogDays[1] -
     * dialogDays[0]. The count state must hold a value, or !! throws.
     */
    private fun recordShow() {
        getServiceInstance().getSecondaryIntState().setValue(
            TimeUnit.MILLISECONDS.toDays(
                System.currentTimeMillis()
            ).toInt()
        )
        getServiceInstance().getPrimaryIntState().let {
            it.setValue(it.getValue()!! + 1)
        }
    }
}
