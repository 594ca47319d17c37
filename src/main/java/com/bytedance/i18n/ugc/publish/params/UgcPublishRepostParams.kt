/*
 * Holds a non-null repost bundle plus title, permission, keyboard flag and draft id, with Gson
 * names and a Parcelable encoding. Unlike the other params classes, showKeyboard defaults to true.
 * The creator reads the parcel inline inside the constructor call, so the order of the constructor
 * arguments is what defines the read order.
 */
package com.bytedance.i18n.ugc.publish.params

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.buzz.BuzzGroupPermission

/**
 * Params object for ugc repost publishing.
 */
data class UgcPublishRepostParams(
        @SerializedName("repost_bundle")
        val repostBundle: UgcRepostBundle,
        @SerializedName("title_bean")
        override val titleBean: UgcTitleBean? = null,
        @SerializedName("permission")
        override val permission: BuzzGroupPermission? = null,
        @SerializedName("show_keyboard")
        override val showKeyboard: Boolean? = true,
        @SerializedName("draft_id")
        override var draftId: Long = -1
) : Parcelable, IUgcDraftParams, IUgcPublishParams {
    class UgcPublishRepostParamsCreator : Parcelable.Creator<UgcPublishRepostParams> {
        override fun createFromParcel(parcel: Parcel): UgcPublishRepostParams {
            // Kotlin evaluates arguments left to right, so these inline reads consume the parcel
            // in the order writeToParcel wrote it. A null bundle fails the !! assertion.
            return UgcPublishRepostParams(parcel.readParcelable<UgcRepostBundle>(UgcPublishRepostParams::class.java.classLoader)!!,
                    parcel.readParcelable<UgcTitleBean>(UgcPublishRepostParams::class.java.classLoader),
                    parcel.readParcelable<BuzzGroupPermission>(UgcPublishRepostParams::class.java.classLoader),
                    if (parcel.readInt() != 0) {
                        parcel.readInt() != 0
                    } else {
                        null
                    },
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<UgcPublishRepostParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The order is bundle, title, permission, keyboard flag, then draftId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(repostBundle, flags)
        parcel.writeParcelable(titleBean, flags)
        parcel.writeParcelable(permission, flags)
        val remindedValue = showKeyboard
        // A present value is written as a marker 1 followed by the flag; an absent one as a single 0.
        parcel.writeInt(if (remindedValue != null) {
            // The marker is written while the outer argument is being evaluated, so it lands
            // before the flag; true yields 1 then 1.
            parcel.writeInt(1)
            if (remindedValue) 1 else 0
        } else {
            0
        })
        // draftId is written last and matches the final readLong.
        parcel.writeLong(draftId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcPublishRepostParams> = UgcPublishRepostParamsCreator()
    }
}
