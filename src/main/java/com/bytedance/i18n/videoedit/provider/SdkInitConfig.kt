package com.bytedance.i18n.videoedit.provider

/**
 * 基础设施初始化配置
 */
class SdkInitConfig constructor(
    val VESDKConfig: VESDKConfig,
    val effectSDKConfig: EffectSDKConfig,
    val appInfo: AppInfo,
    // so加载的路径
    val soPaths: List<String>
)
