/*
 * Binds a recommended-user card inside a Jigsaw section. Once the layout is inflated it keeps the
 * root card view. On each bind it writes tracking values into the shared EventParamHelper and
 * passes the keyed RecommendUserItem to a RecommendUserBinder.
 */
package com.ss.android.buzz.recommenduser.view

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.recommenduser.RecommendUserBinder
import com.ss.android.buzz.recommenduser.RecommendUserItem
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class RecommendUserCard(val eventParamHelper: EventParamHelper) : JigsawCard() {
    /**
     * Set in onViewInflated and read in onBind, so binding before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cardView: BuzzUserRecommendCardView

    init {
        setLayoutId(R.layout.a0n)
    }

    // Provides the recommend-card model stored under its key
    val modelKey: JigsawSection.DataProvider<RecommendUserItem> = RecommendUserCardModelKey()

    override fun onViewInflated() {
        super.onViewInflated()
        cardView = findViewById(R.id.root_view)
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        val helper = eventParamHelper
        val binder = RecommendUserBinder(cardView, helper)
        helper.put("impr_id", modelKey.value.impr_Id)
        // When category_name has no value, source_chnid falls back to the string "0".
        helper.put("source_chnid", helper.get("category_name") ?:"0")
        helper.put("source_type", 0)
        helper.put("show_stage", "recommend_card_more")
        helper.put("enter_profile_click_by", "recommend_people_card")
        // The binder gets the same helper object that the puts above write to.
        binder.bindData(modelKey.value)
    }

    /**
     * Names the key under which the section stores the card's model and reports RecommendUserItem
     * as its data type.
     */
    inner class RecommendUserCardModelKey : JigsawSection.DataProvider<RecommendUserItem>() {
        override fun getKey(): String {
            return "key_recommend_card_model"
        }

        override fun getDataType(): Class<RecommendUserItem> {
            return RecommendUserItem::class.java
        }

    }

    companion object
}
