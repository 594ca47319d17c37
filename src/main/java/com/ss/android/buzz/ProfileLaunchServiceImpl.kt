/*
 * Reports one profile_first_show event per process, carrying how long after the process started
 * the first profile view was created.
 */
package com.ss.android.buzz

import android.os.Process
import android.os.SystemClock
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Reports, once per process, the time from the process start to the first profile page view.
 */
@ServiceBinding(ProfileLaunchService::class)
class ProfileLaunchServiceImpl : ProfileLaunchService {
    @Volatile
    private var reported = false

    override fun onProfileViewCreated() {
        if (reported) {
            return
        }
        reported = true
        // Both clocks count milliseconds since boot, so a reading of 5200 now and a start of 3000
        // sends a duration of 2200.
        send(ProfileFirstShowEvent(SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()))
    }

    class ProfileFirstShowEvent(@SerializedName("duration") val duration: Long) : JsonAsyncEvent() {
        override fun getEventName() = "profile_first_show"
    }
}
