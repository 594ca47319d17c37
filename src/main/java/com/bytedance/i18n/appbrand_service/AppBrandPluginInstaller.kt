package com.bytedance.i18n.appbrand_service

/**
 * The mini-app (game) plugin, installed when the user asks for it.
 */
object AppBrandPluginInstaller {
    private val installer = ManualDynamicInstaller("appbrand")

    fun isInstalled(): Boolean = installer.isInstalled()

    fun installManually(listener: (ManualDynamicInstaller.InstallState) -> Unit) = installer.install(listener)
}
