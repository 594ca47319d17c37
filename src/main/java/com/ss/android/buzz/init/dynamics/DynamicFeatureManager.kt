/*
 * Collects feature names in three queues, then in one background pass installs or uninstalls their
 * modules through DynamicInstaller and records the outcomes in a persisted
 * DeferredFeaturesSnapshot. Callers fill the queues with the add methods before calling
 * launchFeatureSync. Immediate names are read at launch; requested and deferred names are read
 * only after a ten-second delay. executeRequest turns each callback-based request into a suspend
 * call, so requests run one after another. The snapshot remembers handled modules and is reset
 * when the app version code changes.
 */
package com.ss.android.buzz.init.dynamics

import com.bytedance.i18n.business.framework.state.DeferredFeaturesSnapshot
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.callback.FeatureInstallResult
import com.ss.android.commons.dynamic.installer.callback.InstallCallback
import com.ss.android.commons.dynamic.installer.requests.model.FeatureRequest
import com.ss.android.network.threadpool.ThreadPools
import java.util.LinkedList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

public object DynamicFeatureManager {
    /**
     * Names whose modules are silently installed without confirmation; business names are appended
     * here on each launch.
     */
    private val requestedFeatures: LinkedList<String> = LinkedList<String>();
    private val immediateFeatures: LinkedList<String> = LinkedList<String>();
    private val legacyFeatures: LinkedList<String> = LinkedList<String>();

    public final fun addRequestedFeature(featureName: String) {
        requestedFeatures.add(featureName);
    }

    public final fun addDeferredFeatures(featureNameList: List<String>) {
        legacyFeatures.addAll(featureNameList);
    }

    public final fun addImmediateFeatures(featureNameList: List<String>) {
        immediateFeatures.addAll(featureNameList);
    }

    // Runs the request built by installAction and suspends until its callback delivers the result.
    public final suspend fun executeRequest(featureName: String, installAction: (String) -> FeatureRequest): FeatureInstallResult {
        // The async child runs inside coroutineScope, so await returns only after the install
        // callback has resumed the continuation.
        return coroutineScope({
           async {
              suspendCancellableCoroutine<FeatureInstallResult>({ continuation ->
                  installAction(featureName).setCallback(object : InstallCallback {
                      override fun onResult(data: FeatureInstallResult) {
                          super.onResult(data);
                          resumeSafely(continuation, data);
                      }
                  }).start();
              });
           }
        }).await();
    }

    /**
     * resume throws IllegalStateException on a second call, so a repeated onResult is absorbed
     * here instead of propagating into the callback.
     */
    private fun <T> resumeSafely(continuation: Continuation<T>, value: T) {
        try {
            continuation.resume(value);
        } catch (e: IllegalStateException) {
            // Ignored when the continuation has already been resumed.
        }
    }

    @JvmStatic
    public final fun launchFeatureSync() {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
           for (s in immediateFeatures) {
              DynamicInstaller.startInstall(s);
           };
           // Waits 10000 ms, ten seconds, after starting the immediate installs before any
           // deferred work begins.
           delay(10000L);
           var result: DeferredFeaturesSnapshot = DynamicFeaturePrefs.getInstance().requestedFeaturesInfos.getValue() as DeferredFeaturesSnapshot;
           // Example: a stored mVersionCode of 100 with a current code of 101 yields an empty
           // snapshot stamped 101, saved at once, so every module is requested again.
           if (GlobalState.versionCode != result.mVersionCode) {
              result = DeferredFeaturesSnapshot();
              result.mVersionCode = GlobalState.versionCode;
              DynamicFeaturePrefs.getInstance().requestedFeaturesInfos.setValue(result);
           };
           requestedFeatures.addAll(DynamicBusinessNames.getNames());
           // Only modules not yet recorded as installed are requested; because map calls the
           // suspending executeRequest, installs run one at a time in list order.
           val names: List<String> = requestedFeatures
              .flatMap { DynamicInstaller.getModuleNames(it) }
              .filter { !result.mDeferredInstalledFeatures.contains(it) };
           // Only successful results add their feature names, so a failed module stays unrecorded
           // and is requested again on a later launch.
           result.mDeferredInstalledFeatures.addAll(names
              .map {
                 executeRequest(it, { featureName: String ->
                    val request = DynamicInstaller.newInstallRequest(featureName);
                    request.setNeedConfirm(false);
                    request.setSilent(true);
                    request
                 })
              }
              .filter { it.isSuccess() }
              .flatMap { it.getFeatureNames() });
           val installedNames: List<String> = legacyFeatures
              .flatMap { DynamicInstaller.getModuleNames(it) }
              .filter { !result.mUnInstalledLegacyFeatures.contains(it) };
           // Same pattern for uninstalls, tracked separately in mUnInstalledLegacyFeatures.
           result.mUnInstalledLegacyFeatures.addAll(installedNames
              .map {
                 executeRequest(it, { featureName: String ->
                    val request = DynamicInstaller.newUninstallRequest(featureName);
                    request.setSilent(true);
                    request
                 })
              }
              .filter { it.isSuccess() }
              .flatMap { it.getFeatureNames() });
           // Saves the updated snapshot once, after both passes finish.
           DynamicFeaturePrefs.getInstance().requestedFeaturesInfos.setValue(result);
        }
    }
}
