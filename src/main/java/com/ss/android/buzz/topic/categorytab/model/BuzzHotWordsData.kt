/*
 * Holds one hot search term, filled by Gson from the JSON keys in the @SerializedName annotations
 * and passed between components as a Parcelable. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them. Nullable numbers go through writeValue/readValue,
 * so a null survives the round trip instead of turning into 0. CREATOR is the companion Android
 * uses to rebuild instances and arrays.
 */
package com.ss.android.buzz.topic.categorytab.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

/**
 * 热门搜索词
 */
class BuzzHotWordsData(

        @SerializedName("text") private var text: String,
        @SerializedName("tag_type") private var tag: Int? = 0,
        @SerializedName("trend_type") private var type: Int? = 0,
        @SerializedName("heat") private var heat: Long? = 0L, // 热度
        @SerializedName("id") private var id: Long? = 0L,
        @SerializedName("create_time") private var createTime: Int? = 0,
        @SerializedName("impression_id") private var impressionId: Long? = 0L,
        @SerializedName("display_image") private var image: BzImage? = null,
        @SerializedName("link") private var link: String? = null
) : BuzzCategoryTabModel(), Parcelable {

    /**
     * The order here must match writeToParcel. The !! on text throws NullPointerException if the
     * parcel holds a null string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readParcelable(BzImage::class.java.classLoader),
            parcel.readString()) {
    }

    /**
     * This field order is the parcel layout, so adding a field means changing the constructor
     * above in the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeValue(tag)
        parcel.writeValue(type)
        parcel.writeValue(heat)
        parcel.writeValue(id)
        parcel.writeValue(createTime)
        parcel.writeValue(impressionId)
        parcel.writeParcelable(image, flags)
        parcel.writeString(link)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<BuzzHotWordsData> {
        override fun createFromParcel(parcel: Parcel): BuzzHotWordsData {
            return BuzzHotWordsData(parcel)
        }

        override fun newArray(size: Int): Array<BuzzHotWordsData?> {
            return arrayOfNulls(size)
        }
    }

}
