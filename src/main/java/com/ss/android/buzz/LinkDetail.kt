/*
 * Holds link details from JSON and flattens them into a parcel: three strings, the time delay, an
 * optional icon, then two more strings. LinkDetailCreator reads the same sequence, so adding or
 * reordering a field needs the same change on both sides. As a data class, equality and copy cover
 * all seven constructor fields.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LinkDetail (
        @SerializedName("site")
    val site: String? = null,

    @SerializedName("link")
    val link: String? = null,

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("time_delay")
    val timeDelay: Int = 0,

    @SerializedName("webview_icon")
    val webViewIcon: BzImage? = null,

    @SerializedName("webview_link")
    val webViewLink: String? = null,

    @SerializedName("webview_text")
    val webViewText: String? = null
        ):Parcelable {
    companion object {
        @JvmField
        val CREATOR = LinkDetailCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {


        parcel.writeString(site)
        parcel.writeString(link)
        parcel.writeString(text)
        parcel.writeInt(timeDelay)
        // The icon is preceded by a 1 or 0 flag, and when it is present it writes its own fields
        // right after; a null icon adds nothing beyond the 0.
        parcel.writeInt(webViewIcon?.let {
            1
        } ?: 0)
        webViewIcon?.writeToParcel(parcel,0)
        parcel.writeString(webViewLink)
        parcel.writeString(webViewText)
    }

    class LinkDetailCreator : Parcelable.Creator<LinkDetail> {
        override fun createFromParcel(parcel: Parcel): LinkDetail {

            val site = parcel.readString()
            val link = parcel.readString()
            val text = parcel.readString()
            // timeDelay has no presence flag because it is a non-null Int that defaults to 0.
            val timeDelay = parcel.readInt()
            var webViewIcon: BzImage? = null
            if(parcel.readInt() != 0) {
                webViewIcon = BzImage.CREATOR.createFromParcel(parcel)
            }

            val webViewLink = parcel.readString()
            val webViewText = parcel.readString()
            return LinkDetail(
                site,link,text,timeDelay,webViewIcon,webViewLink,webViewText

            )
        }

        override fun newArray(size: Int): Array<LinkDetail?> {
            return arrayOfNulls(size)
        }
    }

}
