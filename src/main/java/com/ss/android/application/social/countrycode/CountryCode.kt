package com.ss.android.application.social.countrycode

import android.os.Parcel
import android.os.Parcelable

/**
 * A telephone country calling code (62 for Indonesia, 91 for India...), as the phone sign-in
 * forms pick it. Two codes are equal when their numbers are.
 */
class CountryCode(val code: Int) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun toString() = "+$code"

    override fun equals(other: Any?): Boolean = other is CountryCode && other.code == code

    override fun hashCode(): Int = code

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
    }

    override fun describeContents(): Int = 0

    /**
     * The countries whose numbers PhoneNumberValidator checks each by its own rule.
     */
    companion object CREATOR : Parcelable.Creator<CountryCode> {
        // Indonesia: mobile numbers are written with a trunk "0" (08...) or without it (8...).
        fun leadingZeroCountry() = CountryCode(62)

        // India
        fun mobileLengthCountry() = CountryCode(91)

        // Bangladesh
        fun phoneLengthCountry() = CountryCode(880)

        // Brazil: two-digit area code and nine-digit mobile number.
        fun elevenDigitCountry() = CountryCode(55)

        override fun createFromParcel(parcel: Parcel): CountryCode = CountryCode(parcel)

        override fun newArray(size: Int): Array<CountryCode?> = arrayOfNulls(size)
    }
}
