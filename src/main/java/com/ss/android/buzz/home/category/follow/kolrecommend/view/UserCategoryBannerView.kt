/*
 * Shows a category banner image that opens the category's route when tapped. It sends a show event
 * on each bind and a click event on each tap, and it memoizes child lookups by id.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategory
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.roundimage.RoundedImageView
import id.co.quavinia.R

class UserCategoryBannerView(context:Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : ConstraintLayout(context, attrs, defStyleAttr){

    /**
     * Filled lazily by findCachedView.
     */
    private var cachedViews: HashMap<Int, View>? = null

    init {
        inflate(context, R.layout.a54, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Called on every rebind, so the show event fires each time and the click listener is replaced
     * with one for the new category.
     */
    fun bind(userCategory: UserCategory) {
        AppImageLoader.load((findCachedView(R.id.user_category_banner) as RoundedImageView).builder().placeholder(R.drawable.ajn), userCategory.bannerUrl)

        (findCachedView(R.id.user_category_banner) as RoundedImageView).setOnClickListener {
            userCategory.routeUrl.openUrl(context)
            // The category id is sent as a string, after the route has been opened.
            EventDispatcher.sendEvent(BuzzEvents.FollowListBannerClick(userCategory.categoryId.toString(), userCategory.routeUrl))
        }
        EventDispatcher.sendEvent(BuzzEvents.FollowListBannerShow(userCategory.categoryId.toString(), userCategory.routeUrl))
    }


    fun findCachedView(@IdRes viewId: Int): View {
        if (cachedViews == null) {
            cachedViews = HashMap<Int, View>()
        }
        // A miss looks the id up once and stores the view; requireViewById throws on an unknown
        // id.
        return cachedViews!!.get(viewId) ?: requireViewById<View>(viewId).also {
            cachedViews!!.put(viewId, it)
        }
    }
}
