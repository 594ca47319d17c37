/*
 * Shows one category row with an image and a title, both taken from the item's info. Each bind
 * installs a click listener that captures the item and reports it through the holder's listener
 * when the row is tapped.
 */
package com.ss.android.article.ugc.ui.adapter.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.article.ugc.ui.bean.CategoryItem
import id.co.quavinia.R

class ImageItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.a3j, parent, false)) {

    val image: SSImageView = itemView.requireViewById(R.id.iv_music_store_category_image)
    val title: SSTextView = itemView.requireViewById(R.id.tv_music_store_song_title)
    var listener: ValueCallback2<CategoryItem>? = null

    fun bindData(data: CategoryItem) {
        // Passes the app image loader the image view, set up with a placeholder drawable, along
        // with the item's image URL.
        AppImageLoader.loadImage(
            image.placeholder(R.drawable.lk),
            data.info.imageUrl
        )
        title.setText(data.info.title)
        // Each bind replaces the previous click listener, so a recycled row reports only its
        // current item.
        itemView.setOnClickListener(ImageItemClickListener(this, data))
    }

    class ImageItemClickListener(private val holder: ImageItemViewHolder, private val data: CategoryItem) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(view: View?) {
            view?.let {
                holder.listener?.onResult(data)
            }

        }

    }
}
