/*
 * Adapts a list of AlbumInfo entries to a RecyclerView, showing MediaItem2 entries as photo cells
 * and every other entry as a loading cell. getItemViewType maps each entry to one of two private
 * view type ids, createItemViewHolder inflates the matching holder, and bindItem fills only photo
 * holders. The shown list is replaced by assigning items.
 */
package com.bytedance.mediachooser.holder.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.mediachooser.BucketSelectListener
import com.bytedance.mediachooser.model.AlbumInfo
import com.bytedance.mediachooser.model.MediaItem2
import com.bytedance.mediachooser.viewholder.BaseHolder
import com.bytedance.mediachooser.viewholder.LoadingHolder
import com.bytedance.mediachooser.viewholder.PhotoHolder

import id.co.quavinia.R

class MediaChooserAdapter(private val mListener: BucketSelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ids only need to differ from each other and match between getItemViewType and
     * createItemViewHolder.
     */
    private val viewTypeMedia = -99
    private val viewTypeLoading = -100

    internal var items: List<AlbumInfo> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(i: Int): Int {
        return if (items[i] is MediaItem2) viewTypeMedia else viewTypeLoading
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because createItemViewHolder returns only BaseHolder subclasses.
        bindItem(holder as BaseHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun bindItem(holder: BaseHolder, i: Int) {
        // LoadingHolder gets no data, and the safe cast skips the bind if the entry at i is not a
        // MediaItem2.
        when (holder) {
            is PhotoHolder -> {
                (items[i] as? MediaItem2)?.let {
                    holder.bind(it)
                }
            }
        }
    }

    fun createItemViewHolder(parent: ViewGroup, i: Int): BaseHolder {
        return when (i) {
            viewTypeMedia -> PhotoHolder(
                mListener,
                LayoutInflater.from(parent.context).inflate(
                    R.layout.wz,
                    parent,
                    false
                )
            )
            viewTypeLoading -> LoadingHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.x0, parent, false)
            )
            else -> LoadingHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.x0, parent, false)
            )
        }
    }
}
