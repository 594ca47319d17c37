/*
 * Binds user search results into rows and records an impression event for each row it binds. For
 * each item, onBindViewHolder builds a child EventParamHelper from the adapter-wide eventHelper
 * and fills it with the user's id, name and label fields. It sends a show event when the row's
 * context resolves to an activity, then passes the same helper to the row view and to both click
 * routes, so the profile page gets the same event params. Diffing treats two responses as the same
 * row when both impression id and user id match, and as unchanged only when they are fully equal.
 */
package com.bytedance.i18n.search.main.result.user.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.BaseSearchAdapter
import com.bytedance.i18n.search.main.result.SearchResultViewModel
import com.bytedance.i18n.search.main.result.user.view.BuzzUserSearchEntryView
import com.bytedance.i18n.search.model.SearchUserResponse
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.SmartRouter
import com.bytedance.i18n.ugc.passthrough.UgcPassThroughKeys as TraceParamKeys
import com.ss.android.article.ugc.bean.extension.getParam
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.JsonUtils
import id.co.quavinia.R

class BuzzUserSearchAdapter(
    viewModel: SearchResultViewModel,
    eventParamHelper: EventParamHelper
) : BaseSearchAdapter<SearchUserResponse, BuzzUserSearchViewHolder>(viewModel, SearchUserResponse::class.java) {
    /**
     * Shared parent helper; each bind creates a fresh child from it, so per-user params are set on
     * that child rather than on this shared instance.
     */
    @JvmField
    val eventHelper: EventParamHelper = eventParamHelper

    override fun onCreateViewHolder(parent: ViewGroup): BuzzUserSearchViewHolder {
        val view = BuzzUserSearchEntryView(parent.context)
        return BuzzUserSearchViewHolder(view)
    }

    override fun areContentsTheSame(oldItem: SearchUserResponse, newItem: SearchUserResponse): Boolean {
        return oldItem == newItem
    }

    /**
     * Both ids must match. Two items with null data on both sides match on user id, so imprId 7
     * with null data in old and new counts as the same item.
     */
    override fun areItemsTheSame(oldItem: SearchUserResponse, newItem: SearchUserResponse): Boolean {
        if (oldItem.imprId == newItem.imprId) {
            if (oldItem.data?.userId == newItem.data?.userId) {
                return true
            }
        }
        return false
    }

    override fun onBindViewHolder(model: SearchUserResponse, viewHolder: BuzzUserSearchViewHolder) {
        super.onBindViewHolder(model, viewHolder)
        val helper = EventParamHelper(eventHelper, javaClass.name)
        // Missing data is logged as media_id 0.
        helper.putLong("media_id", model.data?.userId ?: 0L)
        helper.putString("media_name", model.data?.name)
        model.data?.label?.let {
            helper.putString("media_label", it)
        }
        // The media label is a JSON object that also carries the media type and categories.
        model.data?.label?.let { label ->
            JsonUtils.parseToMap(label)?.let { map ->
                map["media_type"]?.let {
                    helper.putString("media_type", it.toString())
                }
                map["media_category_1"]?.let {
                    helper.putString("media_category_1", it.toString())
                }
                map["media_category_2"]?.let {
                    helper.putString("media_category_2", it.toString())
                }
            }
        }
        // The show event and trace_id are recorded only when the view's context resolves to an
        // activity, because the trace id is read from that activity's pass-through extras.
        val activity = findActivity(viewHolder.view.context)
        if (activity != null) {
            // Falls back to a default when the activity carries no trace params.
            val traceId = PassThroughExtras.getFromActivity(activity).getParam(TraceParamKeys.traceParamsKey())?.traceId ?: ""
            helper.putString("trace_id", traceId)
            send(BuzzEvents.SearchUserShow(helper))
        }
        // The row click opens the profile only when data exists. Otherwise the listener is
        // cleared, so a recycled view does not keep the previous user's route.
        model.data?.let { user ->
            viewHolder.view.bind(user, ServiceFactory.getService(AccountService::class.java).isAccountBound(user.userId), helper)
            viewHolder.view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    if (view != null) {
                        SmartRouter.buildRoute(AppInit.context, "//buzz/user_profile_v2").withParam("user_id", user.userId).withEventParams(helper).open()
                    }
                }
            })
        } ?: viewHolder.view.setOnClickListener(null)
        // The avatar gets its own listener on every bind, even without data. In that case it
        // routes with user_id 0.
        viewHolder.view.findViewById<View>(R.id.search_avatar)!!.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(view: View?) {
                if (view != null) {
                    SmartRouter.buildRoute(AppInit.context, "//buzz/user_profile_v2").withParam("user_id", model.data?.userId ?: 0L).withEventParams(helper).open()
                }
            }
        })
    }
}
