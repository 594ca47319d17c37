/*
 * Decides whether a feed item's fans broadcast entrance is shown, and routes its clicks. bindData
 * hides the entrance unless the item's type is 1 and the enableFeedFansBroadcast flag is on. On
 * the first positive bind it inflates the stub, then registers itself as the view's presenter and
 * hands the data on. The view calls bindFans when clicked, which logs a click event and opens the
 * url.
 */
package com.ss.android.buzz.section.fans

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.section.fans.model.FansBroadcastData
import com.ss.android.buzz.section.fans.model.FansBroadcastInsightsParams
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import id.co.quavinia.R

class BuzzFansBroadcastPresenter(
    private val view: ViewGroup,
    private val mConfig: FansModel
) : FansContract.FansPresenter {
    override fun getFansModel(): FansModel = mConfig

    override fun bindFans(params: FansBroadcastInsightsParams) {
        // The click event is sent before navigation, in the context of the host view.
        EventDispatcher.sendEventInContext(view.context, BuzzEvents.BroadcastInsightClick(params.groupId, params.categoryName))
        openUrl(params.url, view.context)

    }

    override fun reset() {
    }

    fun bindData(data: FansBroadcastData) {
        // This is a var because it is looked up again after the stub is inflated. It is null until
        // the first inflation.
        var fansView: BuzzFansBroadcastView? = view.findViewById(R.id.fans_layout)
        val type = data.type
        // A null type, or any other value such as 2, hides the entrance, and so does a disabled
        // flag. If nothing has been inflated yet, there is nothing to hide.
        if (type == null || type != 1 || !BuzzSPModel.enableFeedFansBroadcast.value) {
            fansView?.visibility = View.GONE
            return
        }
        if (fansView == null) {
            // Inflating replaces the stub with the layout that carries fans_layout, so the view is
            // looked up again. If neither the stub nor the view exists, the bind quietly does
            // nothing.
            view.findViewById<ViewStub>(R.id.stub_fans_view)?.inflate()
            fansView = view.findViewById(R.id.fans_layout) ?: return
            showFansView(fansView, data)
        } else {
            showFansView(fansView, data)
        }

    }

    private fun showFansView(
        view: BuzzFansBroadcastView,
        data: FansBroadcastData
    ) {
        view.visibility = View.VISIBLE
        // The presenter must be set before bindData, because the view reads presenter.fansModel
        // there and the lateinit property would throw if it were still unset.
        view.presenter = this
        view.bindData(data)
    }
}
