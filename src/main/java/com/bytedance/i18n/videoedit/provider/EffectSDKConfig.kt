package com.bytedance.i18n.videoedit.provider

import java.io.File

// 变身 SDK 初始化配置
class EffectSDKConfig(
    val downloadableModelWorkspace: String, //视频编辑SDK对图片特效下载需要指定一个下载路径，在这个文件夹中进行图片特效的下载
    val effectCacheDir: File,
    val hosts: List<String>, // Effect hosts
    val effectManagerChanel: String,// Effect Manager Config Channel
    val platform: String = "android",
    val retryCount: Int = 3,
    val region: String = "default" // 视频编辑SDK区分国内外接口的参数
) {
    /**
     * Empty companion object; extension functions can still be declared on
     * EffectSDKConfig.Companion.
     */
    companion object {
    }
}
