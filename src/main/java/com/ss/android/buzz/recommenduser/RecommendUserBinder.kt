/*
 * Connects a recommended-users card view to routing and to a recommendation service. The
 * constructor hands itself to the view, and bindData passes items through to it. The view's
 * callbacks then either open pages or fetch a replacement user after a follow, with the card's
 * event params carried into each route and request.
 */
package com.ss.android.buzz.recommenduser

import android.content.Context
import com.bytedance.i18n.business.category.tab.KolUserRecommender
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.SmartRouter
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.buzz.recommenduser.view.BuzzUserRecommendCardView
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The recommended-users card's presenter: binds the card's users, opens the page of people to
 * discover ("more"), a user's profile on a tap, and puts the next recommended user in the place of
 * one just followed. sourceType is the card's place (0 the feed), which the server is told.
 */
class RecommendUserBinder @JvmOverloads constructor(
    val view: BuzzUserRecommendCardView,
    val eventParamHelper: EventParamHelper,
    val sourceType: Int = 0
) : RecommendUserContract.RecommendUserCallback {

    init {
        // The third argument is true whenever sourceType is not 0, that is, when the card is not
        // in the feed.
        view.initView(this, eventParamHelper, sourceType != 0)
    }

    fun bindData(item: RecommendUserItem) {
        view.bindData(item)
    }

    override fun bindContext(context: Context) {
        SmartRouter.buildRoute(context, "//buzz/kol_explore_center").withEventParams(eventParamHelper).open()
    }

    /**
     * A removed user rebinds the whole item, so the view redraws from the item's current users.
     */
    override fun onItemRemoved(item: RecommendUserItem) {
        bindData(item)
    }

    override fun onFollowClick(profileInfo: ProfileInfoModel, followTarget: FollowTarget) {
        // A new helper, built from the card's params under this class's name, carries the followed
        // user's media_id and the card's source_type, plus a source_chnid of "0" when the params
        // had none.
        val helper = EventParamHelper(eventParamHelper, RecommendUserBinder::class.java.name)
        helper.put("media_id", profileInfo.mediaId)
        helper.put("source_type", sourceType)
        if (helper.getParam("source_chnid") == null) helper.put("source_chnid", "0")
        val recommender = ServiceFactory.getService(KolUserRecommender::class.java)
        // When the service answers, the view puts the returned user in the followed user's place
        // in the given slot.
        val callback = KolUserRecommender.UserCallback<com.ss.android.bean.nativeprofile.RecommendUserItemModel> {
            view.replaceUser(profileInfo, it, followTarget)
        }
        // suspendCoroutineUninterceptedOrReturn hands the coroutine's continuation to
        // fetchRecommendUsers; the coroutine resumes when the service resumes that continuation,
        // or at once if the service returns a value instead of the suspension marker.
        GlobalScope.launch(Dispatchers.Main) {
            suspendCoroutineUninterceptedOrReturn<Unit> {
                recommender.fetchRecommendUsers(profileInfo.impressionId.orEmpty(), helper, callback, it)
            }
        }
    }

    /**
     * Uses the helper the view passes in, not the card's own, and routes by the user's user_id.
     */
    override fun onProfileClick(profileInfo: ProfileInfoModel, eventParamHelper: EventParamHelper) {
        SmartRouter.buildRoute(view.context, "//buzz/user_profile_v2").withParam("user_id", profileInfo.userId)
            .withEventParams(eventParamHelper).open()
    }
}
