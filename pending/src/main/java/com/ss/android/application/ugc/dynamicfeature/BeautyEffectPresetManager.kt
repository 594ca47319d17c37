/*
 * Prepares the bundled beauty effect resources by copying the feature module's effect_resources
 * assets into the local effect directory, and reports readiness as a Deferred pair of success and
 * optional error message. isEnabled decides from files on disk, and observeState either answers at
 * once or shares one background copy job. After a successful copy a marker file is written, so
 * later checks and process restarts see the resources as ready.
 */
package com.ss.android.application.ugc.dynamicfeature

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.ugc.fallback.contract.UgcStateSource
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.workspace.core.VEWorkspace
import com.ss.android.commons.dynamic.installer.util.DynamicInstallerUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.FileUtils2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.io.File

@ServiceBinding(value = UgcStateSource::class)
class BeautyEffectPresetManager : UgcStateSource {
    companion object {
        val effectResPath = VEWorkspace.localEffectDir.absolutePath
    }

    /**
     * The tag is the absolute path of the Beauty_12 effect folder, and isEnabled also uses it as
     * the directory to check.
     */
    override fun getTag() = FileUtils2.resolve(
        VEWorkspace.localEffectDir,
        "beauty/Beauty_12"
    )
        .absolutePath

    private val preparedFlagPath = FileUtils2.resolve(
        VEWorkspace.localEffectDir,
        "beauty/beauty_prepared"
    )
        .absolutePath

    /**
     * Both the Beauty_12 directory and the marker file must exist. The marker is created only
     * after copyAssets returns, so a copy that throws partway leaves this false.
     */
    override fun isEnabled() = FileUtils2.isValidDir(File(getTag())) && (File(preparedFlagPath).exists())

    private var copyTask: Deferred<Pair<Boolean, String?>>? = null

    override fun observeState(): Deferred<Pair<Boolean, String?>> {
        if (isEnabled()) {
            // When the resources are already present, no job is started and the caller gets a
            // completed (true, null).
            return CompletableDeferred(true to null)
        }
        // A copy job that is still running is shared by every caller. A finished job, even a
        // failed one, is replaced when resources are still missing, so a call after a failure
        // retries the copy.
        if (copyTask?.isActive != true) {
            copyTask = GlobalScope.async(UgcDependencies.getInstance().threadPool.dispatcher) {
                val result = try {
                    UgcDependencies.getInstance().logger.info(
                        "preset_res",
                        "start recursively copy assets"
                    )

                    FileUtils2.copyAssets(
                        DynamicInstallerUtils.getFeatureContext(
                            UgcDependencies.getInstance().appContext
                        )
                            .assets,
                        "effect_resources/",
                        effectResPath,
                        true
                    )
                    // we leave a flag file here to indicate the correctness of local cache
                    File(preparedFlagPath).createNewFile()
                    UgcDependencies.getInstance().logger.info(
                        "preset_res",
                        "copy assets finished"
                    )
                    true to null
                } catch (e: Exception) {
                    UgcDependencies.getInstance().logger.warn(
                        "preset_res",
                        "copy assets exception, $e",
                        e
                    )
                    // A failure resolves the Deferred instead of throwing, so awaiting callers
                    // always get a pair: false with the error message.
                    false to DimensionUtils.getErrorMessage(e)
                }
                result
            }
        }
        // Not null here, because either the active job was kept or a new one was just assigned
        // above.
        return copyTask!!
    }
}
