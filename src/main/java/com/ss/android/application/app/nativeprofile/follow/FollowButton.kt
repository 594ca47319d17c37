/*
 * A centred text view used as a follow button. It starts with the follow label, takes its text and
 * background colours as resource ids, and hides any spinner it is handed.
 */
package com.ss.android.application.app.nativeprofile.follow

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ss.android.uilib.base.CircularProgressView
import id.co.quavinia.R

/**
 * The older profile header's "Follow" button, in the colours the header gives; its spinner stays
 * hidden until a follow request runs.
 */
class FollowButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    private var progressView: CircularProgressView? = null

    init {
        gravity = Gravity.CENTER
        // This runs after the superclass constructor has applied XML attributes, so it overrides
        // any android:text or gravity set in layout.
        setText(R.string.hashtag_follow)
    }

    /**
     * Both arguments are colour resource ids resolved against the view's context on each call; an
     * id that is not a colour resource makes ContextCompat.getColor throw.
     */
    fun setColors(@ColorRes textColor: Int, @ColorRes backgroundColor: Int) {
        setTextColor(ContextCompat.getColor(context, textColor))
        setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
    }

    /**
     * A null view only drops the held spinner; a non-null one is hidden the moment it is handed
     * over.
     */
    fun setProgressView(view: CircularProgressView?) {
        progressView = view
        view?.visibility = View.GONE
    }
}
