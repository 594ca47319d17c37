/*
 * Holds a search bar word with an id and a text, mapped from JSON through its Gson names and
 * passed between Android components as a Parcelable. writeToParcel and ParcelCreator must use the
 * same order: a presence flag, the long id only when the flag is 1, then the text.
 */
package com.ss.android.buzz.search.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BuzzSearchBarWord(
        @SerializedName("id") var id: Long? = 0L,
        @SerializedName("text") var text: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag lets createFromParcel give back a null id as null rather than 0.
        if (id != null) {
            dest.writeInt(1)
            dest.writeLong(id!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.text)
    }

    class ParcelCreator : Parcelable.Creator<BuzzSearchBarWord> {
        override fun createFromParcel(dest: Parcel): BuzzSearchBarWord {
            return BuzzSearchBarWord(
                    if(dest.readInt() == 0) null else dest.readLong(),
                    dest.readString())
        }

        override fun newArray(size: Int): Array<BuzzSearchBarWord?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuzzSearchBarWord> = ParcelCreator()
    }
}
