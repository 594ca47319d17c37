/*
 * A RecyclerView that paints a main or secondary placeholder across its area when it has no items.
 * updateState picks the drawable, decides whether it shows and sizes it. onLayout keeps the chosen
 * drawable at the view's size, and onDraw paints it.
 */
package com.ss.android.article.ugc.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class PlaceHolderRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var mainPlaceholder: PlaceHolderDrawable = PlaceHolderDrawable()
    private var secondaryPlaceholder: SecondaryPlaceHolderDrawable = SecondaryPlaceHolderDrawable()
    private var showPlaceholder: Boolean = true
    var isMain: Boolean = true

    /**
     * Example: with forceHide false and 0 items the placeholder shows; with 3 items it hides
     * regardless. The item count is read only here, so adapter changes need another call.
     */
    fun updateState(isMain: Boolean, forceHide: Boolean = false) {
        this.isMain = isMain
        this.showPlaceholder = !forceHide
        val count = adapter?.itemCount ?: 0
        if (count > 0) {
            showPlaceholder = false
        }
        // Only the chosen drawable is resized; the other is sized when it is next chosen.
        if (isMain) {
            mainPlaceholder.setBounds(0, 0, width, height)
        } else {
            secondaryPlaceholder.setBounds(0, 0, width, height)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showPlaceholder && canvas != null) {
            if (isMain) {
                mainPlaceholder.draw(canvas)
            } else {
                secondaryPlaceholder.draw(canvas)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            super.onLayout(changed, left, top, right, bottom)
            // Width and height are final after layout, so the chosen drawable is resized here.
            if (isMain) {
                mainPlaceholder.setBounds(0, 0, width, height)
            } else {
                secondaryPlaceholder.setBounds(0, 0, width, height)
            }
        } catch (e: Exception) {

        }
    }
}
