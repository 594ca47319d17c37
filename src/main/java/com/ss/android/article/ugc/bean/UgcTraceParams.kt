package com.ss.android.article.ugc.bean

import android.os.Parcelable
import com.ss.android.article.ugc.UgcType
import kotlinx.android.parcel.Parcelize
import java.util.UUID

/**
 * Tracking of one UGC flow: its trace id, the kind of post, what opened it and where.
 */
@Parcelize
data class UgcTraceParams(
    val traceId: String = UUID.randomUUID().toString(),
    val ugcType: UgcType? = null,
    val clickBy: String? = null,
    val position: String? = null,
    val enterFrom: String? = null,
    val publishType: UgcType? = null,
    val ugcPathType: UgcPathType? = null,
    val fromTab: UgcType? = null,
    val tabName: String? = null,
    // The kind of post the flow was started for (a repost flow keeps its repost type).
    val source: UgcType = UgcType.NOT_SPECIFIED,
    // The publish page's current kind of post, as the page adjusts it to the picked media.
    val pageType: UgcType = UgcType.NOT_SPECIFIED
) : Parcelable
