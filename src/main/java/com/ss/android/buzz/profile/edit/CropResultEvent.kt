/*
 * Analytics event named modify_crop_result, reporting an avatar or background crop outcome.
 */
package com.ss.android.buzz.profile.edit

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class CropResultEvent : JsonAsyncEvent() {
    override fun getEventName(): String = "modify_crop_result"
}
