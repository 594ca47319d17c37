/*
 * Feed card that posts true to visibleLiveData on its first item attachment only; later
 * attachments leave the value unchanged.
 */
package com.bytedance.i18n.business.service.feed.core.impl

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.android.feed.card.base.FeedCardBase

class FeedVisibilityCard : FeedCardBase {
    private var shown = false
    val visibleLiveData = MutableLiveData<Boolean>()

    override fun onItemAttached(itemView: View) {
        if (!shown) {
            shown = true
            visibleLiveData.postValue(true)
        }
    }
}
