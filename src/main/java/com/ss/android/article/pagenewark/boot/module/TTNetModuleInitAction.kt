package com.ss.android.article.pagenewark.boot.module

import com.bytedance.lego.init.model.InitTask
import com.ss.android.network.NetworkClient

/**
 * Starts the network module: the process's network client is created here, before the first
 * request (the OkHttp client, standing in for TTNet, unless another one was installed).
 */
class TTNetModuleInitAction : InitTask() {
    override fun run() {
        NetworkClient.getDefault()
    }
}
