/*
 * Opens the profile page of a subscribed user. It records the entry source, position, name and id
 * in the helper, then builds a route whose bundle carries the user id and the helper's event
 * params. The route is dispatched with the builder's context, or the router's context when the
 * builder has none.
 */
package com.ss.android.buzz.subscribelist

import android.content.Context
import android.os.Bundle
import com.bytedance.i18n.router.RouteBuilder
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.impl.RouterManager
import com.bytedance.i18n.router.dispatch
import com.ss.android.buzz.subscribelist.model.SubscribeUserInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.helper.putEventParams

fun SubscribeUserInfo.navigateToUserProfile(helper: EventParamHelper) {
  helper.putParam("enter_from", "click_category")
  helper.putParam("enter_profile_position", "user_homepage")
  helper.putParam("media_name", name)
  helper.putParam("media_id", userId.toString())
  val routeBuilder = RouteBuilder().apply {
    url = "//buzz/user_profile_v2"
    bundleBuilder = fun(bundle: Bundle) {
      // A null userId is sent as 0L.
      bundle.putLong("user_id", userId ?: 0L)
      bundle.putEventParams(helper)
    }
  }
  val context: Context = routeBuilder.context ?: RouterManager.context
  val bundle = Bundle()
  // The bundle is filled here, after the putParam calls, so those four params travel with it.
  routeBuilder.bundleBuilder?.invoke(bundle)
  // Only routes when a target url was set
  if (!routeBuilder.url.isNullOrEmpty()) {
    dispatch(context, RouteParam(routeBuilder.url ?: "", bundle))
  }
}
