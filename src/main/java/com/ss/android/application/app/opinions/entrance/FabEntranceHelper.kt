package com.ss.android.application.app.opinions.entrance

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.entrance.launcher.EntranceLauncher
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.EventParamHelper

/**
 * A page's floating publish button: a tap opens the UGC entrance, with the page's channel, the
 * entrance name and the button's entries (JSON, "fab_params") handed on.
 */
object FabEntranceHelper {
    const val FAB_PARAMS = "fab_params"

    /** The publish entrance of a category's page, e.g. "publish_545". */
    fun getPublishEntrance(category: String): String = "publish_$category"

    fun bindFab(fab: View, channel: String, entrance: String, params: String?, helper: EventParamHelper?) {
        fab.setOnClickListener {
            val pageHelper = EventParamHelper(helper, channel)
            pageHelper.put("publish_entrance", entrance)
            val bundle = Bundle()
            bundle.putString(FAB_PARAMS, params)
            ServiceFactory.getService(EntranceLauncher::class.java).launch(
                fab.context,
                UgcTraceParams(clickBy = entrance, position = channel, enterFrom = channel),
                pageHelper,
                bundle
            )
        }
        setFabVisible(fab, true)
    }

    fun setFabVisible(fab: View, visible: Boolean) {
        fab.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
