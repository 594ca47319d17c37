/*
 * Carries a user ID, a name and a nested SimpleUserInfo through a Parcel. The write and read sides
 * must use the same order: the long ID, then the name string, then the nested object's own fields.
 */
package com.ss.android.buzz.instantmessage.userinfo

import android.os.Parcel
import android.os.Parcelable

data class SimpleUserInfoEntity(val userID : Long, val name : String, val bean : SimpleUserInfo) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userID)
        parcel.writeString(name)
        bean.writeToParcel(parcel, 0)
    }

    class ParcelCreator : Parcelable.Creator<SimpleUserInfoEntity> {
        override fun newArray(size: Int): Array<SimpleUserInfoEntity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): SimpleUserInfoEntity {
            val id = parcel.readLong()
            // A null string read back becomes empty, because the name property is non-null.
            val name = parcel.readString() ?: ""
            val bean = SimpleUserInfo.CREATOR.createFromParcel(parcel)
          return SimpleUserInfoEntity(id, name,bean )
        }

    }
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SimpleUserInfoEntity> = ParcelCreator()
    }
}
