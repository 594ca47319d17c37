/*
 * Renders every UserProfileMaterial with BuzzShareProfileLayout.
 */
package com.ss.android.buzz.social.watermark.marker

import android.content.Context
import com.bytedance.common.utility.DigestUtils
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.social.watermark.view.profile.BuzzShareProfileLayout
import com.ss.android.buzz.watermark.refactor.WaterMarkMarker
import com.ss.android.buzz.watermark.refactor.WaterMarkMaterialMarker
import com.ss.android.buzz.watermark.refactor.WatermarkBinder
import java.util.UUID

@ServiceBinding(WaterMarkMarker::class)
class UserProfileMarker : WaterMarkMaterialMarker<UserProfileMaterial>() {
    override val name: String = "UserProfileWaterMarkMaterialMarker"

    override fun createBinder(
        context: Context,
        material: UserProfileMaterial,
    ): WatermarkBinder<UserProfileMaterial> {
        return BuzzShareProfileLayout(context)
    }

    override fun generateKey(material: UserProfileMaterial): String {
        // The key hashes a fresh random UUID and ignores the material, so two calls with identical
        // material get different keys and a generated image is not reused.
        return DigestUtils.md5Hex(
            "${UUID.randomUUID()}"
        )
    }

    companion object
}
