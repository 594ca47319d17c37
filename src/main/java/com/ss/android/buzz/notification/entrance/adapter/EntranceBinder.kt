/*
 * Binds one notification-entrance row per MoreItem in a multitype list: onCreateViewHolder
 * inflates the row through EntranceViewHolder, and onBindViewHolder sets the row's icon, dividers,
 * unread badge, description and title from the item's numeric type. Rows are recycled, so each
 * bind sets visibilities explicitly rather than trusting layout defaults. A tap zeroes the item's
 * unread count, reports the type to the owner through the updateMsgCount callback, opens a routed
 * page chosen by type and sends a notify_tab_click analytics event that names the tab.
 */
package com.ss.android.buzz.notification.entrance.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.router.Router
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.notification.entity.MoreItem
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.tablayout.utils.UnreadMsgUtils
import com.ss.android.uilib.tablayout.widget.MsgView
import com.ss.android.uilib.util.RelativeTimeFormatter

import id.co.quavinia.R

import me.drakeet.multitype.ItemViewBinder

// Entrance types: 500 followers, 501 mention, 502 comment, 503 likes, 504 notification, 6 follow requests
class EntranceBinder(private val updateMsgCount: (msgType: Int) -> Unit) :
    ItemViewBinder<MoreItem, EntranceViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EntranceViewHolder {
        return EntranceViewHolder(inflater, parent)
    }

    /**
     * Types 504 and 6 get their own drawable unchanged; every other type shares one background
     * drawable that is tinted with a per-type color, so one asset gives several colored
     * backgrounds.
     */
    private fun getIconBackground(context: Context, type: Int?): Drawable? {
        var colorRes = 0
        when (type) {
            500 -> colorRes = R.color.qz
            501 -> colorRes = R.color.r3
            502 -> colorRes = R.color.qw
            503 -> colorRes = R.color.r1
            504, 6 -> {
                return ContextCompat.getDrawable(context, R.drawable.hu)
            }
        }
        val drawable = ContextCompat.getDrawable(context, R.drawable.hp)
        // Wrapping lets DrawableCompat.setTint work on all supported platform versions; if the
        // drawable lookup returns null, the method returns null.
        return (drawable?.let { DrawableCompat.wrap(it) })?.apply {

            DrawableCompat.setTint(
                this,
                ContextCompat.getColor(context, colorRes)
            )
        }
    }

    override fun onBindViewHolder(
        holder: EntranceViewHolder,
        item: MoreItem
    ) {

        // Without a context in the holder, null is passed and the icon's background is cleared.
        holder.itemView.findViewById<AvatarView>(R.id.iv_entrance)!!
            .apply {
                this.getAvatarIcon().setBackgroundDrawable(holder.containerView?.context?.let {
                    getIconBackground(
                        it,
                        item.type
                    )
                })
            }
        // Hidden on every bind and shown again only in the 504 branch when a time is present, so a
        // recycled row does not keep an old timestamp.
        holder.itemView.findViewById<TextView>(R.id.tv_entrance_time)!!
            .visibility = View.GONE

        // Per-type layout: 504 shows both dividers, 6 shows only the bottom divider, 505 hides the
        // arrow but keeps its space and shows divider_line, and all other types hide both dividers
        // and show the arrow.
        if (item.type == 504) {
            holder.itemView.findViewById<View>(R.id.divider_line)!!.visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.view_bottom_divider)!!.visibility = View.VISIBLE
        } else if (item.type == 6) {
            holder.itemView.findViewById<View>(R.id.view_bottom_divider)!!.visibility = View.VISIBLE
        } else if (item.type == 505) {
            holder.itemView.findViewById<View>(R.id.arrow_icon)!!.visibility = View.INVISIBLE
            holder.itemView.findViewById<View>(R.id.divider_line)!!.visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.view_bottom_divider)!!.visibility = View.GONE
            holder.itemView.findViewById<SSImageView>(R.id.arrow_icon)!!.visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.divider_line)!!.visibility = View.GONE
        }

        // The badge is shown only for a positive count, for example 3 is passed to
        // UnreadMsgUtils.show; null, zero or a negative count hides it.
        if (item.msgCount != null && (item.msgCount ?: 0) > 0) {
            UnreadMsgUtils.show(holder.itemView.findViewById(R.id.msg_count), item.msgCount ?: 0, false)
        } else {
            holder.itemView.findViewById<MsgView>(R.id.msg_count)!!.visibility = View.GONE
        }

        // Type 6 shows the description even when desc is empty, because the type-6 branch below
        // replaces its text with a fixed string.
        if (TextUtils.isEmpty(item.desc) && item.type != 6) {
            holder.itemView.findViewById<TextView>(R.id.tv_entrance_desc)!!.visibility =
                View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_entrance_desc)!!.visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_entrance_desc)!!.text = item.desc
        }

        // Types 500 to 503 hide the description whatever desc holds; types outside this block
        // leave the icon image and title unchanged.
        when (item.type) {
            502 -> {
                holder.itemView.findViewById<AvatarView>(R.id.iv_entrance)!!
                    .getAvatarIcon().setImageResource(R.drawable.a6w)
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_name)!!
                    .text =
                    holder.containerView?.context?.resources?.getString(R.string.jx)
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_desc)!!.visibility =
                    View.GONE
            }
            500 -> {
                holder.itemView.findViewById<AvatarView>(R.id.iv_entrance)!!
                    .getAvatarIcon().setImageResource(R.drawable.a6y)
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_name)!!.text =
                    holder.containerView?.context?.resources?.getString(R.string.jy)
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_desc)!!.visibility =
                    View.GONE
            }
            501 -> {
                holder.itemView.findViewById<AvatarView>(R.id.iv_entrance)!!
                    .getAvatarIcon().setImageResource(R.drawable.a72)
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_name)!!.text =
                    holder.containerView?.context?.resources?.getString(R.string.nx)
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_desc)!!.visibility =
                    View.GONE
            }
            503 -> {
                holder.itemView.findViewById<AvatarView>(R.id.iv_entrance)!!
                    .getAvatarIcon().setImageResource(R.drawable.a71)
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_name)!!.text =
                    holder.containerView?.context?.resources?.getString(R.string.a5x)
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_desc)!!.visibility =
                    View.GONE
            }
            504 -> {
                // The formatter is built from the application context rather than the row's
                // context.
                item.time?.let {
                    holder.itemView.findViewById<TextView>(R.id.tv_entrance_time)!!.text =
                        RelativeTimeFormatter(AppInit.appContext).formatTime(it)
                    holder.itemView.findViewById<TextView>(R.id.tv_entrance_time)!!.visibility =
                        View.VISIBLE
                }
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_desc)!!.text = item.desc
                holder.itemView.findViewById<AvatarView>(R.id.iv_entrance)!!
                    .getAvatarIcon().setImageResource(R.drawable.a73)
                // The title comes from GlobalState.application resources, so a null application
                // sets a null title.
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_name)!!.text =
                    GlobalState.application?.resources?.getString(R.string.jz)
            }
            6 -> {
                holder.itemView.findViewById<AvatarView>(R.id.iv_entrance)!!
                    .getAvatarIcon().setImageResource(R.drawable.a74)
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_name)!!.text =
                    GlobalState.application?.resources?.getString(R.string.`is`)
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_desc)!!.visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_entrance_desc)!!.text =
                    holder.containerView?.context?.resources?.getString(R.string.it)
            }
        }

        // Setting a listener on every bind replaces the old one, so the closure always holds the
        // current item and holder.
        holder.containerView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Null and positive counts both pass this check; the callback runs only when the
                // item has a type, and the badge is hidden on every click either way.
                if (item.msgCount != 0) {
                    //clear msg count
                    item.msgCount = 0
                    item.type?.let { type -> updateMsgCount(type) }

                }
                holder.itemView.findViewById<MsgView>(R.id.msg_count)!!.visibility = View.GONE

                // Type 6 opens the follow-request page, and only when the container has a context;
                // any other type opens the sub-notification page with the type, or 1 when it is
                // null.
                if (item.type != 6) {
                    Router.build(holder.itemView.context, "//buzz/sub_notification")
                        .withParam("type", item.type ?: 1)
                        .withParam("enter_from", "click")
                        .open()
                } else {
                    if (holder.containerView?.context != null)
                        Router.build(holder.itemView.context, "//buzz/follow_request")
                            .open()
                }


                // Unknown types, including 505, send an empty tab_class.
                var tabClass = ""
                when (item.type) {
                    6 -> tabClass = "follow_request"
                    502 -> tabClass = "comment"
                    503 -> tabClass = "likes"
                    500 -> tabClass = "followers"
                    501 -> tabClass = "mention"
                    504 -> tabClass = "notification"
                    else -> tabClass = ""
                }
                val event = object : JsonAsyncEvent() {
                    override fun getEventName(): String {
                        return "notify_tab_click"
                    }
                }
                event.extractJsonStrings(
                    mapOf(
                        "tab_class" to tabClass
                    )
                )
                EventDispatcher.sendEvent(event)

            }
        })

    }

}
