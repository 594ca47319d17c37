package com.ss.android.buzz.recommenduser

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.buzz.recommenduser.view.BuzzUserRecommendBinder

/**
 * The recommended-users card of a feed: the users the stream item lists ("items"), shown by
 * BuzzUserRecommendBinder.
 */
class RecommendUserItem : JigsawCellModel() {
    @SerializedName("items")
    var profileItems: List<ProfileInfoModel>? = null

    /** [profileItems] under the name the card view reads. */
    val users: List<ProfileInfoModel>?
        get() = profileItems

    override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>> =
        BuzzUserRecommendBinder::class.java
}
