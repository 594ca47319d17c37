/*
 * Network speed sampling settings parsed by Gson. Every parameter has a default, so keys missing
 * from the JSON keep those defaults, such as 30 for expiry and 10 for the maximum number of
 * samples.
 */
package com.ss.android.buzz.mediaconfig.model

import com.google.gson.annotations.SerializedName

data class NetworkSpeedConfig(
    // 网速计算策略
    @SerializedName("calculate_strategy")
    var calculateStrategy: Int = 0,
    @SerializedName("upload_speed_info_enable")
    var uploadSpeedInfoEnable: Boolean = false,
    @SerializedName("sample_expire_time")
    var sampleExpireTime: Int = 30,
    // 权重记录列表
    @SerializedName("sample_weight_list")
    var sampleWeightList: ArrayList<Int>? = null,
    @SerializedName("sample_max_size")
    var speedSampleMaxSize: Int = 10
)
