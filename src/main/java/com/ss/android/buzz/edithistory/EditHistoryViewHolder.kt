/*
 * Binds one edit-history entry to a RecyclerView row. The row shows the editor's avatar and name,
 * a relative edit time, the full rich-text content with clickable links, and an optional status
 * label. Every view is looked up once when the holder is built, and bind may be called again
 * whenever the holder is recycled.
 */
package com.ss.android.buzz.edithistory

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.richspan.CustomRichSpanView
import com.ss.android.buzz.richspan.RichSpanClickable
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.util.RelativeTimeFormatter
import id.co.quavinia.R

/**
 * The row is inflated with attachToRoot false because RecyclerView attaches item views itself.
 */
class EditHistoryViewHolder(parentView: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parentView.context).inflate(
        R.layout.pu,
        parentView,
        false
    )
) {
    private val context = parentView.context
    /**
     * Each lookup uses !!, so a layout missing one of these ids fails as soon as the holder is
     * built.
     */
    private val avatarView = itemView.findViewById<AvatarView>(R.id.edit_history_item_avatar)!!
    private val userNameView = itemView.findViewById<TextView>(R.id.edit_history_item_name)!!
    private val timeView = itemView.findViewById<TextView>(R.id.edit_history_item_time)!!
    private val statusView = itemView.findViewById<TextView>(R.id.edit_history_item_status_tv)!!
    private val richSpanView = itemView.findViewById<CustomRichSpanView>(R.id.edit_history_feed_rich_span_view)!!

    fun bind(editHistoryBean: EditHistoryBean) {
        // The avatar is cropped to a circle and shows the placeholder drawable until the image
        // loads, including when avatarUrl is null.
        avatarView.getAvatarIcon().circleCrop().placeholder(R.drawable.a0y).apply {
            AppImageLoader.loadImage(this, editHistoryBean.user?.avatarUrl)
        }
        // A null or empty name is shown as "unknown".
        userNameView.text = editHistoryBean.user?.name.takeUnless { it.isNullOrEmpty() } ?: "unknown"
        // The time text is set from editTime when present; a null editTime clears the text.
        timeView.text = editHistoryBean.editTime?.let {
            RelativeTimeFormatter.defaultInstance.formatTime(it)
        } ?: ""

        richSpanView.run {
            // No line limit and no folding, so past versions always show in full.
            configure(maxLines = Int.MAX_VALUE, foldLines = Int.MAX_VALUE, enableFold = false)
        }

        richSpanView.bindContent(
            editHistoryBean.content ?: "",
            editHistoryBean.richContent,
            true,
            object : RichSpanClickable {
                override fun onClick(url: String, type: Int, extra: Int) {
                    // Links with an empty url are ignored; any other url is opened in this row's
                    // context.
                    if (!TextUtils.isEmpty(url)) {
                        url!!.openUrl(context)
                    }
                }
            },
            CustomRichSpanView.defaultConfig()
        )

        // A null status leaves statusView's text and visibility as the last bind set them.
        editHistoryBean.status?.let {
            if (it.isNotBlank()) {
                statusView.text = editHistoryBean.status
                statusView.visibility = View.VISIBLE
            } else {
                statusView.text = ""
                // A blank status hides the label with INVISIBLE, so it still takes its layout
                // space.
                statusView.visibility = View.INVISIBLE
            }
        }
    }
}
