/*
 * Shows a hat's title as a one-line label and, for a live-soon hat, wires its tap and its header
 * show event to one set of event params. Each bindEntryLiveSoonHat call replaces the text and the
 * click listener, so a recycled view carries nothing over from the previous hat.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.Hat
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.base.SSTextView

/**
 * The line above a card that shows its hat's title; a hat with a link (a live room about to start)
 * opens it on a tap.
 */
class ArticleHatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SSTextView(context, attrs, defStyleAttr) {

    init {
        maxLines = 1
        setTextColor(0xff222222.toInt())
    }

    fun bindEntryLiveSoonHat(
        hat: Hat,
        feedId: Long?,
        eventParamHelper: EventParamHelper?,
        lifecycleOwner: LifecycleOwner?,
        enterFrom: String,
        fromUserId: String
    ) {
        text = hat.title ?: ""
        // A new helper on each call, built on the caller's params, carries enter_from,
        // from_user_id and, when feedId is known, group_id into both the tap and the show event.
        val helper = EventParamHelper(eventParamHelper, "live_soon_hat")
        helper.putString("enter_from", enterFrom)
        helper.putString("from_user_id", fromUserId)
        feedId?.let { helper.putLong("group_id", it) }
        val link = hat.link
        // A null or empty link sets a null listener, dropping any earlier hat's tap.
        setOnClickListener(if (link.isNullOrEmpty()) null else {
            { openUrl(link, context, StatisticBundleHelper.putEventParams(Bundle(), helper)) }
        })
        // Sent only when a lifecycle owner is given, through sendEventIfChanged with that owner
        // and enterFrom.
        lifecycleOwner?.let {
            BuzzEvents.HeaderShow(helper, BuzzEvents.HeaderShow.getHeaderTypeName(5), null, hat.hatType)
                .sendEventIfChanged(it, enterFrom)
        }
    }
}
