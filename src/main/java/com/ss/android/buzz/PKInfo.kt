/*
 * Models a PK poll: a question, join, yes and no counts, a pk value, two button labels and a
 * poster image, all nullable and filled by Gson. Read-only aliases expose several of these fields
 * under other names. writeToParcel puts each numeric field and the poster behind a 1 or 0 flag and
 * writes the strings directly, and PKInfoCreator reads them back field by field.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PKInfo(
        @SerializedName("question_title")
        val questionTitle: String? = null,
        @SerializedName("join_counts")
        val joinCounts: Long? = null,
        @SerializedName("yes_counts")
        val yesCounts: Long? = null,
        @SerializedName("no_counts")
        val noCounts: Long? = null,
        @SerializedName("pk_value")
        var pkValue: Int? = null,
        @SerializedName("button_a")
        val buttonA: String? = null,
        @SerializedName("button_b")
        val buttonB: String? = null,
        @SerializedName("poster_url_list")
        val poster: BzImage? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = PKInfoCreator()
    }

    /** The names the trends feed's PK card reads: question, counts, the two buttons' words. */
    val title: String? get() = questionTitle
    val joinedCount: Long? get() = joinCounts
    val yesCount: Long? get() = yesCounts
    val noCount: Long? get() = noCounts
    val yesText: String? get() = buttonA
    val noText: String? get() = buttonB

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionTitle)
        // Each nullable number writes 1 then its value, or just 0. The lambda ends in a call that
        // returns Unit, not null, so the elvis branch runs only when the field is null; for
        // joinCounts = 12 the parcel gets 1, 12L.
        joinCounts?.let { parcel.writeInt(1);parcel.writeLong(it) }?:parcel.writeInt(0)
        yesCounts?.let { parcel.writeInt(1);parcel.writeLong(it) }?:parcel.writeInt(0)
        noCounts?.let { parcel.writeInt(1);parcel.writeLong(it) }?:parcel.writeInt(0)
        pkValue?.let { parcel.writeInt(1);parcel.writeInt(it) }?:parcel.writeInt(0)
        parcel.writeString(buttonA)
        parcel.writeString(buttonB)
        poster?.let { parcel.writeInt(1);it.writeToParcel(parcel,0) }?:parcel.writeInt(0)
    }

    class PKInfoCreator : Parcelable.Creator<PKInfo> {
        override fun createFromParcel(parcel: Parcel): PKInfo {
            // Kotlin evaluates named arguments in the order written at the call site, so this list
            // must follow the writer's order, not the constructor's.
            return PKInfo(
                questionTitle = parcel.readString(),
                joinCounts = if (parcel.readInt()!=0) parcel.readLong() else null,
                yesCounts = if (parcel.readInt()!=0) parcel.readLong() else null,
                noCounts = if (parcel.readInt()!=0) parcel.readLong() else null,
                pkValue =  if (parcel.readInt()!=0) parcel.readInt() else null,
                buttonA = parcel.readString(),
                buttonB = parcel.readString(),
                poster = if (parcel.readInt()!=0) BzImage.CREATOR.createFromParcel(parcel) else null

            )
        }

        override fun newArray(size: Int): Array<PKInfo?> {
            return arrayOfNulls(size)
        }
    }

}
