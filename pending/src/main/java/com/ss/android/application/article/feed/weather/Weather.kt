/*
 * Holds one weather payload that Gson fills from JSON by the serialized names, and lets it cross
 * Android Parcel boundaries. The Parcel constructor must read the fields in the same order
 * writeToParcel writes them: city, condition, forecast list, then detail.
 */
package com.ss.android.application.article.feed.weather

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Weather (
    @SerializedName("city") val city: City?,
    @SerializedName("condition") val condition: Condition?,
    @SerializedName("forecast") val forecast: MutableList<Forecast>,
    @SerializedName("detail") val detail: Detail
) : Parcelable {

    /**
     * Reads the fields back in write order. City and condition may come back null, but a null
     * forecast list or detail throws NullPointerException at the !! checks.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<City>(City::class.java.classLoader),
        parcel.readParcelable<Condition>(Condition::class.java.classLoader),
        parcel.createTypedArrayList(Forecast.CREATOR)!!,
        parcel.readParcelable<Detail>(Detail::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(city, flags)
        parcel.writeParcelable(condition, flags)
        parcel.writeTypedList(forecast)
        parcel.writeParcelable(detail, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Weather> {
        override fun createFromParcel(parcel: Parcel): Weather {
            return Weather(parcel)
        }

        override fun newArray(size: Int): Array<Weather?> {
            return arrayOfNulls(size)
        }
    }
}
