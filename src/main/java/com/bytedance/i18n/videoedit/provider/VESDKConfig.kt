package com.bytedance.i18n.videoedit.provider

import org.json.JSONObject

// 视频编辑 SDK 参数
public class VESDKConfig(
    val cacheDirAbsolutePath: String,
    // 打印日志等级
    val logLevel: Byte = 1,
    // 编辑页模式类型
    val mode: Int = 0,
    val monitorCallback: ((type: String, log: JSONObject, rate: String, metrics: String, category: String) -> Unit)? = null,
    val eventCallback: ((name: String, params: JSONObject) -> Unit)? = null,
    val errorCallback: ((throwable: Throwable) -> Unit)? = null,
    val statusCallback: ((state: Int, info: String) -> Unit)? = null
)
