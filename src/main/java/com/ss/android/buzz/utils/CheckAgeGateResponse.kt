/*
 * Holds the age-gate verdict parsed from the reply's is_blocked field and carries it through a
 * Parcel as a single int.
 */
package com.ss.android.buzz.utils

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CheckAgeGateResponse(
    @SerializedName(value = "is_blocked")
    val isBlocked: Boolean = false,
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // 1 for blocked and 0 otherwise; createFromParcel must read this one int back in the same
    // order.
    parcel.writeInt(if (isBlocked) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CheckAgeGateResponse> {
      override fun createFromParcel(parcel: Parcel): CheckAgeGateResponse {
        return CheckAgeGateResponse(parcel.readInt() != 0)
      }

      override fun newArray(size: Int): Array<CheckAgeGateResponse?> {
        return arrayOfNulls(size)
      }
    }
  }
}
