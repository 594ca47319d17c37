/*
 * Renders single-image materials and gives each render a cache key. createBinder chooses the
 * layout from the singleImageShareStrategy setting and the current login state. generateKey hashes
 * the label, the image uri, the user id and, when enabled, the text content, so editing or
 * toggling the text changes the key.
 */
package com.ss.android.buzz.social.watermark.marker

import android.content.Context
import com.bytedance.common.utility.DigestUtils
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.social.watermark.view.singleimage.BuzzSingleImageLayout
import com.ss.android.buzz.social.watermark.view.singleimage.BuzzSingleImageLayoutV2Login
import com.ss.android.buzz.social.watermark.view.singleimage.BuzzSingleImageLayoutV2Logout
import com.ss.android.buzz.watermark.refactor.SingleImageWaterMarkMaterial
import com.ss.android.buzz.watermark.refactor.WaterMarkMarker
import com.ss.android.buzz.watermark.refactor.WaterMarkMaterialMarker
import com.ss.android.buzz.watermark.refactor.WatermarkBinder

@ServiceBinding(WaterMarkMarker::class)
class SingleImageMarker : WaterMarkMaterialMarker<SingleImageWaterMarkMaterial>() {
    override val name: String = "SingleImageWaterMarkMaterialMarker"

    override fun createBinder(
        context: Context,
        material: SingleImageWaterMarkMaterial,
    ): WatermarkBinder<SingleImageWaterMarkMaterial> {
        val marker =
            when (BuzzSettings.singleImageShareStrategy.value.imageStyle) {
                1 -> {
                    if (SpipeData.instance().isLogin()) {
                        BuzzSingleImageLayoutV2Login(context)
                    } else {
                        BuzzSingleImageLayoutV2Logout(context)
                    }
                }

                else -> {
                    BuzzSingleImageLayout(context)
                }
            }
        return marker
    }

    /**
     * A null label becomes an empty string, but a null uri, or a null textContent while enabled,
     * is appended as the text null. For example, label L, uri u, user 7 and disabled text hash
     * L_u7.
     */
    override fun generateKey(material: SingleImageWaterMarkMaterial): String {
        val sb = StringBuffer(
            material.label ?: ""
        ).append("_").append(material.image?.uri).append(
            SpipeData.instance().userId
        )
            .append(if (material.isEnabled) material.textContent else "").toString()
        return DigestUtils.md5Hex(sb)
    }

    companion object
}
