/*
 * Defines the "publish_album_switch_directory" analytics event, which records the chosen directory
 * type along with the publish type and click source, each under its annotated key.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class PublishAlbumSwitchDirectoryEvent(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("directory_type") val directoryType: String,
    @SerializedName("click_by") val clickBy: String
) : JsonAsyncEvent() {
    override fun getEventName() = "publish_album_switch_directory"
}
