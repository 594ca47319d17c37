/*
 * Holds a phone number as a country code plus local digits, and lets it travel through a Parcel.
 * The Parcel constructor must read the fields in the order writeToParcel writes them, country code
 * first and then number. equals and hashCode use both fields, so two numbers match only when both
 * agree.
 */
package com.ss.android.buzz.login.common

import android.os.Parcel
import android.os.Parcelable

import com.ss.android.application.social.countrycode.CountryCode

data class PhoneNum(
    var countryCode: CountryCode,
    var number: String): Parcelable {
  /**
   * Both reads are forced non-null with !!, so a parcel missing either field throws here.
   */
  constructor(parcel: Parcel) : this(
      parcel.readParcelable(CountryCode::class.java.classLoader)!!,
      parcel.readString()!!) {
  }

  /**
   * Unlike toNum, puts the CountryCode object's own string form before a dash.
   */
  override fun toString() = "$countryCode-$number"

  /**
   * The whole number, calling code first ("62812..."), as the server takes it.
   */
  fun toNum() = "${countryCode.code}$number"

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(countryCode, flags)
    parcel.writeString(number)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PhoneNum) return false

    if (countryCode != other.countryCode) return false
    if (number != other.number) return false
    return true
  }

  override fun hashCode(): Int {
    var result = countryCode.hashCode()
    result = 31 * result + number.hashCode()
    return result
  }

  companion object CREATOR: Parcelable.Creator<PhoneNum> {
    fun createDefault(): PhoneNum {
      return PhoneNum(CountryCode(91), "")
    }

    /**
     * No number yet: the default country's, empty.
     */
    fun empty(): PhoneNum = createDefault()

    override fun createFromParcel(parcel: Parcel): PhoneNum {
      return PhoneNum(parcel)
    }

    override fun newArray(size: Int): Array<PhoneNum?> {
      return arrayOfNulls(size)
    }
  }
}
