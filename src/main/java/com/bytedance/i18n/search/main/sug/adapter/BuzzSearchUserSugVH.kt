/*
 * Binds one user suggestion row in search by filling the avatar, name and author badge, then
 * either the description or the signature plus a follower count, and by wiring impression and
 * click handling. bind first builds one child EventParamHelper, and the show event, the click
 * event and the profile route all share it, so they carry the same fields. Some of those fields
 * come from the SearchViewModel scoped to the hosting activity. A click passes the user's name to
 * the caller, sends the click event and opens that user's profile.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.model.SearchSugData
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.parseUserAuthorInfo
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.AppInit
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.ss.android.uilib.nameicon.NameIconView
import com.ss.android.utils.app.AppViewUtils.formatCount
import com.ss.android.utils.context.ContextDrawableUtils
import id.co.quavinia.R

class BuzzSearchUserSugVH(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Hides the description view for null or empty text and otherwise shows it with the text; bind
     * passes in either the signature or the description.
     */
    private fun bindDescription(description: String?) {
        when {
            description.isNullOrEmpty() -> {
                rootView.findViewById<SSTextView>(R.id.search_user_sug_description)!!.visibility = View.GONE
            }
            else -> {
                rootView.findViewById<SSTextView>(R.id.search_user_sug_description)!!.visibility = View.VISIBLE
                rootView.findViewById<SSTextView>(R.id.search_user_sug_description)!!.text = description
            }
        }
    }

    /**
     * Wraps the caller's helper in a child helper named after this class; a missing word id or
     * user id is reported as 0L, and media_label is added only when a label exists.
     */
    private fun buildEventParams(
        eventParamHelper: EventParamHelper,
        data: SearchSugData
    ): EventParamHelper {
        val widgetName = BuzzSearchUserSugVH::class.java.name
        val helper = EventParamHelper(eventParamHelper, widgetName).also {
            it.put("enter_profile_click_by", BuzzEvents.EnterHomepage.defaultTab)
            it.put("topic_click_position", "sug")
            it.put("word_id", data.id ?: 0L)
            it.put("raw_query", data.source)
            it.put("enter_profile_position", "search_page")
            it.put("media_id", data.data?.userId ?: 0L)
            it.put("media_name", data.data?.name)
            // The suggestion's startTime and endTime are sent as the sug search id and the
            // impression id.
            it.put("sug_search_id", data.startTime)
            it.put("impr_id", data.endTime)
            data.data?.label?.let { label ->
                it.put("media_label", label)
            }
            // ViewModelProvider on the activity returns the activity-scoped SearchViewModel; if no
            // activity is found, associate_cnt and helo_sug_position are left out.
            val searchViewModel: SearchViewModel? = rootView.context.findActivity()?.let { activity ->
                ViewModelProvider(activity).get(SearchViewModel::class.java)
            }
            searchViewModel?.let { viewModel ->
                it.put("associate_cnt", viewModel.pageNumber)
                it.put("helo_sug_position", viewModel.getSearchTypeTag())
            }
        }
        return helper
    }

    fun bind(eventParamHelper: EventParamHelper, data: SearchSugData, userSelect: (String) -> Unit) {
        val tempEventParamHelper = buildEventParams(eventParamHelper, data)

        val lifecycleOwner = ContextDrawableUtils.getLifecycleOwner(rootView.context)
        // The show listener is set only when a lifecycle owner exists and the root view is a
        // SimpleImpressionConstraintLayout.
        if (lifecycleOwner != null) {
            (rootView as? SimpleImpressionConstraintLayout)?.setOnShowListener { visible ->
                if (visible) {
                    // The key joins word id, user id and source, so id 7, user 42 and source "abc"
                    // give "7_42_abc".
                    BuzzEvents.SugShow(tempEventParamHelper).sendEventIfChanged(lifecycleOwner, "${data.id}_${data.data?.userId}_${data.source}")
                }
            }
        }

        data.data?.avatarUrl?.let { avatar ->
            rootView.findViewById<AvatarView>(R.id.search_avatar)!!.getAvatarIcon().loader()
                .setPlaceHolder(R.drawable.user_avatar)
                .loadUrl(avatar)
        }
        data.data?.name?.let { name ->
            rootView.findViewById<NameIconView>(R.id.search_user_sug_name)!!.setName(name)
        }

        // The author badge is applied only while the flag's value is true.
        if (BuzzSPModel.isShowBlueIconEnable.value) {
            rootView.findViewById<NameIconView>(R.id.search_user_sug_name)!!.setAuthorType(parseUserAuthorInfo(data.data?.authorInfo)?.authType)
        }

        // With no description, the signature gets one line and the follower count is shown; with a
        // description, it gets up to two lines and the follower count is hidden.
        if (data.data?.description.isNullOrEmpty()) {
            rootView.findViewById<SSTextView>(R.id.search_user_sug_description)!!.maxLines = 1
            bindDescription(data.data?.signature)
            rootView.findViewById<SSTextView>(R.id.search_user_sug_followers)!!.visibility = View.VISIBLE
            data.data?.followersCount?.let { followerCount ->
                val formatFollowers = formatCount(rootView.context, followerCount)
                // The plural form is chosen from the count converted to Int, and the text becomes
                // the formatted count, a space, then that plural word.
                val followerPlural = rootView.context.resources.getQuantityText(
                    R.plurals.user_follower,
                    followerCount.toInt()
                )
                rootView.findViewById<SSTextView>(R.id.search_user_sug_followers)!!.text = "$formatFollowers $followerPlural"
            }
        } else {
            rootView.findViewById<SSTextView>(R.id.search_user_sug_description)!!.maxLines = 2
            rootView.findViewById<SSTextView>(R.id.search_user_sug_followers)!!.visibility = View.GONE
            bindDescription(data.data?.description)
        }

        // One listener instance serves both the root and the avatar, so a tap on either takes the
        // same path.
        val listener = object : DebouncedClickListener(1000) {
            override fun doClick(v: View?) {
                // The caller receives an empty string when the user has no name.
                val queryKey = data.data?.name.orEmpty()
                userSelect(queryKey)
                BuzzEvents.SugClick(tempEventParamHelper)
                    .send()
                // Opens the profile with the shared event params; user_id is 0L when the user id
                // is missing.
                SmartRouter.buildRoute(rootView.context ?: AppInit.appContext, "//buzz/user_profile_v2")
                    .withEventParams(tempEventParamHelper)
                    .withParam("user_id", data.data?.userId ?: 0L)
                    .open()
            }
        }
        rootView.setOnClickListener(listener)
        rootView.findViewById<AvatarView>(R.id.search_avatar)!!.setOnClickListener(listener)
    }
}
