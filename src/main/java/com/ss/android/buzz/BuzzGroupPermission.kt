package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Who may comment on, share, save and view a post. Share and save use 1 for allowed and 4 for
 * not; a new post allows both.
 */
data class BuzzGroupPermission(
    @SerializedName("comment_permission")
    val commentPermission: Int = 0,
    @SerializedName("share_permission")
    val sharePermission: Int = 1,
    @SerializedName("save_permission")
    val savePermission: Int = 1,
    @SerializedName("view_permission")
    val viewPermission: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commentPermission)
        parcel.writeInt(sharePermission)
        parcel.writeInt(savePermission)
        parcel.writeInt(viewPermission)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BuzzGroupPermission> {
        override fun createFromParcel(parcel: Parcel): BuzzGroupPermission =
            BuzzGroupPermission(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<BuzzGroupPermission?> = arrayOfNulls(size)
    }
}
