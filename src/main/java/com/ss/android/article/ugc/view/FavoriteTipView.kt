/*
 * Shows a small favorites tip with a cover loaded from a BzImage, then hides it after a delay.
 * Each show call makes the view visible, loads the cover and restarts the hide timer. The timer
 * job is the only state kept between calls, so a new show replaces the pending hide.
 */
package com.ss.android.article.ugc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.ss.android.buzz.BzImage
import com.ss.android.application.app.image.loadBzImage
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteTipView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private var timerJob: Job? = null

    init {
        inflate(context, R.layout.a3k, this)
        // The arrow is only replaced when the vector resource loads; otherwise the image from the
        // layout stays.
        val arrowDrawable = VectorDrawableCompat.create(context.resources, R.drawable.lp, null)
        if (arrowDrawable != null) {
            requireViewById<SSImageView>(R.id.favorites_tip_arrow).setImageDrawable(arrowDrawable)
        }
    }

    private fun hide() {
        // INVISIBLE keeps the tip's space in the layout, so nearby views do not shift when it
        // hides.
        visibility = View.INVISIBLE
    }

    // Hides the tip two seconds after it was last shown.
    private fun startTimer() {
        // Cancelling the older job lets repeated show calls extend the visible time, so an earlier
        // timer does not cut it short.
        timerJob?.cancel()
        timerJob = CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            delay(2000)
            // The delay runs on a background dispatcher, so visibility is changed back on the main
            // dispatcher.
            withContext(ThreadPools.mainDispatcher()) {
                hide()
            }
        }
    }

    fun show(bzImage: BzImage) {
        visibility = View.VISIBLE

        loadCover(bzImage)
        startTimer()
    }

    private fun loadCover(img: BzImage) {
        ImageLoader.get().with(context)
            .loadBzImage(img)
            .placeholder(R.drawable.m2)
            .into(requireViewById<SSImageView>(R.id.favorites_tip_cover))
    }

    companion object
}
