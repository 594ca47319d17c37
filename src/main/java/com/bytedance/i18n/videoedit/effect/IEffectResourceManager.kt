package com.bytedance.i18n.videoedit.effect

import com.bytedance.i18n.videoedit.effect.model.EffectQueryParams

/**
 * Finds and downloads the editor's effects; results come back through the callbacks.
 */
interface IEffectResourceManager {
    fun queryEffects(params: EffectQueryParams, callback: ((EffectQueryResult) -> Unit)?)

    fun downloadEffect(effectId: String, callback: ((EffectDownloadResult) -> Unit)?)

    fun queryEffectList(params: EffectQueryParams, callback: ((EffectQueryResult) -> Unit)?)

    fun checkEffectState(effectId: String): EffectDownloadState

    enum class EffectDownloadState {
        NOT_FOUND
    }

    /** What a query found. */
    class EffectQueryResult

    /** How a download ended. */
    class EffectDownloadResult
}
