/*
 * Shows each word category's title in a strip and tracks one picked row plus a position among that
 * row's words. A click updates both, redraws every row so only the picked one shows as selected,
 * then hands the category and position to the callback. reset clears the pick without touching the
 * list. Clicks change the selection even while no callback is set.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.pictures.deprecated.pic.model.PoemCategory
import com.ss.android.buzz.highlight.HighLightController
import id.co.quavinia.R

/**
 * The word categories in a strip. A tap picks a category's first words, another tap on the picked
 * category its next ones, round; the callback hears the category and the position of the words.
 */
class CategoryAdapter(
    val items: MutableList<PoemCategory>,
    private val highLightController: HighLightController
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    private var callback: PicSelectCallback<PoemCategory>? = null
    /**
     * The picked row's index, or -1 while nothing is picked.
     */
    private var selected = -1
    /**
     * The picked category's word position, or -1 before any pick.
     */
    private var wordPosition = -1

    fun setCallback(callback: PicSelectCallback<PoemCategory>) {
        this.callback = callback
    }

    fun reset() {
        selected = -1
        wordPosition = -1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_pic_thumb, parent, false)
    )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = items[position]
        holder.title.text = category.title
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, because the one given to
            // onBindViewHolder may be stale by then; NO_POSITION means the row is leaving or has
            // not been laid out yet, so the click is ignored.
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            val size = items[index].items?.size ?: 0
            // With 3 words and position 2, a second tap on the same row gives (2 + 1) % 3 = 0. A
            // tap on another row gives 0. A category with no words also gives 0, which avoids
            // taking the remainder by zero.
            wordPosition = if (index == selected && size > 0) (wordPosition + 1) % size else 0
            selected = index
            // A full refresh clears the old row's selected state and sets the new row's.
            notifyDataSetChanged()
            callback?.setListener(CheckedPair(items[index], wordPosition))
        }
    }

    override fun getItemCount() = items.size

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.list_item_pic_thumb_tv)!!
    }
}
