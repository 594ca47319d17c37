package com.ss.android.article.ugc.bean.ui

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Extra paddings a UGC page adds when it is shown inside another page (the entrance pager): the
 * content paddings go around the page's root, the dim paddings around its section container.
 * No paddings (the default) leave the page as laid out.
 */
@Parcelize
data class UgcUIParams(
    val contentPaddings: ContentPaddings = ContentPaddings(),
    val contentDimPaddings: ContentDimPaddings = ContentDimPaddings()
) : Parcelable {

    @Parcelize
    data class ContentPaddings(
        val left: Int = 0,
        val top: Int = 0,
        val right: Int = 0,
        val bottom: Int = 0
    ) : Parcelable {
        val enabled: Boolean
            get() = left != 0 || top != 0 || right != 0 || bottom != 0
    }

    @Parcelize
    data class ContentDimPaddings(
        val left: Int = 0,
        val top: Int = 0,
        val right: Int = 0,
        val bottom: Int = 0
    ) : Parcelable {
        val enabled: Boolean
            get() = left != 0 || top != 0 || right != 0 || bottom != 0
    }

    // The publish page's names for the two padding sets.
    val rootPadding: ContentPaddings
        get() = contentPaddings

    val sectionPadding: ContentDimPaddings
        get() = contentDimPaddings
}
