/*
 * Pairs an optional config source with an untyped value; both are mutable.
 */
package com.bytedance.i18n.calloflayer.extensions.config

class ConfigEntry(var config: ConfigSource? = null, var value: Any? = null)
