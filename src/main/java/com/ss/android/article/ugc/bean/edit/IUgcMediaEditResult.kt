package com.ss.android.article.ugc.bean.edit

import android.os.Parcelable

/**
 * What a media edit page hands back with the edited medias.
 */
interface IUgcMediaEditResult : Parcelable
