package com.bytedance.i18n.lynx.settings

/**
 * What the Lynx SDK starts with: its app id and which template sets (core, extra) it serves.
 */
interface LynxSettings {
    val appId: String
    val coreEnabled: Boolean
    val extraEnabled: Boolean
}
