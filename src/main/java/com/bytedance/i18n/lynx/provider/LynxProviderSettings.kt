package com.bytedance.i18n.lynx.provider

/**
 * The template provider the Lynx bridge hands the SDK.
 */
interface LynxProviderSettings {
    val provider: com.lynx.tasm.provider.a_2
}
