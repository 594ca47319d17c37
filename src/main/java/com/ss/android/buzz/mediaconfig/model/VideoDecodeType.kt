package com.ss.android.buzz.mediaconfig.model

import com.google.gson.annotations.SerializedName

/**
 * Which codecs the server lets play with the hardware decoder: 1 is hardware, anything else
 * software.
 */
data class VideoDecodeType(
    @SerializedName("h264_hardware_decode")
    var h264HardwareDecode: Int = 0,
    @SerializedName("h265_hardware_decode")
    var h265HardwareDecode: Int = 0
)
