package com.bytedance.i18n.videoedit.provider

// App 信息
class AppInfo(
    val appId: String,
    val userId: String,
    val deviceId: String
)
