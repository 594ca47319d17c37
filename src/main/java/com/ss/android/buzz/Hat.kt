/*
 * Carries a hat record parsed by Gson and moves it across Android parcels. writeToParcel emits the
 * fields in a fixed order, and HatCreator reads them back in the same order, so the two methods
 * must change together; one shifted read misaligns every later field. Nullable non-string fields
 * are written as an int presence flag, 1 or 0, followed by the value only when present. Strings
 * rely on Parcel's own null handling.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Hat(
        @SerializedName("hat_type")
        val hatType : Int? = null,
        @SerializedName("title")
        val title : String? = null,
        @SerializedName("rich_content")
        val richContents: RichSpan?=null,
        @SerializedName("extra")
        var extra:Map<String,String>?=null,
        @SerializedName("link")
        val link: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = HatCreator()

        const val STYLE_DESC =0
        const val STYLE_DEFAULT = 1
        const val STYLE_STAR_LAND =2
        const val STYLE_SUPER_GROUP = 3
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(hatType != null) {
            parcel.writeInt(1)
            parcel.writeInt(hatType)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(this.title)
        if(richContents != null) {
            parcel.writeInt(1)
            richContents.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // The map travels as a flag, then the entry count, then a key string and a value string
        // for each entry; for example {a=b} becomes 1, 1, "a", "b", and a null map becomes a lone
        // 0.
        if (extra!=null){
            parcel.writeInt(1)
            parcel.writeInt(extra!!.size)
            for ((key,value) in extra!!){
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }else{
            parcel.writeInt(0)
        }

        parcel.writeString(link)
    }

    class HatCreator : Parcelable.Creator<Hat> {
        override fun createFromParcel(parcel: Parcel): Hat {
            var hatType:Int?=null
            if(parcel.readInt() != 0) {
                hatType = parcel.readInt()
            }
            val title = parcel.readString()
            var rs:RichSpan? = null
            if(parcel.readInt() != 0) {
                rs =RichSpan.CREATOR.createFromParcel(parcel)
            }

            var extra:MutableMap<String,String>? =null
            if (parcel.readInt()!=0){
                extra= mutableMapOf()
                // The range bound is read once, so the count is consumed before the first key is
                // read; entries go into a mutableMapOf, which keeps them in the written order.
                for (i in 0 until parcel.readInt()){
                    extra[parcel.readString()!!]= parcel.readString()!!
                }
            }

            val link = parcel.readString()

            return Hat(
                hatType,title,rs,extra,link
            )
        }

        override fun newArray(size: Int): Array<Hat?> {
            return arrayOfNulls(size)
        }
    }

}
