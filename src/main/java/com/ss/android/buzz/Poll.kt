/*
 * Gson model of a poll: its id, text, status, an optional array of Option entries, total count,
 * voted flags and the max_selection value. Fields missing from the response keep their initial
 * values.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class Poll {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("text")
    var text: String? = null

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("options")
    var options: Array<Option>? = null

    @SerializedName("total_count")
    var totalCount: Int = 0

    @SerializedName("voted")
    var voted: Boolean = false

    @SerializedName("voted_before")
    var votedBefore: Boolean = false

    @SerializedName("max_selection")
    var maxSelection: Int = 0

    companion object {
    }
}
