/*
 * Binds recommended-user rows. It creates a RecommendUserView wrapped in a KOLUserViewHolder. On
 * bind, the holder logs a show event and fills the view, and then this binder writes user_type,
 * enter_profile_click_by and impr_id into the EventParamHelper and installs a debounced click that
 * opens the user's profile. That one helper serves every row this binder binds, so each bind
 * overwrites the same keys.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolItem
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.DebouncedClickListener

class KOLUserBinder(
        val eventParamHelper: EventParamHelper,
        private val scene: KOLScene
) :
    me.drakeet.multitype.ItemViewBinder<KolItem, KOLUserViewHolder>() {


    override fun onBindViewHolder(holder: KOLUserViewHolder, model: KolItem) {
        // This runs first, so the show event it sends sees impr_id as the holder set it (user.id,
        // or 0 when that is null). Only afterwards do the lines below replace impr_id with userId.
        holder.bind(model, eventParamHelper)
        val user = model.user
        with(holder.kolItemView) {
            user.userType?.let {
                eventParamHelper.put("user_type", it)
            }
            eventParamHelper.put("enter_profile_click_by", "recommend_window")
            eventParamHelper.put("impr_id", model.user.userId)
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    // A click without a view is ignored, and no profile is opened.
                    if (v == null) {
                        return
                    }
                    // Statistics are copied from the helper when the click happens, after this
                    // row's values are written back into it.
                    user.userType?.let {
                        eventParamHelper.put("user_type", it)
                    }
                    eventParamHelper.put("impr_id", user.userId)
                    openUrl("//buzz/user_profile_v2") {
                        putLong("user_id", user.userId)
                        StatisticBundleHelper.fillBundle(this, eventParamHelper)
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): KOLUserViewHolder {
        // The view is built from the inflater's context without inflating a layout, and the parent
        // is not used.
        val kolItemView = RecommendUserView(inflater.context)
        return KOLUserViewHolder(kolItemView, eventParamHelper, scene)
    }
}
