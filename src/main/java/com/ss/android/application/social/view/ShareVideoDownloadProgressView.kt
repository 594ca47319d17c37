/*
 * Dialog fragment showing a video download progress bar, a percentage hint, a cancel button and
 * one of two colour schemes. showDialog picks the scheme and shows the fragment. setupViews
 * applies the scheme and queues preset steps from the configured percent list. Real progress from
 * updateProgress is mapped onto the part of the bar above the first configured percent. Cancel,
 * back key release and outside callers all end in dismiss, which notifies the listener.
 */
package com.ss.android.application.social.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.share.base.ShareDialogBase
import com.ss.android.buzz.shareconfig.ShareStateListener
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class ShareVideoDownloadProgressView : BuzzDialogFragment(), ShareDownloadView {
  private val handler = Handler(Looper.getMainLooper())
  private var hintColorRes = R.color.fp
  private var progressDrawableRes = R.drawable.alk
  var backgroundRes = R.drawable.alq
  private val progressIntervalMillis: Long
  private val startPercent: Int
  var dismissListener: ShareDialogBase.ShareDialogListener? = null

  /**
   * Both values come from the download progress config. The delay falls back to 10 ms when the
   * config gives null. startPercent falls back to 30 when the percent list is null or empty.
   */
  init {
    progressIntervalMillis = ServiceFactory.get(ShareStateListener::class.java).downloadProgressConfig().progressIntervalMillis()?.toLong() ?: 10
    startPercent = ServiceFactory.get(ShareStateListener::class.java).downloadProgressConfig().progressPercents()?.firstOrNull() ?: 30
  }

  override fun setupViews(view: View) {
    this.view?.findViewById<ConstraintLayout?>(R.id.share_download_video_layout)?.setBackgroundResource(backgroundRes)
    this.view?.findViewById<TextView?>(R.id.download_hint)?.setTextColor(resources.getColor(hintColorRes))
    this.view?.findViewById<ProgressBar?>(R.id.share_video_download_progress)?.progressDrawable = resources.getDrawable(progressDrawableRes)
    scheduleProgressUpdates()
    this.view?.findViewById<SSImageView?>(R.id.video_download_cancel)?.setOnClickListener {
      dismiss()
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.a1f
  }

  override fun onStart() {
    super.onStart()
    // Returning false does not consume the key event, so back is still passed on after dismiss is
    // called.
    dialog?.setOnKeyListener { _, keyCode, event ->
      if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
        dismiss()
      }
      false
    }
  }

  private fun scheduleProgressUpdates() {
    val listPercents = ServiceFactory.get(ShareStateListener::class.java).downloadProgressConfig().progressPercents()
    view?.findViewById<ProgressBar?>(R.id.share_video_download_progress)?.run {
      // Only values below 100 are queued, each posted with the same progressIntervalMillis delay
      // from now; a null list queues nothing.
      listPercents?.filter { it < 100 }?.forEach {
        this@ShareVideoDownloadProgressView.handler.postDelayed({ updateProgressBar(it) }, progressIntervalMillis)
      }
    }
  }

  private fun updateProgressBar(progress: Int) {
    val hint = BaseApplication.getInst().getString(R.string.afa)
    view?.findViewById<ProgressBar?>(R.id.share_video_download_progress)?.run {
      setProgress(progress)
      view?.findViewById<TextView?>(R.id.download_hint)?.text = String.format(hint, "${progress}%")
    }
  }

  override fun dismiss() {
    super.dismiss()
    dismissListener?.onDismiss()
  }

  // Maps the download progress onto the part of the bar above startPercent.
  private fun computeProgress(max: Int, current: Int): Int {
    val currentProgress = view?.findViewById<ProgressBar?>(R.id.share_video_download_progress)?.progress
            ?: startPercent
    // A bar still below startPercent, or a max of 0, returns 0, and updateProgress then skips the
    // update. With no view, the check uses startPercent itself and passes.
    if (currentProgress < startPercent || max == 0) return 0
    // The remaining 100 - startPercent points are spread over max. With startPercent 30, max 1000
    // and current 500, 1000/70 is about 14.29, and 500/14.29 gives 35, so the bar shows 65.
    return startPercent + (current / (max.toFloat() / (100 - startPercent))).toInt()
  }

  override fun updateProgress(max: Int, current: Int) {
    val progress = computeProgress(max, current)
    if (progress != 0) updateProgressBar(progress)
  }

  override fun showDialog(
      activity: Activity,
      downloadHitStr: String,
      dismissListener: ShareDialogBase.ShareDialogListener,
      hasWorkAround: Boolean) {
    // Non-AppCompat activities are ignored, so nothing is shown and the listener is not stored.
    if (activity is AppCompatActivity) {
      this.dismissListener = dismissListener
      if (hasWorkAround) {
        hintColorRes = R.color.fi
        backgroundRes = R.drawable.alr
        progressDrawableRes = R.drawable.all
      } else {
        hintColorRes = R.color.fp
        backgroundRes = R.drawable.alq
        progressDrawableRes = R.drawable.alk
      }
      show(activity.supportFragmentManager, "share_download_view")
    }
  }
}
