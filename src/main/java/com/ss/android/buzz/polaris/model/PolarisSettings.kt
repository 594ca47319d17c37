package com.ss.android.buzz.polaris.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The Polaris (reward tasks) part of the server settings: the task, red packet and entrance
 * configs, each as the server sends it.
 */
class PolarisSettings(
    @SerializedName("task_config")
    val taskConfig: JsonObject? = null,
    @SerializedName("red_packet_config")
    val redPacketConfig: JsonObject? = null,
    @SerializedName("entrance_config")
    val entranceConfig: JsonObject? = null
)
