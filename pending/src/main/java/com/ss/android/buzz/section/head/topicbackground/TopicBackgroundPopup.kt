package com.ss.android.buzz.section.head.topicbackground

import android.content.Context
import android.os.Build
import android.view.View
import com.ss.android.buzz.event.send
import com.ss.android.buzz.ug.homebanner.HomeBannerPopup
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.dp
import id.co.quavinia.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TopicBackgroundPopup(context: Context, width: Int, height: Int) : HomeBannerPopup(context, width, height) {
    /**
     * 16dp converted to pixels once, at construction.
     */
    private val horizontalMargin = 16.dp(context).toInt()

    private val exceptionHandler = PopupExceptionHandler()


    init {
        setAnimationStyle(R.style.a8x)
    }

    override fun getLayoutId(): Int {
        return R.layout.a2z
    }

    override fun showAtAnchor(anchorView: View, afterShow: () -> Unit) {

        // Every call starts a new scope on the main thread. Exceptions go to ErrorReporter instead
        // of the thread.
        CoroutineScope(ThreadPools.uiDispatcher() + exceptionHandler).launch {
            // isAttachedToWindow needs API 19. A detached anchor skips the drop-down and goes
            // straight to the base call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && anchorView.isAttachedToWindow) {
                val xOffset = computeOffset(anchorView)
                // The -84dp vertical offset moves the popup up over the anchor.
                showAsDropDown(anchorView, xOffset, -84.dp(context).toInt())
                postDismissEvent()
                delay(5000)
            }
            // The afterShow passed in runs while the tip still shows, so the guide can dismiss it
            // and mark itself shown. The base class gets dismiss() as its callback.
            afterShow()
            super.showAtAnchor(anchorView) { dismiss() }
        }

    }

    private fun computeOffset(view: View): Int {
        val fixWidth = 50.dp(context).toInt()
        // Calculate the width needed for the text
        val actualWidth = getTextView()?.let {
            // Width is 50dp plus the measured text width plus the 16dp margin. With no text view
            // it is 50dp.
            fixWidth + (it.text?.let { text -> it.paint.measureText(text.toString()).toInt() } ?: 0) + horizontalMargin
        } ?: fixWidth
        // This right-aligns the popup to the anchor. For example, a 1000px anchor and a 400px
        // popup give 600. The offset goes negative when the popup is wider.
        val xOffset = view.width - actualWidth
        return xOffset
    }

    private fun postDismissEvent() {
        send(TopicBackgroundEvents.CardCoverTipsShowEvent())
    }

    class PopupExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorReporter.report(exception)
        }
    }


}
