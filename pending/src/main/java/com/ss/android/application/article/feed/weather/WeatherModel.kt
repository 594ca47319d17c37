/*
 * Wraps a Weather payload with a cell_type code, both filled from JSON by Gson, and parcels them
 * as an int followed by the nested Weather.
 */
package com.ss.android.application.article.feed.weather

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class WeatherModel (
        @SerializedName("cell_type")
        val cell_type: Int,

        @SerializedName("weather")
        var weather: Weather
) : Parcelable {

    /**
     * Reads the int before the Weather, matching writeToParcel. A null Weather in the parcel
     * throws NullPointerException at the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable<Weather>(Weather::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cell_type)
        parcel.writeParcelable(weather, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeatherModel> {
        override fun createFromParcel(parcel: Parcel): WeatherModel {
            return WeatherModel(parcel)
        }

        override fun newArray(size: Int): Array<WeatherModel?> {
            return arrayOfNulls(size)
        }
    }

}
