/*
 * Schedules and plays an attention animation on share icons in a feed list, one view at a time,
 * with per-item show limits taken from the stored strategy settings. Callers hand views to
 * startAnimationForView; while the list scrolls they wait in pendingEntries, otherwise a delayed
 * main-dispatcher coroutine is recorded in strategyJobMap. onScrollStateChanged moves scheduled
 * jobs back to pending when scrolling starts, and when it stops it flushes the pending entries for
 * the cards the list reports as shown. When a delay runs out and the view is fully on screen, a
 * 400 ms shrink-and-fade runs, then a pulse that shows the last used share platform's icon and
 * colours, and finally the view is reset and dropped from every map. The view-keyed maps are
 * WeakHashMaps, so views that are collected fall out of them.
 */
package com.ss.android.buzz.section.interactionbar.helper

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.share.base.QuickSendTaskManager
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.feed.framework.findCardListWhichShowNinetyPercent
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.base.DetailActionItemView
import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase
import id.co.quavinia.R
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object WhatsAppAnimationHelper {
  private const val TAG = "WhatsAppAnimationStrategy"

  /**
   * Event count per item id, raised only by incrementCount and read by isFrequentForView.
   */
  private val eventCounts = HashMap<Long, Int>()
  /**
   * Number of times the show animation has started per item id; once it reaches
   * mMaxStrategyTriggerTime, no further animation is started for that id.
   */
  private val shownCounts = HashMap<Long, Int>()
  /**
   * The delayed coroutine scheduled for each view. While an entry exists, canAnimateForView
   * refuses a second schedule for the same view.
   */
  private val strategyJobMap = WeakHashMap<View, StrategyJob>()
  /**
   * Animator sets started for each view. The whole map having no entry is what lets
   * tryStartAnimation start a new animation, so only one view animates at a time.
   */
  private val runningAnimators = WeakHashMap<View, MutableList<AnimatorSet>>()
  /**
   * Deferred requests with a null job, run later by flushPendingForView. queuePendingForView caps
   * this at 15 entries.
   */
  private val pendingEntries = WeakHashMap<View, StrategyJob>()
  /**
   * Read once when the object is first used; nothing in this object assigns it again.
   */
  private var settings = BuzzSPModel.whatsAppIconAnimationStrategy.value
  private var animationPaused: Boolean = false
  /**
   * Starts as true, so requests made before the first idle scroll state only queue and run at the
   * next flush.
   */
  private var immediate: Boolean = true

  private val visibleRect = Rect()

  /**
   * Time of the last flush, used by requeueByItemId to work out how much of its 8000 ms window is
   * left.
   */
  private var lastUpdateTime = System.currentTimeMillis()

  /**
   * Looks keyed by platform id. Keys 0 and 5 have their animation icon rebuilt whenever the
   * platform is set.
   */
  private val configs: MutableMap<Int, AnimationConfig> by lazy { mutableMapOf<Int, AnimationConfig>() }

  /**
   * The same class is used for scheduled jobs and for pending entries; pending entries carry a
   * null job and keep the original delay so it can be restarted.
   */
  class StrategyJob(val id: Long, val job: Job?, val platform: Int, val delay: Long)

  /**
   * Current share platform. It changes only to ids in getPlatformOrder, so an unknown id keeps the
   * previous value.
   */
  private var platform = 3

  fun putConfig(
    id: Int,
    defaultText: String,
    defaultDrawable: Drawable,
    animationDrawable: Drawable,
    defaultTextColor: Int,
    color: Int,
  ) {
    configs[id] = AnimationConfig(defaultText, defaultDrawable, animationDrawable, defaultTextColor, color)
  }

  fun putConfig(id: Int, config: AnimationConfig) {
    configs[id] = config
  }

  /**
   * 如果当前正在滚动中, 动画直接加入缓存, 否则执行延迟任务
   */
  fun startAnimationForView(
    view: View,
    id: Long,
    animatePlatform: Int,
    delay: Long,
  ) {
    // canAnimateForView rejects ids over their show limit, views that already have a job, and
    // views that are mid-animation, so repeated binds of the same view do not stack jobs.
    if (canAnimateForView(view, id)) {
      if (!immediate) {
        startDelayedJobForView(view, id, animatePlatform, delay)
      } else {
        queuePendingForView(view, id, animatePlatform, delay)
      }
    }
  }

  fun isFrequentForView(id: Long): Boolean {
    val count = eventCounts[id] ?: 0
    // True only after incrementCount has run at least twice for the id.
    return count > 1
  }

  fun resetView(view: View, defaultPlatform: Int) {
    applyConfig(view, defaultPlatform, false)
    // stopAnimation cancels the job, the animators and any pending entry, so a recycled view
    // cannot later start an animation for its previous item.
    stopAnimation(view)
    view.setTag(R.integer.p, 0)
  }

  // flushPendingForView 执行延迟任务
  fun flushPendingForView(visibleIds: List<Long>?) {
    // Returns early so lastUpdateTime only moves when there was something to flush.
    if (pendingEntries.isEmpty()) return

    // 如果可见区域存在 item 则只执行这些 item 的动画
    if (visibleIds != null && visibleIds.isNotEmpty()) {
      // Explicit iterator so that matched entries can be removed during the loop; entries for ids
      // that are not visible stay queued for a later flush.
      val iterator = pendingEntries.entries.iterator()
      while (iterator.hasNext()) {
        val (view, entry) = iterator.next()
        if (visibleIds.contains(entry.id)) {
          startDelayedJobForView(view, entry.id, entry.platform, entry.delay)
          iterator.remove()
        }
      }
    } else {
      // A null or empty id list, for example when the list is not an AbsArticleRecycleViewBase,
      // starts every pending entry.
      pendingEntries.forEach { (view, entry) ->
        startDelayedJobForView(view, entry.id, entry.platform, entry.delay)
      }
      pendingEntries.clear()
    }
    lastUpdateTime = System.currentTimeMillis()
  }

  fun setImmediate(
    hasImmediate: Boolean,
  ) {
    immediate = hasImmediate
  }

  fun isFullyVisible(view: View): Boolean {
    // 首先检查 View 是否是可见的
    if (view.visibility != View.VISIBLE || view.parent == null || !view.isShown) {
      return false
    }
    // 获取 View 在屏幕上的全局可视区域
    visibleRect.setEmpty()
    val isVisible =
      view.getGlobalVisibleRect(visibleRect) && visibleRect.height() >= view.height && visibleRect.width() >= view.width

    return isVisible
  }

  private fun refreshConfigs() {
    refreshDefaultConfig()
    refreshSecondaryConfig()
  }

  fun isFeatureEnabled(): Boolean {
    return settings.isOpenStrategy
  }

  private fun getPlatformOrder(): List<Int> {
    // Used only as a membership check in setPlatform; the order of the list has no effect.
    return mutableListOf(3, 30, 51, 47, 0, 1, 4, 50, 5, 2, 53)
  }

  private fun resetAnimations() {
    // Loaded once and shared by every ImageView that is restored below.
    val originDrawable =
      BaseApplication.getInst().resources.getDrawable(getPlatformDrawable(platform))
    runningAnimators.forEach {
      it.value.forEach { animatorSet ->
        animatorSet.cancel()
      }
      // Views in runningAnimators that are ImageViews get their icons back to the current
      // platform's drawable; other views are left as they are.
      val iconView = it.key as? ImageView
      iconView?.setImageDrawable(originDrawable)
    }
  }

  // onScrollStateChanged 滚动后重置延迟
  private fun moveJobsToPending() {
    // Each scheduled job is cancelled and re-queued with its full original delay, so the countdown
    // starts over after scrolling stops.
    strategyJobMap.entries.forEach {
      pendingEntries[it.key] = it.value
      it.value.job?.cancel()
    }
    strategyJobMap.clear()
  }

  private fun refreshDefaultConfig() {
    // Does nothing unless a config was registered under key 0. When one exists, it keeps that
    // entry's text, colours and default icon and replaces only the animation icon with the current
    // platform's drawable.
    configs[0]?.let {
      val text = it.defaultText
      val textColor = it.defaultColor
      val defaultIcon = it.defaultDrawable
      val iconColor = it.animationColor
      val iconAnimationIcon =
        BaseApplication.getInst().resources.getDrawable(getPlatformDrawable(platform))
      putConfig(
        0,
        text,
        defaultIcon,
        iconAnimationIcon,
        textColor,
        iconColor
      )
    }
  }

  private fun refreshSecondaryConfig() {
    // Same rebuild as refreshDefaultConfig, for the entry under key 5.
    configs[5]?.let {
      val text = it.defaultText
      val textColor = it.defaultColor
      val defaultIcon = it.defaultDrawable
      val iconColor = it.animationColor
      val iconAnimationIcon =
        BaseApplication.getInst().resources.getDrawable(getPlatformDrawable(platform))
      putConfig(
        5,
        text,
        defaultIcon,
        iconAnimationIcon,
        textColor,
        iconColor
      )
    }
  }

  fun clearAll() {
    // Cancels coroutines before clearing, because clearing the map alone would leave pending
    // delays that still end in tryStartAnimation.
    strategyJobMap.forEach { (_, value) ->
      value.job?.cancel()
    }
    strategyJobMap.clear()
    runningAnimators.forEach { (_, value) ->
      value.forEach { animatorSet ->
        animatorSet.cancel()
      }
    }
    runningAnimators.clear()
    pendingEntries.clear()
  }

  fun getStartDelay(): Long {
    // With reappearance on there is no start delay; otherwise the configured interval is returned.
    return if (settings.isReappearAnimation) {
      0L
    } else {
      settings.mAnimationStartInterval
    }
  }

  /**
   * With a look configured (putConfig), the whole share item takes it: text, colour and icon;
   * without one only the icon animates.
   */
  fun animateWholeView(): Boolean {
    return configs.isNotEmpty()
  }

  fun getConfig(): AnimationSetting {
    return settings
  }

  fun setPaused(paused: Boolean) {
    animationPaused = paused
    // Runs even when unpausing. While paused, tryStartAnimation re-queues instead of animating.
    resetAnimations()
  }

  private fun setPlatform(defaultPlatform: Int) {
    // setPlatform keeps the old platform when the requested id is unknown, but refreshConfigs
    // still runs in every case.
    if (platform != defaultPlatform) {
      if (getPlatformOrder().contains(defaultPlatform)) {
        platform = defaultPlatform
      }
    }
    refreshConfigs()
  }

  private fun isBelowLimit(show: Int): Boolean {
    // A limit of 3 allows shows 0, 1 and 2, so an item animates at most three times.
    return show < settings.mMaxStrategyTriggerTime
  }

  private fun canAnimateForView(view: View, id: Long): Boolean {
    val show = shownCounts[id] ?: 0
    return isBelowLimit(show) && !strategyJobMap.containsKey(view) && !isAnimating(view)
  }

  private fun isAnimating(view: View): Boolean {
    runningAnimators[view]?.forEach { animatorSet ->
      if (animatorSet.isRunning) return true
    }
    return false
  }

  private fun startShowAnimation(view: View) {
    // Marks the view as animating with the value 1; resetView writes 0 back.
    view.setTag(R.integer.p, 1)
    val lastPlatform = ServiceFactory.getService(QuickSendTaskManager::class.java).getLastPlatform()
    setPlatform(lastPlatform)
    // The callback gets true when the shrink was cancelled. In that case the view is restored
    // instead of going on to the pulse.
    startScaleAnimation(view) {
      if (it) {
        // 被取消旧的就不会被渲染,也需要停止新建的动画,清理资源
        resetViewState(view)
        stopAnimation(view)
      } else {
        startPulseAnimation(view)
      }
    }
  }

  private fun stopAnimation(view: View) {
    cancelAnimators(view)

    // clean up strategy jobs
    strategyJobMap[view]?.let { strategyJob ->
      strategyJob.job?.cancel()
      strategyJobMap.remove(view)
    }

    // clean up animation tasks
    cancelAnimators(view)

    // clean up pending tasks
    pendingEntries.remove(view)
  }

  private fun cancelAnimators(view: View) {
    // The entry is removed before cancelling, so stopAnimation calls made by cancel listeners find
    // nothing left and do not cancel the same sets again.
    runningAnimators[view]?.let { animatorSets ->
      runningAnimators.remove(view)
      animatorSets.forEach { animatorSet ->
        animatorSet.cancel()
      }
    }
  }

  // ids of the cards currently shown in the list
  private fun collectFeedIds(recyclerView: RecyclerView): List<Long>? {
    return (recyclerView as? AbsArticleRecycleViewBase)?.let {
      // Returns null for any other RecyclerView type, which makes flushPendingForView start every
      // pending entry.
      it.findCardListWhichShowNinetyPercent()
        ?.map { item -> item.groupId }
    }
  }

  // start pulse animation on the view
  private fun startPulseAnimation(view: View) {
    // The total pulse length is duration times (repeatCount + 1); for example, 500 ms with 3
    // repeats runs for 2000 ms.
    val duration = settings.mAnimationDuration
    val repeatCount = settings.mAnimationRepeatCount
    val scaleX = ObjectAnimator()
    val scaleY = ObjectAnimator()
    val alpha = ObjectAnimator()
    val animatorSet = AnimatorSet()

    scaleX.target = view
    scaleX.setFloatValues(0.8f, 1.0f)
    scaleX.setPropertyName("scaleX")
    scaleX.duration = duration
    scaleX.repeatCount = repeatCount
    // REVERSE alternates 0.8 to 1.0 and back on each repeat. The scale can end at 0.8, which
    // resetViewState puts back to 1.
    scaleX.repeatMode = ValueAnimator.REVERSE

    scaleY.target = view
    scaleY.setFloatValues(0.8f, 1.0f)
    scaleY.setPropertyName("scaleY")
    scaleY.duration = duration
    scaleY.repeatCount = repeatCount
    scaleY.repeatMode = ValueAnimator.REVERSE

    alpha.target = view
    alpha.setPropertyName("alpha")
    // The alpha animator gets no duration or repeat, so it fades the icon back in only once, at
    // the start of the pulse.
    alpha.setFloatValues(0.0f, 1.0f)

    animatorSet.interpolator = AccelerateDecelerateInterpolator()
    animatorSet.playTogether(scaleX, scaleY, alpha)
    animatorSet.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animator: Animator) {
        // The job entry is still present here, because stopAnimation removes it only when the
        // pulse ends. Without an entry, platform 0 is used.
        val job = strategyJobMap[view]
        val platform = job?.platform ?: 0
        applyConfig(view, platform, true)
      }

      override fun onAnimationEnd(animator: Animator) {
      }

      override fun onAnimationCancel(animator: Animator) {
      }

      override fun onAnimationRepeat(animator: Animator) {
      }
    })

    animatorSet.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animator: Animator) {}

      // Restores the view and drops its job, animators and pending entry, which frees the
      // one-at-a-time slot checked in tryStartAnimation.
      override fun onAnimationEnd(animator: Animator) {
        resetViewState(view)
        stopAnimation(view)
      }

      override fun onAnimationCancel(animator: Animator) {}

      override fun onAnimationRepeat(animator: Animator) {}

    })
    animatorSet.start()

    val animSets = runningAnimators[view] ?: mutableListOf()
    animSets.add(animatorSet)
    runningAnimators[view] = animSets
  }

  fun incrementCount(id: Long) {
    val count = eventCounts[id] ?: 0
    eventCounts[id] = count + 1
  }

  fun requeueByItemId(itemId: Long) {
    val now = System.currentTimeMillis()
    // Only scheduled views are re-queued. For example, a flush 3000 ms ago gives a new delay of
    // 8000 - 3000 = 5000 ms; after more than 8000 ms the delay is zero or less and the coroutine's
    // delay returns at once.
    strategyJobMap.entries.forEach { (view, s) ->
      if (s.id == itemId) {
        pendingEntries[view] =
          StrategyJob(itemId, null, s.platform, 8000L - (now - lastUpdateTime))
      }
    }
  }

  private fun resetViewState(view: View) {
    // Undoes every property the shrink and pulse animators change, so a reused view does not keep
    // a faded or shrunken state.
    view.clearAnimation()
    view.alpha = 1f // 透明度
    view.scaleX = 1f
    view.scaleY = 1f
    view.translationY = 0f
  }

  private fun queuePendingForView(view: View, id: Long, platform: Int, delay: Long) {
    // Once 15 views are waiting, further requests are dropped rather than queued.
    if (pendingEntries.size < 15) {
      pendingEntries[view] = StrategyJob(id, null, platform, delay)
    }
  }

  private fun startDelayedJobForView(
    view: View,
    id: Long,
    animatePlatform: Int,
    delay: Long,
  ) {
    // The coroutine holds the view only weakly, so a detached view can be collected during the
    // delay and the job then does nothing.
    val viewRef = WeakReference(view)
    val viewLifecycleContext = ContextHelper.from(view.context)
    // Combines the view's context from ContextHelper with the main dispatcher so the animation
    // starts on the main thread.
    val job = GlobalScope.launch(viewLifecycleContext + ThreadPools.main()) {
      delay(delay)
      viewRef.get()?.let { tryStartAnimation(it, delay) }
    }
    // Recorded after the launch so that moveJobsToPending, stopAnimation and clearAll can cancel
    // the job.
    strategyJobMap[view] = StrategyJob(id, job, animatePlatform, delay)
  }

  // icon shown for each share platform
  private fun getPlatformDrawable(platform: Int): Int {
    // Any platform id not listed falls back to a generic icon.
    val iconDrawable = when (platform) {
      0 -> R.drawable.ra
      1 -> R.drawable.ri
      2 -> R.drawable.rf
      3 -> R.drawable.rj
      4 -> R.drawable.rd
      5 -> R.drawable.re
      30 -> R.drawable.rk
      47 -> R.drawable.rb
      53 -> R.drawable.rg
      50 -> R.drawable.rh
      51 -> R.drawable.rc
      else -> R.drawable.nl
    }
    return iconDrawable
  }

  fun onScrollStateChanged(newState: Int, recyclerView: RecyclerView) {
    // Any state other than idle counts as scrolling.
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      // Leaving immediate mode first means entries flushed now, and later requests, get delayed
      // jobs instead of being queued again.
      setImmediate(false)
      flushPendingForView(collectFeedIds(recyclerView))
    } else {
      moveJobsToPending()
      setImmediate(true)
    }
  }

  // tryStartAnimation 开始动画
  private fun tryStartAnimation(view: View, delay: Long) {
    if (isAnimating(view)) return
    // Without a job entry, for example after stopAnimation or moveJobsToPending removed it,
    // nothing happens.
    strategyJobMap[view]?.let { s ->
      val id = s.id
      val show = shownCounts[id] ?: 0
      val fullyVisible = isFullyVisible(view)
      // All four conditions must hold. Any failure puts the view back in pending with the same
      // delay, to retry at the next flush.
      if (isBelowLimit(show) && fullyVisible && runningAnimators.size < 1 && !animationPaused) {
        // The count goes up before the animation starts, so a cancelled shrink still uses up one
        // of the item's shows.
        shownCounts[id] = show + 1
        startShowAnimation(view)
      } else {
        queuePendingForView(view, id, s.platform, delay)
      }
    }
  }

  // applies the default or the animation look of the platform config to the view
  private fun applyConfig(view: View, platform: Int, isAnimation: Boolean) {
    val config = configs[platform]
    // With no config for the platform, every value is null. The icon and colour are then left
    // alone, and only the text is set.
    val textColor = if (isAnimation) config?.animationColor else config?.defaultColor
    val drawable = if (isAnimation) config?.animationDrawable else config?.defaultDrawable
    val text = config?.defaultText
    // A DetailActionItemView takes the full look, with icon, text colour and text; a plain
    // ImageView takes only the icon.
    if (view is DetailActionItemView) {
      if (drawable != null) {
        view.imageView?.setImageDrawable(drawable)
      }
      if (textColor != null) {
        view.setTextColor(textColor)
      }
      view.setText(text)
    } else if (view is ImageView && drawable != null) {
      view.setImageDrawable(drawable)
    }
  }

  private fun startScaleAnimation(view: View, onAnimationEnd: (isCancel: Boolean) -> Unit) {
    val scaleX = ObjectAnimator()
    val scaleY = ObjectAnimator()
    val alpha = ObjectAnimator()
    val animatorSet = AnimatorSet()

    scaleX.target = view
    scaleX.setFloatValues(1.0f, 0.8f)
    scaleX.setPropertyName("scaleX")

    scaleY.target = view
    scaleY.setFloatValues(1.0f, 0.8f)
    scaleY.setPropertyName("scaleY")

    alpha.target = view
    alpha.setPropertyName("alpha")
    alpha.setFloatValues(1.0f, 0.0f)
    // Set by the first listener. AnimatorSet calls onAnimationCancel before onAnimationEnd, so the
    // second listener sees the flag already set.
    var cancelAnimator: Boolean = false
    animatorSet.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animator: Animator) {
      }

      override fun onAnimationEnd(animator: Animator) {
      }

      override fun onAnimationCancel(animator: Animator) {
        cancelAnimator = true
      }

      override fun onAnimationRepeat(animator: Animator) {
      }

    })
    animatorSet.addListener(object : Animator.AnimatorListener {
      override fun onAnimationEnd(animator: Animator) {
        onAnimationEnd(cancelAnimator)
      }

      override fun onAnimationCancel(animator: Animator) {}
      override fun onAnimationRepeat(animator: Animator) {}
      override fun onAnimationStart(animator: Animator) {}

    })
    animatorSet.playTogether(scaleX, scaleY, alpha)
    // The duration is set on the set, which applies it to all three child animators.
    animatorSet.duration = 400
    animatorSet.start()

    // Registering here also blocks tryStartAnimation for every other view until this view's chain
    // stops.
    val animSets = runningAnimators[view] ?: mutableListOf()
    animSets.add(animatorSet)
    runningAnimators[view] = animSets
  }

  /**
   * Text and colours for one platform's share item. The default and animation pairs are chosen by
   * applyConfig.
   */
  class AnimationConfig(
    val defaultText: String,
    val defaultDrawable: Drawable,
    val animationDrawable: Drawable,
    val defaultColor: Int,
    val animationColor: Int,
  )
}
