/*
 * Bundles a module's id and type with optional head, tail and content parts and writes the whole
 * tree into a parcel. The two numbers are written unconditionally, then each part as a 1 or 0 flag
 * followed by that part's own writeToParcel output. ModuleInfoCreator mirrors this and hands the
 * parcel to each part's CREATOR where the flag was non-zero, so the order head, tail, content is
 * fixed.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ModuleInfo(
        @SerializedName("module_id")
        val moduleId: Long = 0,
        @SerializedName("module_type")
        val moduleType: Int = 0,
        @SerializedName("head")
        val head: Head? = null,

        @SerializedName("tail")
        val tail: Tail? = null,

        @SerializedName("content")
        val content: Content? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = ModuleInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(moduleId)
        parcel.writeInt(moduleType)
        parcel.writeInt(head?.let {
            1
        } ?: 0)
        // Nested parts are always written with flags 0 instead of the flags passed in here.
        head?.writeToParcel(parcel,0)
        parcel.writeInt(tail?.let {
            1
        } ?: 0)
        tail?.writeToParcel(parcel,0)
        parcel.writeInt(content?.let {
            1
        } ?: 0)
        content?.writeToParcel(parcel,0)
    }

    class ModuleInfoCreator : Parcelable.Creator<ModuleInfo> {
        override fun createFromParcel(parcel: Parcel): ModuleInfo {
            val moduleId = parcel.readLong()
            val moduleType = parcel.readInt()
            var head: Head? = null
            if(parcel.readInt() != 0) {
                // Head.CREATOR reads its own headType flag and its title, which leaves the parcel
                // positioned at the tail flag.
                head = Head.CREATOR.createFromParcel(parcel)
            }
            var tail: Tail? = null
            if(parcel.readInt() != 0) {
                tail = Tail.CREATOR.createFromParcel(parcel)
            }
            var content: Content? = null
            if(parcel.readInt() != 0) {
                content = Content.CREATOR.createFromParcel(parcel)
            }
            return ModuleInfo(
                moduleId,moduleType,head,tail,content

            )
        }

        override fun newArray(size: Int): Array<ModuleInfo?> {
            return arrayOfNulls(size)
        }
    }

}
