/*
 * Carries the template editor's opening params between pages as a hand-written Parcelable.
 * writeToParcel writes each field in a fixed order and createFromParcel reads them back in that
 * same order, so any added or reordered field must be changed in both. The path map goes out as a
 * count followed by key/value string pairs.
 */
package com.ss.android.article.ugc.bean.edit

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.mv.TemplateEffectParams
import com.bytedance.i18n.ugc.veedit.service.VEEditParams
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzMusic

/**
 * What the template (MV) editor opens with: the music, the template effect, the saved editor
 * state (draftId, -1 for none), each chosen picture's path mapped to the cropped or resized file
 * the template uses, the template's own music and parameters, whether it reopens a draft, and the
 * measured duration.
 */
data class UgcEditMVParams(
    override val music: BuzzMusic? = null,
    override val effects: List<UgcVEEffect> = emptyList(),
    val draftId: Long = -1L,
    val pathMap: Map<String, String>? = null,
    val template: BuzzMusic? = null,
    val matrixParams: TemplateEffectParams? = null,
    val fromDraft: Boolean = false,
    val duration: Long = -1L
) : VEEditParams {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(music, flags)
        parcel.writeTypedList(effects)
        parcel.writeLong(draftId)
        if (pathMap == null) {
            // A count of -1 marks a missing map, kept apart from an empty map, which writes 0; the
            // reader turns any negative count back into null.
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(pathMap.size)
            pathMap.forEach { (from, to) ->
                parcel.writeString(from)
                parcel.writeString(to)
            }
        }
        parcel.writeParcelable(template, flags)
        parcel.writeParcelable(matrixParams, flags)
        // Written as 1 or 0; the reader takes any nonzero int as true.
        parcel.writeInt(if (fromDraft) 1 else 0)
        parcel.writeLong(duration)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UgcEditMVParams> {
        override fun createFromParcel(parcel: Parcel): UgcEditMVParams {
            // This class's loader is used for every nested parcelable read below: music, template
            // and matrixParams.
            val loader = UgcEditMVParams::class.java.classLoader
            val music = parcel.readParcelable<BuzzMusic>(loader)
            val effects = parcel.createTypedArrayList(UgcVEEffect.CREATOR)!!
            val draftId = parcel.readLong()
            val size = parcel.readInt()
            // LinkedHashMap keeps the pairs in their written order; for example, a count of 2
            // reads four strings as two from/to pairs.
            val pathMap = if (size < 0) null else LinkedHashMap<String, String>().apply {
                repeat(size) { put(parcel.readString()!!, parcel.readString()!!) }
            }
            // The arguments still to read come in constructor order, which is also the order of
            // writeToParcel's last four writes.
            return UgcEditMVParams(
                music,
                effects,
                draftId,
                pathMap,
                parcel.readParcelable(loader),
                parcel.readParcelable(loader),
                parcel.readInt() != 0,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UgcEditMVParams?> = arrayOfNulls(size)
    }
}
