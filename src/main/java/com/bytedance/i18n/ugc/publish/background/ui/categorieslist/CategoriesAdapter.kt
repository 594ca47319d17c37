/*
 * Lays out the picker's rows by type, a title layout for title rows and an image layout for every
 * other row. A background counts as selected when its own item flag says so or when the adapter's
 * selected set holds it. select and unselect redraw the matching row only when the set actually
 * changed.
 */
package com.bytedance.i18n.ugc.publish.background.ui.categorieslist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.ugc.bean.WordBackgroundImg
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

/**
 * The word background picker's grid: category titles across the row, then their backgrounds (the
 * selected ones marked); a tap on a background tells the listener.
 */
class CategoriesAdapter(private val listener: WordBackgroundClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced only through submitItems, which swaps the whole list and calls no notify method
     * itself.
     */
    var items: List<CategoryListItem> = emptyList()
        private set

    /**
     * Kept apart from the items' own flags, so an image picked earlier stays marked after a new
     * list is submitted; membership goes by WordBackgroundImg equality.
     */
    private val selected = mutableSetOf<WordBackgroundImg>()

    fun submitItems(list: List<CategoryListItem>) {
        items = list
    }

    fun isSelected(img: WordBackgroundImg): Boolean = selected.contains(img)

    fun select(img: WordBackgroundImg) {
        // add returns false for an image already in the set, so a repeat select redraws nothing;
        // remove behaves the same way in unselect.
        if (selected.add(img)) notifyImage(img)
    }

    fun unselect(img: WordBackgroundImg) {
        if (selected.remove(img)) notifyImage(img)
    }

    private fun notifyImage(img: WordBackgroundImg) {
        // Only the first image row holding this background is redrawn, and title rows never match;
        // an image in no row gives -1 and redraws nothing.
        val index = items.indexOfFirst { it is CategoryImageItem && it.image == img }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any row that is not a title, including one that is neither title nor image, gets the image
     * layout, which the else branch of onBindViewHolder relies on.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is CategoryTitleItem) TYPE_TITLE else TYPE_IMAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TITLE) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_word_bg_category_title, parent, false)) {}
        } else {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_word_bg_category_image, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is CategoryTitleItem -> holder.itemView.requireViewById<TextView>(R.id.ugc_word_bg_category_title_tv).text = item.name
            is CategoryImageItem -> {
                holder.itemView.requireViewById<SSImageView>(R.id.ugc_word_bg_category_image_iv).loadUrl(item.image.thumbImage?.getFirstUrl())
                // An item built with isSelected true stays marked whatever the set holds; unselect
                // only clears the set's part.
                holder.itemView.requireViewById<View>(R.id.ugc_word_bg_category_image_selected).visibility =
                    if (item.isSelected || isSelected(item.image)) View.VISIBLE else View.GONE
                holder.itemView.setOnClickListener { listener.onClick(item.image) }
            }
            else -> {
                // A row that is neither title nor image shows no picture and is marked by its
                // isSelect flag alone.
                holder.itemView.requireViewById<SSImageView>(R.id.ugc_word_bg_category_image_iv).loadUrl(null)
                holder.itemView.requireViewById<View>(R.id.ugc_word_bg_category_image_selected).visibility =
                    if (item.isSelect) View.VISIBLE else View.GONE
                // Recycled holders may still carry an image row's listener, so it is cleared here.
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_IMAGE = 1
    }
}
