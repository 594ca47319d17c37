/*
 * Analytics event named modify_choose_result, sent once the media chooser returns a result.
 */
package com.ss.android.buzz.profile.edit

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class ChooseResultEvent : JsonAsyncEvent() {
    override fun getEventName(): String = "modify_choose_result"
}
