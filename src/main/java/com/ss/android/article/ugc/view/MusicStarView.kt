/*
 * Shows a star that is filled or hollow, or swaps it for a circular progress view, based on
 * currStatus. Each assignment to currStatus updates the star image and which of the two child
 * views is visible. No other state is kept.
 */
package com.ss.android.article.ugc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class MusicStarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    enum class Status {
        SOLID,
        HOLLOW,
        LOADING
    }

    var currStatus: Status = Status.HOLLOW
        set(value) {
            field = value
            // The child views are looked up on every assignment, so the layout must be inflated
            // before the first one.
            when (value) {
                Status.SOLID -> {
                    requireViewById<SSImageView>(R.id.music_real_star_view).setImageResource(R.drawable.a6e)
                    this.requireViewById<SSImageView>(R.id.music_real_star_view).visibility = View.VISIBLE
                    this.requireViewById<CircularProgressView>(R.id.music_star_loading_view).visibility = View.GONE
                }
                Status.HOLLOW -> {
                    requireViewById<SSImageView>(R.id.music_real_star_view).setImageResource(R.drawable.a6d)
                    this.requireViewById<SSImageView>(R.id.music_real_star_view).visibility = View.VISIBLE
                    this.requireViewById<CircularProgressView>(R.id.music_star_loading_view).visibility = View.GONE
                }
                // LOADING hides the star but leaves its drawable as it was. SOLID and HOLLOW set
                // the drawable again when they are chosen.
                Status.LOADING -> {
                    this.requireViewById<SSImageView>(R.id.music_real_star_view).visibility = View.GONE
                    this.requireViewById<CircularProgressView>(R.id.music_star_loading_view).visibility = View.VISIBLE
                }
            }
        }

    init {
        View.inflate(context, R.layout.a3p, this)
        // The property initializer only sets the backing field without running the setter. This
        // assignment applies the hollow look once the children exist.
        currStatus = Status.HOLLOW
    }
}
