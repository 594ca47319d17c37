/*
 * Test configuration naming the category, fragment and mode for the test feed, plus an optional
 * card list. It is read from JSON through Gson names and handed to TestFeedActivity as a
 * Parcelable intent extra.
 */
package com.ss.android.buzz.feed.testchannel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.feed.testchannel.popular.PopularFeedTestFragment

@Keep
@SuppressLint("ParcelCreator")
data class TestFeedConfig(
        @SerializedName("test_category")
        val testCategory: String,
        @SerializedName("test_fragment_name")
        val testFragmentName: String,
        @SerializedName("test_mode")
        val testMode: String,
        @SerializedName("test_cards_list")
        val testCardList: MutableList<CardBinderInfo>? = null
) : Parcelable {
    /**
     * Null strings fall back to category "0", the PopularFeedTestFragment simple name and mode
     * "all_cards"; the card list is rebuilt with CardBinderInfo's CREATOR companion, and a list
     * written as null reads back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()?:"0",
            parcel.readString()?:PopularFeedTestFragment::class.java.simpleName,
            parcel.readString()?:"all_cards",
            parcel.createTypedArrayList(CardBinderInfo)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(testCategory)
        parcel.writeString(testFragmentName)
        parcel.writeString(testMode)
        // The field order must match the Parcel constructor.
        parcel.writeTypedList(testCardList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TestFeedConfig> {
        override fun createFromParcel(parcel: Parcel): TestFeedConfig {
            return TestFeedConfig(parcel)
        }

        override fun newArray(size: Int): Array<TestFeedConfig?> {
            return arrayOfNulls(size)
        }
    }

}
