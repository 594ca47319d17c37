/*
 * Gson-mapped id and text pair that can also travel through Android Parcels. writeToParcel writes
 * the id and then the text, and CREATOR reads them back in that same order to rebuild the object.
 */
package com.ss.android.application.article.ad.model.ad

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdDislikeAndReportReason(
    @SerializedName("id")
    val mId: Int = 0,
    @SerializedName("text")
    val mText: String? = null
) : Parcelable {

    val ID_DISLIKE_REASON = -1

    /**
     * The object holds no file descriptors, so no special-content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mId)
        dest.writeString(mText)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdDislikeAndReportReason> = object : Parcelable.Creator<AdDislikeAndReportReason> {
            override fun createFromParcel(source: Parcel): AdDislikeAndReportReason {
                // The read order must match writeToParcel: the int id first, then the string.
                return AdDislikeAndReportReason(source.readInt(), source.readString())
            }

            override fun newArray(size: Int): Array<out AdDislikeAndReportReason?> {
                return arrayOfNulls(size)
            }
        }
    }
}
