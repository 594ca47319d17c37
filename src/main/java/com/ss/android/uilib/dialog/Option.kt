package com.ss.android.uilib.dialog

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One choice of a [TextOptionsDialogFragment]: its text, the id its listener tells it by, and an
 * optional text colour.
 */
@Parcelize
data class Option(
    val text: String,
    val id: Int,
    val txtColorRes: Int? = null
) : Parcelable
