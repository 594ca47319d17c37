package com.bytedance.i18n.ugc.veedit.service

import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzMusic
import kotlinx.android.parcel.Parcelize

/**
 * What the VE editor hands back: the edit params as the user left them (music, medias...) and the
 * file it wrote.
 */
@Parcelize
class VEEditServiceResult(
    val params: VEEditParams,
    val outputPath: String? = null
) : Parcelable

/**
 * Edit params the VE editor takes and hands back.
 */
interface VEEditParams : Parcelable {
    val music: BuzzMusic?
    val effects: List<UgcVEEffect>
}
