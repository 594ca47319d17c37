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

        // The unknown region's code, shown while no country is known.
        val ZZ = CountryCode(0)

        // What a region that gives no known country parses to.
        val EMPTY = CountryCode(-1)

        // A debug build's country for test numbers (an unassigned calling code).
        val TEST_OTP_COUNTRY = CountryCode(999)

        /**
         * The calling code of a region ("ID", "in"...) among the countries above; EMPTY for any
         * other region.
         */
        fun parseAndNormalize(region: String?): CountryCode = when (region?.uppercase()) {
            "ID" -> leadingZeroCountry()
            "IN" -> mobileLengthCountry()
            "BD" -> phoneLengthCountry()
            "BR" -> elevenDigitCountry()
            else -> EMPTY
        }

        override fun createFromParcel(parcel: Parcel): CountryCode = CountryCode(parcel)

        override fun newArray(size: Int): Array<CountryCode?> = arrayOfNulls(size)
    }
}
