package com.bytedance.i18n.videoedit.effect.model

/**
 * What an effect query asks the effect resource manager for.
 */
class EffectQueryParams
