/*
 * Pairs the chosen template's effect with its settings so that both pass between components as one
 * Parcel.
 */
package com.bytedance.i18n.ugc.mv

import android.os.Parcel
import android.os.Parcelable

import com.ss.android.article.ugc.bean.UgcVEEffect

data class TemplateSelectResult(
    val templateEffect: UgcVEEffect,
    val templateParams: TemplateEffectParams
) : Parcelable {
    class TemplateSelectResultCreator : Parcelable.Creator<TemplateSelectResult> {
        override fun createFromParcel(parcel: Parcel): TemplateSelectResult {
            // Each part was written with writeParcelable, which stores its class name, so it is
            // read back through this class's loader to find that class. A null part throws at !!.
            return TemplateSelectResult(
                parcel.readParcelable(TemplateSelectResult::class.java.classLoader)!!,
                parcel.readParcelable(TemplateSelectResult::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<TemplateSelectResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the effect first and the settings second, which is the order the creator reads
        // them.
        parcel.writeParcelable(templateEffect, flags)
        parcel.writeParcelable(templateParams, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateSelectResult> = TemplateSelectResultCreator()
    }
}
