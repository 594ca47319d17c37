/*
 * Acts as a placeholder for a detail page that switches between a loading state and an error state
 * with an optional retry button. Construction inflates the layout, applies an optional fixed size
 * from XML attributes to the loading section, and finds the message and retry texts. showLoading
 * and showError then toggle visibility of the whole view and its three children. The retryEnabled
 * flag decides whether those calls touch the retry text. showLoadMoreStatus reuses the error state
 * with a different button label.
 */
package com.ss.android.application.article.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.article.pagenewark.business.R as BusinessR
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.KeyboardUtils
import id.co.quavinia.R

class DetailPlaceHolderView @JvmOverloads constructor(context: Context,
        val attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * These children are nullable, and every access checks for null, so a layout without one of
     * these ids degrades quietly instead of crashing.
     */
    private var noNetworkText: SSTextView? = null
    private var retryText: SSTextView? = null
    private var loadingView: View? = null

    /**
     * While this is false, the retry text stays GONE because neither showLoading nor showError
     * changes its visibility.
     */
    private var retryEnabled = true

    init {
        initViews()
    }

    fun setRetryClickListener(listtener: OnClickListener?) {
        if (retryText != null) {
            retryText!!.setOnClickListener(listtener)
        }
    }

    /**
     * Turning retry off hides the text at once; turning it back on does not show it until the next
     * showError(false).
     */
    fun setEnableRetry(enable: Boolean) {
        retryEnabled = enable
        if (!enable) {
            ViewUtils.setVisibility(retryText, View.GONE)
        }
    }

    private fun initViews() {
        View.inflate(context, R.layout.detail_loading_status_view, this)
        loadingView = findViewById(R.id.loading_view_section)

        // Width and height come from XML attributes, and a default of 0 counts as not set.
        val a = context.obtainStyledAttributes(attrs, BusinessR.styleable.DetailPlaceHolderView)
        val realWidth = a.getDimension(BusinessR.styleable.DetailPlaceHolderView_width, 0f)
        val realHeight = a.getDimension(BusinessR.styleable.DetailPlaceHolderView_height, 0f)
        if (realWidth > 0 || realHeight > 0) {
            if (loadingView != null) {
                val lp = loadingView!!.layoutParams
                if (lp != null) {
                    // The float size is truncated to whole pixels, so 120.7 becomes 120.
                    lp.width = realWidth.toInt()
                    lp.height = realHeight.toInt()
                    loadingView?.layoutParams = lp
                }
            }
        }
        // The TypedArray must be recycled, and it is not read after this point.
        a.recycle()

        retryText = findViewById<SSTextView>(R.id.retry)
        noNetworkText = findViewById<SSTextView>(R.id.no_network)

        if (!retryEnabled) {
            ViewUtils.setVisibility(retryText, View.GONE)
        }

        // This adds 16 dp, converted to pixels and truncated, as horizontal padding only; the top
        // and bottom padding are 0.
        val paddingPx = KeyboardUtils.dpToPx(16, context).toInt()
        ViewUtils.setPadding(retryText, paddingPx, 0, paddingPx, 0)
    }

    fun showLoading() {
        ViewUtils.setVisibility(this, View.VISIBLE)
        // INVISIBLE rather than GONE keeps each child's layout space, so switching states does not
        // shift the layout.
        ViewUtils.setVisibility(noNetworkText, View.INVISIBLE)
        if (retryEnabled) {
            ViewUtils.setVisibility(retryText, View.INVISIBLE)
        }
        ViewUtils.setVisibility(loadingView, View.VISIBLE)
    }

    fun showError(hide: Boolean, errorMsg: String? = null) {
        // Hiding affects only this container; the children keep their last visibility and reappear
        // as they were if the view is shown again.
        if (hide) {
            ViewUtils.setVisibility(this, View.INVISIBLE)
        } else {
            ViewUtils.setVisibility(this, View.VISIBLE)
            ViewUtils.setVisibility(noNetworkText, View.VISIBLE)
            if (retryEnabled) {
                ViewUtils.setVisibility(retryText, View.VISIBLE)
            }
            ViewUtils.setVisibility(loadingView, View.INVISIBLE)

            if (noNetworkText != null) {
                // A null or empty message falls back to the default network-lost string, so ""
                // shows that string.
                noNetworkText?.text = if (errorMsg != null && !errorMsg.isEmpty()) {
                    errorMsg
                } else {
                    resources.getString(R.string.the_network_connection_was_lost)
                }
            }

            if (retryText != null) {
                // The label is reset to retry on each error, undoing any label set by
                // showLoadMoreStatus.
                retryText?.setText(R.string.retry)
            }
        }
    }

    /** The older pages' name for showError: hide on a result, else the error's text. */
    fun showResult(hide: Boolean, errorMsg: String? = null) = showError(hide, errorMsg)

    fun showLoadMoreStatus(hide: Boolean, errorMsg: String?) {
        // The order matters, because showError first resets the label to retry and the line below
        // then overrides it. The label is set even when hide is true.
        showError(hide, errorMsg)
        if (retryText != null) {
            retryText?.setText(R.string.load_more_article)
        }
    }
}
