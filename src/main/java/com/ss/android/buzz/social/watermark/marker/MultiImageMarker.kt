/*
 * Renders multi-image materials and gives each render a cache key. createBinder picks the layout
 * from the multiImageShareStrategy setting and the current login state. generateKey hashes the
 * first URL of each image together with the current user id, so the same images give a different
 * key for each account.
 */
package com.ss.android.buzz.social.watermark.marker

import android.content.Context
import com.bytedance.common.utility.DigestUtils
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.social.watermark.view.multiimage.BuzzMultiImageLayoutV2Login
import com.ss.android.buzz.social.watermark.view.multiimage.BuzzMultiImageLayoutV2Logout
import com.ss.android.buzz.social.watermark.view.multiimage.BuzzShareMultiImageLayout
import com.ss.android.buzz.watermark.refactor.MultiImageWaterMarkMaterial
import com.ss.android.buzz.watermark.refactor.WaterMarkMarker
import com.ss.android.buzz.watermark.refactor.WaterMarkMaterialMarker
import com.ss.android.buzz.watermark.refactor.WatermarkBinder

@ServiceBinding(WaterMarkMarker::class)
class MultiImageMarker : WaterMarkMaterialMarker<MultiImageWaterMarkMaterial>() {
    override val name: String = "MultiImageWaterMarkMaterialMarker"

    override fun createBinder(
        context: Context,
        material: MultiImageWaterMarkMaterial,
    ): WatermarkBinder<MultiImageWaterMarkMaterial> {
        val marker =
            when (BuzzSettings.multiImageShareStrategy.value.imageStyle) {
                1 -> {
                    if (SpipeData.instance().isLogin()) {
                        BuzzMultiImageLayoutV2Login(context)
                    } else {
                        BuzzMultiImageLayoutV2Logout(context)
                    }
                }
                else -> {
                    BuzzShareMultiImageLayout(context)
                }
            }
        return marker
    }

    /**
     * For example, first URLs u1 and u2 with user id 42 hash the string u1u242; a null images list
     * hashes the user id alone.
     */
    override fun generateKey(material: MultiImageWaterMarkMaterial): String {
        val sb = StringBuffer()
        material.images?.forEach {
            // An image whose urlList is null or empty adds nothing to the key, and only the first
            // URL of each list counts.
            if (it.urlList?.isNotEmpty() == true) {
                sb.append(it.urlList!![0])
            }
        }
        return DigestUtils.md5Hex(sb.append(SpipeData.instance().userId).toString())
    }

    companion object
}
