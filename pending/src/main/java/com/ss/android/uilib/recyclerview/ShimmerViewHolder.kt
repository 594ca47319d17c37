/*
 * Holds one placeholder row. The item view is a shimmer frame inflated from item_shimmer, with the
 * caller's content layout inflated inside it. Setters forward to a ShimmerBuilder chosen once by
 * gridMode. startShimmer turns the builder's current state into a shimmer and starts it, so setter
 * calls take effect at the next start.
 */
package com.ss.android.uilib.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ss.android.shimmer.ShimmerBuilder
import com.ss.android.shimmer.ShimmerBuilders
import com.ss.android.shimmer.ShimmerFrameLayout

import id.co.quavinia.R

class ShimmerViewHolder(inflater: LayoutInflater, parent: ViewGroup, contentLayoutRes: Int, gridMode: Boolean) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_shimmer, parent, false)) {

    /**
     * The root of item_shimmer must be a ShimmerFrameLayout, or this cast throws while the holder
     * is being constructed.
     */
    val shimmerLayout: ShimmerFrameLayout = itemView as ShimmerFrameLayout
    val shimmer: ShimmerBuilder<*>

    init {
        // Attached to shimmerLayout, so the content becomes a child of the shimmer container
        // rather than replacing the item view.
        inflater.inflate(contentLayoutRes, shimmerLayout, true)
        // The builder type stays fixed for the holder's lifetime.
        shimmer = if (gridMode) ShimmerBuilders.GridBuilder() else ShimmerBuilders.DefaultBuilder()
    }

    /**
     * Builds a new shimmer object on every call, so each bind applies the builder's latest
     * settings.
     */
    fun startShimmer() {
        shimmerLayout.setShimmer(shimmer.build())
        shimmerLayout.startShimmer()
    }

    fun setAlpha(alpha: Float) {
        shimmer.setAlpha(alpha)
    }

    fun setAngle(angle: Float) {
        shimmer.setAngle(angle)
    }

    fun setTilt(tilt: Float) {
        shimmer.setTilt(tilt)
    }

    fun setShimmerWidth(shimmerWidth: Float) {
        shimmer.setShimmerWidth(shimmerWidth)
    }

    fun setRadius(radius: Float) {
        shimmer.setRadius(radius)
    }
    fun setScale(scale: Float) {
        shimmer.setScale(scale)
    }
    fun setIntensity(intensity: Float) {
        shimmer.setIntensity(intensity)
    }

    fun setOffset(offset: Int) {
        shimmer.setOffset(offset)
    }

    /**
     * Only a GridBuilder takes spacing; with the default builder the value is dropped without
     * error.
     */
    fun setSpacing(spacing: Int) {
        (shimmer as? ShimmerBuilders.GridBuilder)?.setSpacing(spacing)
    }

    /**
     * Same as spacing: columns apply only to a GridBuilder.
     */
    fun setColumns(columns: Int) {
        (shimmer as? ShimmerBuilders.GridBuilder)?.setColumns(columns)
    }

    fun setRepeatCount(repeatCount: Int) {
        shimmer.setRepeatCount(repeatCount)
    }

    fun setShimmerCount(shimmerCount: Int) {
        shimmer.setShimmerCount(shimmerCount)
    }

    fun setShimmerDelay(shimmerDelay: Int) {
        shimmer.setShimmerDelay(shimmerDelay)
    }
    fun setShapeSize(shapeSize: Int) {
        shimmer.setShapeSize(shapeSize)
    }

    fun setPadding(padding: Int) {
        shimmer.setPadding(padding)
    }
    fun setRepeatDelay(repeatDelay: Long) {
        shimmer.setRepeatDelay(repeatDelay)
    }

    fun setFadeDuration(fadeDuration: Long) {
        shimmer.setFadeDuration(fadeDuration)
    }

    fun setAnimationDuration(animationDuration: Long) {
        shimmer.setAnimationDuration(animationDuration)
    }

    fun setGradientEnabled(gradientEnabled: Boolean) {
        shimmer.setGradientEnabled(gradientEnabled)
    }

    fun setAutoStart(autoStart: Boolean) {
        shimmer.setAutoStart(autoStart)
    }
}
