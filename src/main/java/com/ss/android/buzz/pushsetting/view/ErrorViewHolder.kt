package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.CustomNetworkUnavailableException
import com.ss.android.buzz.pushsetting.presenter.PushSettingListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.DimenUtils

import id.co.quavinia.R

/**
 * Inflates the error row. Each showRetry call sets a top margin and background, wires the retry
 * button to the listener, and picks a tip message by exception type.
 */
class ErrorViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseViewHolder(inflater.inflate(R.layout.ju, parent, false)) {

    // 在已有的rootview中显示错误
    fun showRetry(exception: Exception?, listener: PushSettingListener) {
        // 设置顶部margin
        (itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
            // 64 dp is converted to pixels; the safe cast skips the margin when the params are not
            // RecyclerView.LayoutParams, which is what RecyclerView generates when the row is
            // inflated with it as parent.
            topMargin = DimenUtils.dpToPx(itemView.context, 64).toInt()
        }
        itemView.visibility = View.VISIBLE
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.g7))
        // Setting the listener replaces any earlier one, so rebinding a recycled holder does not
        // stack retry callbacks.
        itemView.findViewById<SSTextView>(R.id.ss_retry_btn)!!.setOnClickListener {
            listener.onRetry()
        }
        // Only CustomNetworkUnavailableException gets the first tip; any other exception, or null,
        // gets the second. Both branches make the retry button visible.
        when (exception) {
            is CustomNetworkUnavailableException -> {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip)!!
                    .setText(R.string.ah_)
                itemView.findViewById<SSTextView>(R.id.ss_retry_btn)!!.visibility =
                    View.VISIBLE
            }
            else -> {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip)!!
                    .setText(R.string.ahc)
                itemView.findViewById<SSTextView>(R.id.ss_retry_btn)!!.visibility =
                    View.VISIBLE
            }
        }
    }
}
