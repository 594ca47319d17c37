/*
 * A Gson-mapped live room record. Every field is nullable and defaults to null, so a JSON object
 * missing any key still deserializes. The companion object is declared empty.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * 直播数据
 */
class LiveRoom(
    @SerializedName("id")
    var roomId: Long? = null,
    @SerializedName("owner_user_id")
    var ownerUserId: Long? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("create_time")
    var createTime: Long? = null,
    @SerializedName("finish_time")
    var finishTime: Long? = null,
    @SerializedName("last_ping_time")
    var lastPingTime: Long? = null,
    @SerializedName("user_count")
    var userCount: Long? = null,
    @SerializedName("cover_url")
    var coverUrl: BzImage? = null,
    @SerializedName("stream_url")
    var streamUrl: LiveStreamUrl? = null,
    @SerializedName("extra")
    var extra: String? = null,
    @SerializedName("orientation")
    var orientation: Int? = null,
    @SerializedName("gauss_cover_url")
    var gaussCoverUrl: BzImage? = null,
    @SerializedName("fake_user_count")
    var fakeUserCount: Int? = null,
    @SerializedName("live_time")
    var liveTime: Long? = null
) {
    /**
     * Prefers the room's own id and falls back to the stream URL's roomId. The result is still
     * null when both are missing.
     */
    val nonNullRoomId: Long?
        get() = roomId ?: streamUrl?.roomId

    companion object
}
