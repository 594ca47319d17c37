/*
 * Carries the data for an email share and flattens it into a Parcel so it can cross Android
 * component boundaries. writeToParcel writes the subject, content, platform and content type (both
 * by enum name), then the title, the URI count followed by each URI, and finally the id.
 * EmailPollenModelCreator reads the fields back in exactly that order, so a field added on one
 * side must go in the same position on the other.
 */
package com.ss.i18n.android.email.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.ss.i18n.share.model.BasePollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType

/**
 * When no id is passed, each new instance takes the next value from IPollenModel.idCounter, while
 * restoring from a parcel passes the stored id, so the counter does not advance.
 */
data class EmailPollenModel(
        val emailSubject: String? = "",
        val shareContent: String,
        override val platform: PollenSharePlatform,
        override val shareContentType: ShareContentType,
        var title: String,
        val uris: ArrayList<Uri> = ArrayList<Uri>(),
        override val id: Int = IPollenModel.idCounter.getAndIncrement()
) : BasePollenModel() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emailSubject)
        parcel.writeString(shareContent)
        // Enums travel by name, so after a constant is renamed, enumValueOf throws
        // IllegalArgumentException on a parcel written before the rename.
        parcel.writeString(platform.name)
        parcel.writeString(shareContentType.name)
        parcel.writeString(title)
        parcel.writeInt(uris.size)
        for (uri : Uri in uris) {
            parcel.writeParcelable(uri, flags)
        }
        parcel.writeInt(id)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<EmailPollenModel> = EmailPollenModelCreator()
    }
}

class EmailPollenModelCreator : Parcelable.Creator<EmailPollenModel> {
    override fun createFromParcel(source: Parcel): EmailPollenModel {
        val emailSubject = source.readString()
        // Only emailSubject may come back null, and each other string is forced with !! and throws
        // if null was written.
        val shareContent = source.readString()!!
        val platform = enumValueOf<PollenSharePlatform>(source.readString()!!)
        val shareContentType = enumValueOf<ShareContentType>(source.readString()!!)
        val title = source.readString()!!
        // The stored count sizes the list, so a count of 2 reads exactly two Uri parcelables
        // before the id.
        val size = source.readInt()
        val listUris = ArrayList<Uri>(size)
        for (index in 0 until size) {
            listUris.add(source.readParcelable<Uri>(EmailPollenModel::class.java.classLoader)!!)
        }
        val id = source.readInt()
        return EmailPollenModel(emailSubject, shareContent, platform, shareContentType,  title, listUris, id)
    }

    override fun newArray(size: Int): Array<EmailPollenModel?> {
        return arrayOfNulls(size)
    }
}
