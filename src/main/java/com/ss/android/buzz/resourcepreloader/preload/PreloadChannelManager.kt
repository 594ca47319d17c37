/*
 * Asks Gecko to fetch update packages for preload channels that have no local package yet, and
 * limits how often each channel is asked for. startPreload begins a background loop: it waits an
 * initial delay, then checks all missing channels in batches at the check interval until every
 * channel has its package. preloadChannel handles a single on-demand miss. Both paths read and
 * stamp lastPreloadTimes, so each channel is requested again only after its interval has passed.
 */
package com.ss.android.buzz.resourcepreloader.preload

import android.content.Context
import com.bytedance.i18n.foundation.init_gecko.GeckoInitializer
import com.ss.android.buzz.event.send
import com.ss.android.buzz.resourcePreload.PreloadSettings
import com.ss.android.buzz.resourcepreloader.PreloadDelays
import com.ss.android.buzz.resourcepreloader.ResourcePreloader
import com.ss.android.buzz.resourcepreloader.event.CheckUpdateChannelEvent
import com.ss.android.buzz.resourcepreloader.settings.PreloadResourceSPModel
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.gecko.GeckoPathResolver
import com.ss.android.gecko.util.hasGeckoPackage
import com.ss.android.network.threadpool.ThreadPools
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object PreloadChannelManager : CoroutineScope {
  private val jobContext: CoroutineContext

  private val settings: PreloadSettings

  /**
   * Maps a channel name to the System.currentTimeMillis() of its last update request; both
   * preloadChannel and preloadChannels write to it.
   */
  private val lastPreloadTimes: ConcurrentHashMap<String, Long>

  init {
    // SupervisorJob stops one failing child coroutine from cancelling the scope or the other
    // children.
    this.jobContext = SupervisorJob() + ThreadPools.dispatcher()
    // The settings object is read once, the first time this object is used.
    this.settings = PreloadResourceSPModel.config.value
    this.lastPreloadTimes = ConcurrentHashMap<String, Long>()
  }

  public override val coroutineContext: CoroutineContext
    get() = this.jobContext

  // True when every channel already has its package.
  private fun isChannelListEmpty(): Boolean {
    val channels = ResourcePreloader.getChannels()
    return channels.none { !hasGeckoPackage(it) }
  }

  public fun startPreload(context: Context) {
    launch(ThreadPools.backgroundDispatcher()) {
      try {
        val delay = PreloadDelays.toMillis(this@PreloadChannelManager.settings.initialDelay())
        // A non-positive initial delay turns the background loop off completely.
        if (delay <= 0) return@launch
        delay(delay)
        runDelayedCheck()
      } catch (e: Throwable) {
        ErrorReporter.report(e)
      }
    }
  }

  public suspend fun runDelayedCheck() {
    if (isChannelListEmpty()) return
    val channels = ResourcePreloader.getChannels()
    preloadChannels(channels, "delay_job")
    val delay = PreloadDelays.toMillis(this.settings.checkInterval())
    // A non-positive check interval makes the loop a single pass.
    if (delay <= 0) return
    delay(delay)
    // The method calls itself after each wait, so the loop ends only when every channel has a
    // package or the interval is non-positive.
    runDelayedCheck()
  }

  /**
   * Synchronized so that two misses for one channel at the same time cannot both pass
   * shouldPreload before the timestamp is written.
   */
  @Synchronized
  public fun preloadChannel(channel: String) {
    // Uses resourceMissInterval, which is separate from the checkInterval that the batch path
    // uses.
    if (GeckoInitializer.isGeckoReady && PreloadChannelManager.shouldPreload(channel, PreloadDelays.toMillis(this.settings.resourceMissInterval()))) {
      this.lastPreloadTimes[channel] = System.currentTimeMillis()
      send(CheckUpdateChannelEvent(channel, "resource_miss"))
      GeckoPathResolver().checkUpdate(channel)
    }
  }

  private fun shouldPreload(channel: String, maxInterval: Long): Boolean {
    if (hasGeckoPackage(channel)) return false
    val lastTime = this.lastPreloadTimes[channel]
    return if (lastTime == null) {
      true
    } else {
      // Example: with an interval of 60000 and a last request at 100000, a call at 150000 is
      // refused and a call at 160000 is allowed; a non-positive interval lets each channel be
      // requested only once.
      maxInterval > 0 && System.currentTimeMillis() - lastTime >= maxInterval
    }
  }

  public fun preloadChannels(channels: List<String>, scene: String) {
    if (!GeckoInitializer.isGeckoReady) return
    val preloadChannels = channels.filter { PreloadChannelManager.shouldPreload(it, PreloadDelays.toMillis(this.settings.checkInterval())) }
    if (preloadChannels.isEmpty()) return
    preloadChannels.forEach { channel ->
      send(CheckUpdateChannelEvent(channel, scene))
      this.lastPreloadTimes[channel] = System.currentTimeMillis()
    }
    // Sends one batched update request for all the selected channels.
    GeckoPathResolver().checkUpdates(preloadChannels)
  }
}
