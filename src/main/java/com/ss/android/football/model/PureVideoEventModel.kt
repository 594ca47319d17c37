package com.ss.android.football.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the video page reports of a video opened from a football page: where it was opened
 * (enterFrom), its post, the match or author it belongs to, its category, its length in
 * milliseconds and its room.
 */
class PureVideoEventModel(
    val enterFrom: String?,
    val groupId: Long?,
    val matchId: String?,
    val categoryName: String?,
    val duration: Long,
    val videoId: Long?
) : Parcelable {

    /**
     * A video opened from a match's chat: its match and league ids, the league standing as the
     * category.
     */
    constructor(enterFrom: String?, groupId: Long?, matchId: Long?, leagueId: Long?, duration: Long, videoId: Long?) :
        this(enterFrom, groupId, matchId?.toString(), leagueId?.toString(), duration, videoId)


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(enterFrom)
        dest.writeValue(groupId)
        dest.writeString(matchId)
        dest.writeString(categoryName)
        dest.writeLong(duration)
        dest.writeValue(videoId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PureVideoEventModel> {
        override fun createFromParcel(source: Parcel): PureVideoEventModel = PureVideoEventModel(
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readValue(Long::class.java.classLoader) as Long?
        )

        override fun newArray(size: Int): Array<PureVideoEventModel?> = arrayOfNulls(size)
    }
}
