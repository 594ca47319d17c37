package com.ss.android.buzz.feed.gif

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.util.gif.GifPlayStatCallback
import com.ss.android.framework.imageloader.base.LoadedImageDrawable
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The GIFs of a gallery cover that plays them as pictures (no cover videos): each grid index's
 * decoded drawable, played one at a time in grid order, each once, then the next, around the
 * gallery. A GIF that fails to load is skipped.
 */
class GalleryCoverDrawableList private constructor(
    context: Context,
    eventParamHelper: EventParamHelper,
    private val gifPositions: List<Int>
) {
    private val drawables = HashMap<Int, Drawable>()
    private val failed = HashSet<Int>()
    private var current = 0
    private var started = false
    private val statCallback = GifPlayStatCallback(context, eventParamHelper)
    private val nextCallback = object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            if (started && drawable === drawables[gifPositions[current]]) {
                current = (current + 1) % gifPositions.size
                playCurrent()
            }
        }
    }

    companion object {
        fun create(images: List<BzImage>?, context: Context, eventParamHelper: EventParamHelper): GalleryCoverDrawableList =
            GalleryCoverDrawableList(
                context,
                eventParamHelper,
                images?.indices?.filter { images[it].isGifType() } ?: emptyList()
            )
    }

    fun handleLoadedDrawable(resource: LoadedImageDrawable, position: Int) {
        if (position !in gifPositions) return
        drawables[position]?.let { unregister(it) }
        val drawable = resource.getSourceDrawable()
        drawables[position] = drawable
        (drawable as? Animatable)?.stop()
        if (gifPositions.size > 1) {
            (drawable as? GifDrawable)?.setLoopCount(1)
        }
        if (drawable is Animatable2Compat) {
            drawable.registerAnimationCallback(statCallback)
            drawable.registerAnimationCallback(nextCallback)
        }
        if (started && gifPositions[current] == position) {
            playCurrent()
        }
    }

    /**
     * The picture at position ended loading without a drawable: playing passes it by.
     */
    fun finishDecode(position: Int) {
        if (position !in gifPositions || drawables.containsKey(position)) return
        failed.add(position)
        if (started && gifPositions[current] == position) {
            current = (current + 1) % gifPositions.size
            playCurrent()
        }
    }

    fun start() {
        if (gifPositions.isEmpty()) return
        started = true
        playCurrent()
    }

    /**
     * Plays again from the GIF at or after the grid index (-1: the one that was playing).
     */
    fun resume(position: Int) {
        if (gifPositions.isEmpty()) return
        stopCurrent()
        if (position >= 0) {
            current = gifPositions.indexOfFirst { it >= position }.takeIf { it >= 0 } ?: 0
        }
        started = true
        playCurrent()
    }

    fun pause() {
        started = false
        stopCurrent()
    }

    fun stop() {
        pause()
        current = 0
    }

    fun release() {
        stop()
        drawables.values.forEach { unregister(it) }
        drawables.clear()
        failed.clear()
    }

    private fun playCurrent() {
        // Failed GIFs are passed by; with none loaded yet, the first to load starts.
        var tries = gifPositions.size
        while (gifPositions[current] in failed && tries-- > 0) {
            current = (current + 1) % gifPositions.size
        }
        (drawables[gifPositions[current]] as? Animatable)?.start()
    }

    private fun stopCurrent() {
        if (gifPositions.isEmpty()) return
        (drawables[gifPositions[current]] as? Animatable)?.stop()
    }

    private fun unregister(drawable: Drawable) {
        (drawable as? Animatable2Compat)?.apply {
            unregisterAnimationCallback(statCallback)
            unregisterAnimationCallback(nextCallback)
        }
    }
}
