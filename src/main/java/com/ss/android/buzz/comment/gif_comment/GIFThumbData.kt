/*
 * Maps one GIF thumbnail record's url, width, height, size and checksum to JSON keys through
 * Gson's SerializedName, and toString prints all five fields.
 */
package com.ss.android.buzz.comment.gif_comment

import com.google.gson.annotations.SerializedName

data class GIFThumbData(
    @SerializedName("url") var url: String = "empty",
    @SerializedName("width") var width: Int = 0,
    @SerializedName("height") var height: Int = 0,
    @SerializedName("size") var size: Int = 0,
    @SerializedName("checksum") var checksum: String = ""
) {
    override fun toString(): String {
        return "GIFThumbData(" +
                "url=$url, " +
                "width=$width, " +
                "height=$height, " +
                "size=$size, " +
                "checksum=$checksum" +
                ")"
    }
}
