/*
 * Sizes itself and its children from the child count. One child takes a fixed size set from
 * outside. Two to nine children become squares: equal-column grids, a large lead square with
 * smaller squares beside and below it (three or six), or two squares over three (five). onMeasure
 * derives the view height from the available width, measureItems gives each child an exact square
 * size, and the layout methods recompute the same positions from the view's final width. Counts of
 * zero or above nine measure no children and place nothing.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.section.mediacover.sizing.Dimens

/**
 * ViewGroup that measures and lays out up to nine children,
 * in a grid pattern that depends on the child count.
 */
class GalleryNineGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Used only when there is exactly one child; until setFixedSize is called both stay 0, so a
     * single child then gets a 0x0 view.
     */
    private var fixedWidth: Int = 0
    private var fixedHeight: Int = 0
    /**
     * Gap in pixels between neighbouring cells, both across and down.
     */
    var itemInterval: Int = Dimens.smallSpacing.toInt()

    /**
     * Takes effect at the next measure pass; nothing here requests a new layout.
     */
    fun setFixedSize(width: Int, height: Int) {
        fixedWidth = width
        fixedHeight = height
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount
        // The size is taken whatever the measure mode is, so the width offered by the parent
        // becomes the grid width.
        var specWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Height is chosen so the rows fill it exactly. With width 300 and gap 6, two children
        // give 147. Five give 249: a 147 row, the gap, then a 96 row of (300 - 12) / 3. Four, six
        // and seven to nine children fill a square whose side is the width.
        val specHeight = when (childCount) {
            1 -> {
                specWidth = fixedWidth
                fixedHeight
            }
            2 -> (specWidth - itemInterval) / 2
            3 -> (specWidth * 2 - itemInterval) / 3
            5 -> (specWidth * 5 - itemInterval) / 6
            else -> specWidth
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY))
        measureItems(specWidth, specHeight)
    }

    private fun measureItems(width: Int, height: Int) {
        val childCount = childCount

        when (childCount) {
            1 -> measureItem(getChildAt(0), width, height)
            2, 4 -> measureGrid(width, 2, 0, childCount - 1)
            3, 6 -> {
                // The lead item is two small cells plus one gap wide, the same size layoutFeatured
                // gives it.
                val smallMeasuredWidth = (width * 2 - itemInterval) / 3
                measureItem(getChildAt(0), smallMeasuredWidth, smallMeasuredWidth) //第1个
                measureGrid(width, 3, 1, childCount - 1)
            }
            5 -> {
                measureGrid(width, 2, 0, 1)
                measureGrid(width, 3, 2, 4)
            }
            7, 8, 9 -> {
                measureGrid(width, 3, 0, childCount - 1) //第0～8个
            }
            else -> {

            }
        }
    }

    private fun measureGrid(width: Int, count: Int, startIndex: Int, endIndex: Int) {
        // Integer division can leave a few pixels unused at the right edge; for example (301 - 12)
        // / 3 = 96 leaves one pixel.
        val smallMeasuredWidth = (width - itemInterval * (count - 1)) / count
        for (i in startIndex..endIndex) {
            measureItem(getChildAt(i), smallMeasuredWidth, smallMeasuredWidth)
        }
    }

    private fun measureItem(child: View, width: Int, height: Int) {
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    /**
     * The l, t, r and b arguments are not used for placement. Children are placed relative to this
     * view's own top-left corner, using the width and height already set for this layout pass.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //layout以(0,0)为基准点
        layoutChildren(l, t, r, b)
    }

    private fun layoutChildren(l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        when (childCount) {
            1 -> getChildAt(0).layout(0, 0, width, height)
            2, 4 -> layoutGrid(2)
            3, 6 -> layoutFeatured()
            5 -> layoutFiveChildren()
            7, 8, 9 -> layoutGrid(3)
            else -> {

            }
        }
    }

    private fun layoutGrid(column: Int) {
        val childCount = childCount
        // Index i goes to column i % column and row i / column, each step being one cell plus the
        // gap.
        val childWidth = (width - itemInterval * (column - 1)) / column
        for (i in 0 until childCount) {
            getChildAt(i).run {
                val cLeft = (childWidth + itemInterval) * (i % column)
                val cTop = (childWidth + itemInterval) * (i / column)
                layout(cLeft, cTop, cLeft + childWidth, cTop + childWidth)
            }
        }
    }

    private fun layoutFiveChildren() {
        val childWidth = (width - itemInterval) / 2
        for (i in 0..1) {
            getChildAt(i).run {
                val cLeft = (childWidth + itemInterval) * (i % 2)
                val cTop = (childWidth + itemInterval) * (i / 2)
                layout(cLeft, cTop, cLeft + childWidth, cTop + childWidth)
            }
        }

        //last3
        val childWidth2 = (width - itemInterval * 2) / 3
        for (i in 2..4) {
            getChildAt(i).run {
                val cLeft = (childWidth2 + itemInterval) * (i - 2)
                // The three bottom cells start one top cell and one gap down.
                val cTop = itemInterval + childWidth
                layout(cLeft, cTop, cLeft + childWidth2, cTop + childWidth2)
            }
        }
    }

    private fun layoutFeatured() {
        val childCount = childCount
        // With width 300 and gap 6, small cells are 96, the right column starts at 204 and the
        // lead square is 198. The two small cells on the right (96 + 6 + 96) then match its
        // height.
        val smallChildWidth = (width - itemInterval * 2) / 3
        val smallLeft = width - smallChildWidth
        val childWidth = smallLeft - itemInterval
        getChildAt(0).layout(0, 0, childWidth, childWidth)

        //right
        for (i in 1..2) {
            getChildAt(i).run {
                val cLeft = smallLeft
                val cTop = (smallChildWidth + itemInterval) * (i - 1)
                layout(cLeft, cTop, cLeft + smallChildWidth, cTop + smallChildWidth)
            }
        }

        // last
        for (i in 3 until childCount) {
            getChildAt(i).run {
                // Items 3 to 5 take columns 0, 1 and 2 of the row under the lead square; with
                // three children this loop does not run.
                val cLeft = (smallChildWidth + itemInterval) * (i % 3)
                val cTop = childWidth + itemInterval
                layout(cLeft, cTop, cLeft + smallChildWidth, cTop + smallChildWidth)
            }
        }
    }
}
