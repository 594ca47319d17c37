/*
 * Renders a 36dp header row for a Hat of the super group kind and reports analytics for it.
 * bindSuperGroupData styles the row through updateStatusStyle, fills the icon and title, and sets
 * up two paths. A click goes to SuperGroupClickListener, which calls back into
 * reportSuperGroupEvent before running linkAction. A visibility change runs sendSuperGroupEvent to
 * emit the impression. Both events are built from the same Hat extras and the same author match,
 * so a change to one usually needs the same change in the other.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.Hat
import com.ss.android.buzz.section.header.HeaderClickEvent
import com.ss.android.buzz.event.BuzzEvents.HeaderShow as HeaderImpressionEvent
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.impression.SimpleImpressionRelativeLayout
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class HatSuperGroupView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleImpressionRelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.sn,this)
        // Width fills the parent and height is fixed at 36dp converted to pixels, e.g. 108px at a
        // density of 3. This replaces any layout params the view was created with.
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(36, context).toInt())
    }

    fun bindSuperGroupData(hat: Hat,
                           helper: EventParamHelper?,
                           owner: LifecycleOwner?,
                           eventKey: String,
                           enableExp: Boolean,
                           userId: String,
                           linkAction: ((String?) -> Unit)) {
        // enableExp picks one of two looks: a full-opacity icon with the dark arrow, or a 0.7
        // alpha icon with the regular arrow. In both cases exactly one of the two arrow views is
        // left visible.
        if (enableExp) {
            updateStatusStyle(R.color.gn,1f, R.color.en)
            requireViewById<SSImageView>(R.id.iv_direct).visibility = View.GONE
            requireViewById<SSImageView>(R.id.iv_direct_dark).visibility = View.VISIBLE
        } else {
            updateStatusStyle(R.color.gq,0.7f, R.color.mm)
            requireViewById<SSImageView>(R.id.iv_direct).visibility = View.VISIBLE
            requireViewById<SSImageView>(R.id.iv_direct_dark).visibility = View.GONE
        }
        requireViewById<SSImageView>(R.id.status_icon).setImageResource(R.drawable.a9e)
        requireViewById<SSTextView>(R.id.status_text).text = hat.title
        setBackgroundResource(R.color.x9)
        // A new listener is set on every bind, so a click reports against the latest hat, helper
        // and user.
        setOnClickListener(
            SuperGroupClickListener(
                superGroupView = this,
                hat = hat,
                helper = helper,
                authorId = userId,
                linkAction = linkAction
            )
        )
        // The callback's argument is used as the visible flag. Nothing is sent while the view is
        // hidden or when no lifecycle owner was given, because sendSuperGroupEvent needs one to
        // hand to sendEventIfChanged.
        onVisibilityChanged {
            if (owner == null || it.not()) return@onVisibilityChanged
            sendSuperGroupEvent(
                hat = hat,
                helper = helper,
                lifecycleOwner = owner,
                key = eventKey,
                authorId = userId,
            )
        }
    }

    /**
     * Applies the three style values used by both branches of bindSuperGroupData. statusTextColor
     * is a color resource that is resolved to an int before use, while dividerBkg is set as a
     * background resource.
     */
    private fun updateStatusStyle(@ColorRes
                                  statusTextColor: Int,
                          statusIconAlpha: Float,
                          @DrawableRes
                          dividerBkg: Int) {
        requireViewById<SSTextView>(R.id.status_text).setTextColor(context.resources.getColor(statusTextColor))
        requireViewById<SSImageView>(R.id.status_icon).alpha = statusIconAlpha
        requireViewById<View>(R.id.divider).setBackgroundResource(dividerBkg)
    }

    /**
     * Sends the click event and is called from SuperGroupClickListener. Without a helper there are
     * no shared params to attach, so nothing is sent.
     */
    internal fun reportSuperGroupEvent(hat: Hat, helper: EventParamHelper?, authorId: String) {
        if (helper == null) {
            return
        }
        // Missing or non-numeric header content is reported as -1
        val headerContent = hat.extra?.get("header_content")?.toIntOrNull() ?: -1
        EventDispatcher.sendEventInContext(
            GlobalState.context,
            HeaderClickEvent(
                helper,
                HeaderImpressionEvent.getHeaderTypeName(headerContent),
                if (helper.getParam("author_id") == authorId) 1 else 0,
                hat.hatType,
                hat.extra?.get("super_group_id"),
                hat.extra?.get("header_show_reason")
            )
        )
    }

    /**
     * Builds the impression event from the same fields as reportSuperGroupEvent. Instead of
     * dispatching it directly, it passes the event to sendEventIfChanged with the lifecycle owner
     * and the eventKey given to bindSuperGroupData.
     */
    private fun sendSuperGroupEvent(
        hat: Hat,
        helper: EventParamHelper?,
        lifecycleOwner: LifecycleOwner,
        key: String,
        authorId: String
    ) {
        if (helper == null) {
            return
        }
        // Same parse as the click path: an extra of "2" gives 2, while "x" or missing extras give
        // -1.
        val headerContent = hat.extra?.get("header_content")?.toIntOrNull() ?: -1
        HeaderImpressionEvent(
            helper,
            HeaderImpressionEvent.getHeaderTypeName(headerContent),
            if (helper.getParam("author_id") == authorId) 1 else 0,
            hat.hatType,
            hat.extra?.get("super_group_id"),
            hat.extra?.get("header_show_reason")
        ).sendEventIfChanged(
            lifecycleOwner = lifecycleOwner,
            key = key
        )
    }
}
