/*
 * Renders every SongMaterial with the UGC challenge layout, whatever the settings or login state,
 * and keys it by song icon, singer and user.
 */
package com.ss.android.buzz.social.watermark.marker

import android.content.Context
import com.bytedance.common.utility.DigestUtils
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.social.watermark.view.ugcchallenge.BuzzShareUgcChallengeMultiImageLayout
import com.ss.android.buzz.watermark.refactor.WaterMarkMarker
import com.ss.android.buzz.watermark.refactor.WaterMarkMaterialMarker
import com.ss.android.buzz.watermark.refactor.WatermarkBinder

@ServiceBinding(WaterMarkMarker::class)
class UgcChallengeMarker : WaterMarkMaterialMarker<SongMaterial>() {
    override val name: String = "UgcChallengeImageWaterMarkMaterialMarker"

    override fun createBinder(
        context: Context,
        material: SongMaterial,
    ): WatermarkBinder<SongMaterial> {
        return BuzzShareUgcChallengeMultiImageLayout(context)
    }

    override fun generateKey(material: SongMaterial): String {
        // Title and count are left out, so songs that differ only in them share a key; for
        // example, icon i, singer s and user 3 hash i_s3.
        return DigestUtils.md5Hex(
            "${material.songIconUrl}_${material.songSinger}${SpipeData.instance().userId}"
        )
    }

    companion object
}
