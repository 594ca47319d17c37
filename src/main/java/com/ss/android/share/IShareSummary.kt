package com.ss.android.share

import android.os.Parcelable

/**
 * What one share sends: the channel it goes to (a share type, as ShareProxyActivity maps them),
 * the title and the link.
 */
interface IShareSummary : Parcelable {
    fun getShareType(): Int

    fun getShareTitle(): String?

    fun getShareUrl(): String?
}
