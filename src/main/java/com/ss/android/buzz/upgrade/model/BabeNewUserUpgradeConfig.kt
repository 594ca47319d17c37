/*
 * Carries one upgrade-guide page through a Parcel: writeToParcel writes the title, the text and
 * the icon id in that order, and CREATOR reads them back in that same order, so the two must
 * change together.
 */
package com.ss.android.buzz.upgrade.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * One page of the new-user upgrade guide: its title, text and picture.
 */
class BabeNewUserUpgradeConfig(
    val title: String,
    val content: String,
    @DrawableRes val iconResId: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        dest.writeInt(iconResId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BabeNewUserUpgradeConfig> {
        /**
         * The reads follow the write order; a null string read back becomes an empty one, because
         * both fields are non-null.
         */
        override fun createFromParcel(source: Parcel) =
            BabeNewUserUpgradeConfig(source.readString() ?: "", source.readString() ?: "", source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<BabeNewUserUpgradeConfig>(size)
    }
}
