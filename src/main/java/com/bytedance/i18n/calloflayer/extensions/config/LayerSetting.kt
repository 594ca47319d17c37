package com.bytedance.i18n.calloflayer.extensions.config

/**
 * Every field is nullable and defaults to null, so any may be absent. layerType is the layer id
 * the app looks layers up by; layerId, layerVersion and showVersion make its show-record key.
 */
class LayerSetting(
    val maxShowCount: Int? = null,
    val showIntervalMs: Int? = null,
    val launchLimit: Int? = null,
    val priority: Int? = null,
    val rule: LayerRule? = null,
    val ruleSet: ConfigEntry? = null,
    val layerId: Int? = null,
    val layerVersion: Int? = null,
    val layerType: Int? = null,
    val showVersion: Int? = null
)
