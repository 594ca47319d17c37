/*
 * Bridges a web page's image-browse request to the native photo viewer route. It turns the page's
 * JSON array of image objects into a list of their URLs and opens the viewer at the given index,
 * using the bridge's activity as the context.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.media

import android.content.Context
import com.bytedance.i18n.business.bridge.tag.ParamTag
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import org.json.JSONArray

@ServiceBinding(ParamTag::class)
class MediaCaptureModule : ParamTag {
    /*
        WebView 图片查看器 预览
    */
    @BridgeMethodAnnotation(value = "app.browseImage", sync = "ASYNC")
    override fun openImageViewerForUrl(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation("imageList") imageList: String,
        @BridgeParamAnnotation("index") index: Int
    ) {
        openUrl("//buzz/profile/photo", context = bridgeContext.activity as Context?) {
            putStringArrayList("ImageList", ArrayList<String>().apply {
                // imageList is JSON array text whose elements are objects with a "url" field;
                // blank or absent urls are dropped, so [{url:a},{url:""},{url:b}] becomes [a, b].
                val list = JSONArray(imageList)
                repeat(list.length()) { idx ->
                    val obj = list.optJSONObject(idx)
                    obj.optString("url").let { url ->
                        if (!url.isNullOrBlank()) {
                            add(url)
                        }
                    }
                }
            })
            // The index is forwarded as given and is not shifted for entries dropped above.
            putInt("position", index)
        }
    }
}
