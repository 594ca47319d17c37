package com.bytedance.mediachooser.utils

import android.graphics.Rect
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Extra paddings of a media chooser shown inside another page, handed to its fragment as the
 * "ui_params" argument: around its content and around its dimmed part.
 */
@Parcelize
data class MediaChooserUIParams(
    val contentPaddings: Rect,
    val contentDimPaddings: Rect
) : Parcelable
