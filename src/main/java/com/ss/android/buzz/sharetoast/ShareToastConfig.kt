package com.ss.android.buzz.sharetoast

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.UrlListItem

/**
 * The share toast's images by toast type, as the popup-layer rule of the share toast carries them.
 */
class ShareToastConfig(
    @SerializedName("local") val local: ShareToastImage? = null,
    @SerializedName("zplan") val zplan: ShareToastImage? = null,
    @SerializedName("luckydraw") val luckydraw: ShareToastImage? = null,
    @SerializedName("seckill") val seckill: ShareToastImage? = null
) {
    /** One toast image: its urls, the first one used. */
    class ShareToastImage(@SerializedName("url_list") val urlList: List<UrlListItem>? = null)
}
