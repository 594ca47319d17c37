/*
 * A tip popup whose show waits one second and then places itself relative to the anchor's
 * on-screen bounds. Three seconds later it hands off to the base show together with the afterShow
 * callback.
 */
package com.ss.android.buzz.section.fans.guide

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ss.android.buzz.ug.homebanner.TipPopupWindow
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.toPx
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FansGuideTipPopup(ctx: Context) : TipPopupWindow(ctx, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
  override val layoutId: Int
    get() = R.layout.q2

  override fun callSuperShow(anchorView: View, afterShow: () -> Unit) {
    CoroutineScope(ThreadPools.uiDispatcher()).launch {
      delay(1000L)
      val rect = Rect()
      anchorView.getGlobalVisibleRect(rect)
      try {
        // Placed 32 to the right of and 40 above the anchor's visible top-left corner, both
        // offsets scaled by toPx. For example, with a factor of 2, a rect at (100, 500) puts the
        // popup at (164, 420).
        showAtLocation(anchorView, Gravity.TOP or Gravity.LEFT,
            rect.left + 32.toPx(context).toInt(),
            rect.top - 40.toPx(context).toInt())
      } catch (e: WindowManager.BadTokenException) {
        // the anchor's window is no longer valid; the tip is skipped
      }
      delay(3000L)
      // Runs even when showAtLocation failed, so afterShow still reaches the base class.
      super.callSuperShow(anchorView, afterShow)
    }
  }
}
