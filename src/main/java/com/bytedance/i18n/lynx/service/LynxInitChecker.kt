package com.bytedance.i18n.lynx.service

/**
 * Decides whether Lynx starts when the server settings leave it disabled.
 */
interface LynxInitChecker {
    fun shouldInitLynx(): Boolean
}
