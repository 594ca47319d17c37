/*
 * Opens the search page from a fragment, animating the search bar's icon, text field, clear button
 * and background as shared elements where the platform supports it. The route carries style, from,
 * a transition flag, a trace_id header bundle, scene and the helper's event params. The result
 * comes back to the fragment under requestCode.
 */
package com.ss.android.buzz.util

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

fun BuzzAbsFragment.navigateToSearchPage(
    searchView: View,
    helper: EventParamHelper,
    searchActivityStyle: Int,
    from: String = "",
    requestCode: Int,
    scene: String = "",
    uri: String = "//buzz/search"
) {
    // A fragment that is not attached to an activity navigates nowhere.
    val activity = activity ?: return
    // Below API 22 no transition bundle is built, and the "transition" param then passes false to
    // the destination.
    val options: Bundle? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) null else {
        // Each view is paired with a transition name that the destination's matching view must
        // share for the animation to link them.
        val pair0 = androidx.core.util.Pair.create(
            searchView.findViewById<View>(R.id.search_icon),
            "buzz_search_input_view_icon"
        )
        val pair1 = androidx.core.util.Pair.create(
            searchView.findViewById<View>(R.id.search_edit_text),
            "buzz_search_input_view_text"
        )
        val pair2 = androidx.core.util.Pair.create(
            searchView.findViewById<View>(R.id.search_clear),
            "buzz_search_input_view_clear"
        )
        val pair3 = androidx.core.util.Pair.create(
            searchView.findViewById<View>(R.id.search_bg),
            "buzz_search_input_view_bg"
        )
        ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity,
            pair0,
            pair1,
            pair2,
            pair3
        ).toBundle()
    }

    val builder = SmartRouter.buildRoute(context, uri)
        .withParam("style", searchActivityStyle)
        .withParam("from", from)
        .withParam("transition", options != null)
    val headers = Bundle()
    // trace_id is copied from the helper into a separate bundle passed alongside the other params.
    headers.putString("trace_id", helper.getParam("trace_id"))
    builder.withParam(headers)
        .withParam("scene", scene)
        .withEventParams(helper)
        .buildIntent().also {
            // search_from is always "rec_card", whatever the from argument is.
            it.putExtra("search_from", "rec_card")
        }
        .also {
            startActivityForResult(it, requestCode, options)
        }
}
