/*
 * Runs as a scheduled job that reads the channel names from the job extras and passes them to
 * PreloadChannelManager for a rate-limited batch update check.
 */
package com.ss.android.buzz.resourcepreloader.preload

import android.app.job.JobParameters
import android.app.job.JobService
import com.ss.android.gecko.util.hasGeckoPackage

public final class PreloadResourceCheckUpdateJobService : JobService() {
  private val channels: MutableList<String> = mutableListOf<String>()

  public override fun onStartJob(params: JobParameters): Boolean {
    // Cleared first because onStopJob reads this list and it should hold only this job's channels.
    channels.clear()
    val extras = params.extras.getStringArray("channels")
    if (extras != null) {
      channels.addAll(extras)
    }
    PreloadChannelManager.preloadChannels(channels, "schedule_job")
    // Returning false tells the scheduler the work is already finished.
    return false
  }

  // Reschedule while any channel is still missing its package.
  public override fun onStopJob(params: JobParameters): Boolean = channels.any { !hasGeckoPackage(it) }

  internal companion object {
  }
}
