/*
 * Mutable data holder for two nullable settings, both defaulting to null.
 */
package com.bytedance.i18n.calloflayer.core.api

data class ControllerConfigModel(
    var maxShowNumber: Int? = null,
    var delayShowInterval: Long? = null,
)
