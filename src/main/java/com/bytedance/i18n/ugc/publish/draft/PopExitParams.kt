/*
 * Carries the exit dialog's settings through a Parcel so they can travel in a fragment's arguments
 * Bundle: whether to show the dialog, the UGC type, and which exit buttons to offer. Enums are
 * written by name, and the button list is written as a count followed by that many names. The
 * reader must therefore read the fields in exactly the order the writer wrote them.
 */
package com.bytedance.i18n.ugc.publish.draft

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.UgcType

data class PopExitParams(val showDialog: Boolean, val ugcType: UgcType, val showBtn: List<PopExitType> = ArrayList()) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (showDialog) 1 else 0)
        parcel.writeString(ugcType.name)
        // The count lets createFromParcel know how many names to read back.
        parcel.writeInt(showBtn.size)
        showBtn.forEach {
            parcel.writeString(it.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PopExitParams> {
        override fun createFromParcel(parcel: Parcel): PopExitParams {
            val showDialog = parcel.readInt() != 0
            // valueOf throws if a stored name matches no constant, and !! throws if the string
            // read is null.
            val ugcType = UgcType.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            val listBtn = mutableListOf<PopExitType>()
            repeat(size) {
                listBtn.add(PopExitType.valueOf(parcel.readString()!!))
            }
            return PopExitParams(showDialog, ugcType, listBtn)
        }

        override fun newArray(size: Int): Array<PopExitParams?> {
            return arrayOfNulls(size)
        }
    }
}
