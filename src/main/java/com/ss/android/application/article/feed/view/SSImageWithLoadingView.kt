package com.ss.android.application.article.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import id.co.quavinia.R

/**
 * An icon button that can show a spinner in its place while its action runs; the favourite
 * button of the detail pages (selected: saved).
 */
class SSImageWithLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val image = ImageView(context)
    private val progress = ProgressBar(context)

    init {
        image.setImageResource(R.drawable.ic_detail_favor)
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        progress.visibility = GONE
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setFavorState(favored: Boolean) {
        image.isSelected = favored
        contentDescription = context.getString(if (favored) R.string.detail_unfavor else R.string.detail_favor)
    }

    fun isLoading(): Boolean = progress.visibility == VISIBLE
}
