/*
 * A Parcelable wrapper around a Gson-mapped effect id. The parcel carries a single string, written
 * by writeToParcel and read back by the Parcel constructor through CREATOR.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UgcChallengeTopicEffect(@SerializedName("effect_id") val effectId: String) : Parcelable {
  /**
   * A null string read from the parcel becomes an empty id rather than failing.
   */
  constructor(parcel: Parcel) : this(parcel.readString() ?: "")

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(effectId)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = UgcChallengeTopicEffectCreator()
  }

  class UgcChallengeTopicEffectCreator : Parcelable.Creator<UgcChallengeTopicEffect> {
    override fun createFromParcel(parcel: Parcel): UgcChallengeTopicEffect {
      return UgcChallengeTopicEffect(parcel)
    }

    override fun newArray(size: Int): Array<UgcChallengeTopicEffect?> {
      return arrayOfNulls(size)
    }
  }
}
