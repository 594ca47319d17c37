/*
 * Renders one icon entry from a BuzzProfileIconModel, showing its image, title, subtitle and
 * call-to-action text. Every bindModel call sends a show event and replaces the click listener. A
 * tap opens the model's url and sends a click event, but only when the url is non-null.
 */
package com.ss.android.buzz.profile.header.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.profile.BuzzProfileIconModel
import com.ss.android.buzz.profile.statistics.ProfileHomepageEvents
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class BuzzProfileSingleEntranceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr){

    init {
        // The children are inflated into this view up front, so bindModel can find them with
        // requireViewById.
        View.inflate(context, R.layout.view_buzz_profile_single_entrance, this)
    }

    fun bindModel(model: BuzzProfileIconModel) {
        requireViewById<SSImageView>(R.id.single_entrance_icon).loadUrl(model.iconImage)
        requireViewById<SSTextView>(R.id.single_entrance_title).text = model.iconText
        requireViewById<SSTextView>(R.id.single_entrance_desc).text = model.subtitle
        requireViewById<SSTextView>(R.id.call_to_action).text = model.jumpText
        // The show event is sent on each bind, so binding the same model twice reports twice.
        EventDispatcher.sendEvent(ProfileHomepageEvents.HolidayIconShowEvent(model.iconId.toString(), model.iconType))
        setOnClickListener(SingleEntranceClickListener(model))

    }

    /**
     * Keeps the model captured at bind time. When url is null a tap does nothing, and no click
     * event is sent.
     */
    class SingleEntranceClickListener(val model:BuzzProfileIconModel): OnClickListener {
        override fun onClick(v: View?) {
            model.url?.let {
                openUrl(it)
                EventDispatcher.sendEvent(ProfileHomepageEvents.HolidayIconClickEvent(model.iconId.toString(), model.iconType))
            }
        }
    }
}
