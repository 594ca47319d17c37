package com.ss.i18n.share.model

import android.os.Parcelable

/**
 * Stand-in for the i18n share SDK's base of the share models that travel in a Parcel.
 */
abstract class BasePollenModel : IPollenModel, Parcelable
