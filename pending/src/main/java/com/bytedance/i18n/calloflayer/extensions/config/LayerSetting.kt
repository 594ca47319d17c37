package com.bytedance.i18n.calloflayer.extensions.config

/**
 * Every field is nullable and defaults to null, so any may be absent.
 */
class LayerSetting(
    val maxShowCount: Int? = null,
    val showIntervalMs: Int? = null,
    val launchLimit: Int? = null,
    val priority: Int? = null,
    val rule: LayerRule? = null,
    val ruleSet: ConfigEntry? = null
)
