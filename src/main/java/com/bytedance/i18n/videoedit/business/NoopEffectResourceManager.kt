/*
 * Implements IEffectResourceManager without doing any work. Queries and downloads return at once
 * and never invoke their callbacks. Every effect's state reads NOT_FOUND.
 */
package com.bytedance.i18n.videoedit.business

import com.bytedance.i18n.videoedit.effect.IEffectResourceManager
import com.bytedance.i18n.videoedit.effect.IEffectResourceManager.EffectDownloadResult
import com.bytedance.i18n.videoedit.effect.IEffectResourceManager.EffectDownloadState
import com.bytedance.i18n.videoedit.effect.IEffectResourceManager.EffectQueryResult
import com.bytedance.i18n.videoedit.effect.model.EffectQueryParams

class NoopEffectResourceManager : IEffectResourceManager {
    /**
     * The callback is never called, so a caller waiting on it gets no reply.
     */
    override fun queryEffects(params: EffectQueryParams, callback: ((EffectQueryResult) -> Unit)?) = Unit

    override fun downloadEffect(effectId: String, callback: ((EffectDownloadResult) -> Unit)?) = Unit

    override fun queryEffectList(params: EffectQueryParams, callback: ((EffectQueryResult) -> Unit)?) = Unit

    /**
     * The answer is the same for any id, so callers treat every effect as absent.
     */
    override fun checkEffectState(effectId: String): EffectDownloadState {
        return EffectDownloadState.NOT_FOUND
    }
}
