package com.ss.android.bean.nativeprofile

import com.google.gson.annotations.SerializedName

/**
 * One recommended user of the follow recommendations' supplement cards, with the impression id the
 * server gave it (the key RecommendUserRepository caches the rest of its list under).
 */
class RecommendUserItemModel {
    @SerializedName("impr_id")
    var impressionId: String = ""
}
