/*
 * Full-area overlay that either hides or shows a loading spinner or a retry group from an inflated
 * layout. showLoading and showRetry both make the overlay visible and switch the two children in
 * opposite ways. setRetryClickAction puts the caller's retry callback on the retry text.
 */
package com.bytedance.i18n.lynx.page.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.CircularProgressView
import id.co.quavinia.R

class LynxPageStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ws, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.fi))
        // The empty listener consumes taps so they do not reach views beneath the overlay.
        setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(v: View?) {
                //do nothing
            }
        })
    }

    fun hide() {
        visibility = View.GONE
    }

    fun showLoading() {
        visibility = View.VISIBLE
        // The !! asserts that the inflated layout contains this id; a missing id throws.
        findViewById<CircularProgressView>(R.id.loading_view)!!.visibility = View.VISIBLE
        findViewById<Group>(R.id.retry_group)!!.visibility = View.GONE
    }

    fun showRetry() {
        visibility = View.VISIBLE
        findViewById<Group>(R.id.retry_group)!!.visibility = View.VISIBLE
        findViewById<CircularProgressView>(R.id.loading_view)!!.visibility = View.GONE
    }

    fun setRetryClickAction(retry: () -> Unit) {
        // Debounced, so repeated taps within DEFAULT_INTERVAL run retry only once; calling this
        // again replaces the previous action.
        findViewById<TextView>(R.id.retry_text)!!.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(v: View?) {
                v?.let {
                    retry()
                }
            }
        })
    }
}
