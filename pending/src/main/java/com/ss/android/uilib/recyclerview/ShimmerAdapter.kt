/*
 * Serves a fixed number of identical placeholder rows, each a ShimmerViewHolder that wraps one
 * content layout in a shimmer container. Callers set values here before the RecyclerView creates
 * holders. createShimmerViewHolder replays every stored value onto each new holder's shimmer
 * builder, and each bind starts the shimmer from that builder. Values changed after a holder
 * exists reach only holders created later.
 */
package com.ss.android.uilib.recyclerview

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class ShimmerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row count reported to the RecyclerView; it is 0 until setItemCount runs, and setItemCount
     * stores it without notifying anything.
     */
    private var itemCount: Int = 0
    /**
     * Content layout inflated inside every holder's shimmer container; it must be set before the
     * first holder is created.
     */
    private var layoutRes: Int = 0
    private var itemBackground: Drawable? = null

    private var autoStart: Boolean = false
    private var gridMode: Boolean = false
    private var repeatMode: Int = 0
    private var alpha: Float = 0.toFloat()
    private var fadeDuration: Long = 0
    private var tilt: Float = 0.toFloat()
    private var shimmerWidth: Float = 0.toFloat()
    private var shapeSize: Int = 0
    private var padding: Int = 0
    private var offset: Int = 0
    private var columns: Int = 1

    private var angle: Float = 1.toFloat()
    private var gradientEnabled: Boolean = true
    private var animationDuration: Long = 1500
    private var repeatCount: Int = -1
    private var repeatDelay: Long = 1000
    private var shimmerCount: Int = 1
    private var shimmerDelay: Int = 1
    private var radius: Float = 20f
    private var scale: Float = 1.0f
    private var intensity: Float = 1f

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    fun setAngle(angle: Float) {
        this.angle = angle
    }

    fun setTilt(tilt: Float) {
        this.tilt = tilt
    }

    fun setShimmerWidth(shimmerWidth: Float) {
        this.shimmerWidth = shimmerWidth
    }

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun setIntensity(intensity: Float) {
        this.intensity = intensity
    }

    /**
     * Stores the value in shapeSize, which reaches the holder through setShapeSize; the offset
     * field is written only by setOffsetValue.
     */
    fun setOffset(shapeSize: Int) {
        this.shapeSize = shapeSize
    }

    fun setPadding(padding: Int) {
        this.padding = padding
    }

    fun setOffsetValue(offset: Int) {
        this.offset = offset
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    fun setLayoutRes(layoutRes: Int) {
        this.layoutRes = layoutRes
    }

    /**
     * Stores into repeatMode, which createShimmerViewHolder hands to the holder's setSpacing, so
     * it only has an effect with a grid builder.
     */
    fun setRepeatCount(repeatMode: Int) {
        this.repeatMode = repeatMode
    }

    fun setColumns(columns: Int) {
        this.columns = columns
    }

    /**
     * Stores into repeatCount, which reaches the holder's setRepeatCount.
     */
    fun setGridMode(repeatCount: Int) {
        this.repeatCount = repeatCount
    }

    /**
     * Stores into shimmerCount, passed on to the holder's setShimmerCount.
     */
    fun setRepeatMode(shimmerCount: Int) {
        this.shimmerCount = shimmerCount
    }

    fun setShimmerDelay(shimmerDelay: Int) {
        this.shimmerDelay = shimmerDelay
    }

    fun setAnimationDuration(animationDuration: Long) {
        this.animationDuration = animationDuration
    }

    fun setRepeatDelay(repeatDelay: Long) {
        this.repeatDelay = repeatDelay
    }

    fun setFadeDuration(fadeDuration: Long) {
        this.fadeDuration = fadeDuration
    }

    fun setItemBackground(shimmerItemBackground: Drawable) {
        this.itemBackground = shimmerItemBackground
    }

    /**
     * Stores into gridMode, which decides at holder construction whether a grid builder or a
     * default builder is used.
     */
    fun setGradientEnabled(gridMode: Boolean) {
        this.gridMode = gridMode
    }

    /**
     * Stores into gradientEnabled, passed on to the holder's setGradientEnabled.
     */
    fun setClipEnabled(gradientEnabled: Boolean) {
        this.gradientEnabled = gradientEnabled
    }

    fun setAutoStart(autoStart: Boolean) {
        this.autoStart = autoStart
    }

    /**
     * Every bind restarts the shimmer, and position is ignored because all rows look alike. The
     * cast holds because onCreateViewHolder only ever returns ShimmerViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindShimmerViewHolder(holder as ShimmerViewHolder, position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createShimmerViewHolder(parent, viewType)
    }


    fun bindShimmerViewHolder(holder: ShimmerViewHolder, position: Int) {
        holder.startShimmer()
    }

    /**
     * Each call builds a fresh holder and copies all current settings onto it. The builder type is
     * fixed here by gridMode, so a later gridMode change affects only new holders.
     */
    fun createShimmerViewHolder(parent: ViewGroup, position: Int): ShimmerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = ShimmerViewHolder(inflater, parent, layoutRes, gridMode)
        viewHolder.setAutoStart(autoStart)
        viewHolder.setSpacing(repeatMode)
        viewHolder.setColumns(columns)
        viewHolder.setAlpha(alpha)
        viewHolder.setAngle(angle)
        viewHolder.setGradientEnabled(gradientEnabled)
        viewHolder.setAnimationDuration(animationDuration)
        viewHolder.setRepeatCount(repeatCount)
        viewHolder.setRepeatDelay(repeatDelay)
        viewHolder.setShimmerCount(shimmerCount)
        viewHolder.setFadeDuration(fadeDuration)
        viewHolder.setShimmerDelay(shimmerDelay)
        viewHolder.setTilt(tilt)
        viewHolder.setShimmerWidth(shimmerWidth)
        viewHolder.setShapeSize(shapeSize)
        viewHolder.setRadius(radius)
        viewHolder.setPadding(padding)
        viewHolder.setOffset(offset)
        viewHolder.setScale(scale)
        viewHolder.setIntensity(intensity)
        return viewHolder
    }

}
