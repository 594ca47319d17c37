/*
 * Shows edited pictures in a RecyclerView, with each cell pairing a full-size image with an
 * optional poem text overlay. setItems copies the new list into items and passes it to a
 * PictureItemCellFactory, and the DiffUtil result is dispatched to this adapter. Each bind goes
 * through PictureViewHolder.bindItem. That method loads the image and resizes the image view to
 * the picture's aspect ratio once the image is ready. It then either shows the poem with its saved
 * scale, offset and rotation, or hides it. The showPoem flag is shared by all cells, and changing
 * it rebinds every cell.
 */
package com.bytedance.i18n.ugc.pictures.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.pictures.model.UgcEditedPictureItem as EditedPictureItem
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.ViewSizeUtils
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class PictureAdapter : RecyclerView.Adapter<PictureAdapter.PictureViewHolder>() {

    /**
     * Diff callback handed to DiffUtil in setItems; it receives each new list before the diff is
     * computed.
     */
    val itemFactory = PictureItemCellFactory()
    /**
     * Backing list read by onBindViewHolder and getItemCount; setItems replaces its contents,
     * never the list object itself.
     */
    val items: MutableList<EditedPictureItem> = ArrayList()
    /**
     * Created from the first parent's context in onCreateViewHolder and reused for every later
     * holder.
     */
    lateinit var inflater: LayoutInflater
    private var showPoem = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        if (!::inflater.isInitialized) {
            inflater = LayoutInflater.from(parent.context)
        }
        return PictureViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        holder.bindItem(items[position], showPoem)
    }

    override fun getItemCount(): Int = items.size

    /**
     * A null or empty argument leaves items empty; items must already hold the new list when the
     * diff is dispatched, since the resulting notifications make RecyclerView read getItemCount
     * and bind from it.
     */
    fun setItems(newItems: List<EditedPictureItem>?) {
        items.clear()
        if (newItems != null && newItems.isNotEmpty()) {
            items.addAll(newItems)
        }
        itemFactory.setNewList(newItems)
        DiffUtil.calculateDiff(itemFactory).dispatchUpdatesTo(this)
    }

    fun setShowPoem(showPoem: Boolean) {
        // Returning early on an unchanged value avoids a needless full rebind.
        if (this.showPoem == showPoem) return
        this.showPoem = showPoem
        notifyDataSetChanged()
    }

    /**
     * Holds one inflated cell's image and poem views, plus the key of the image last loaded into
     * it, so rebinding the same picture does not restart the load.
     */
    class PictureViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_pictures_edit_picture_item, parent, false)) {
        val pictureView: SSImageView = itemView.findViewById<SSImageView>(R.id.ugc_pictures_edit_picture_iv)!!
        private val poemView: TextView = itemView.findViewById<TextView>(R.id.ugc_pictures_edit_poem_tv)!!

        private var imageKey: Any? = null

        fun bindItem(pictureItem: EditedPictureItem, showPoem: Boolean) {
            val context = itemView.context
            loadPicture(pictureItem, context)
            // INVISIBLE rather than GONE keeps the poem view's space in the layout.
            if (showPoem) {
                poemView?.visibility = View.VISIBLE
                bindPoemText(pictureItem, context)
            } else {
                poemView?.visibility = View.INVISIBLE
            }
        }

        private fun loadPicture(pictureItem: EditedPictureItem, context: Context) {
            // Compared with ==, so an equal image counts as already loaded; this keeps the full
            // rebind from setShowPoem from reloading and flashing every picture.
            if (imageKey == pictureItem.image) {
                return
            }
            // Restores a full-size, centred view, so the new picture's fit is computed against the
            // whole cell rather than a size left by an earlier picture in this recycled holder.
            pictureView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER)
            pictureView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageKey = pictureItem.image
            // Clears the old picture so a recycled cell does not show it while the new one loads.
            pictureView.setImageDrawable(null)

            pictureView.resize(DimensionUtils.getScreenWidth(context), DimensionUtils.getScreenHeight(context))
                    .listener(object : ImageLoadCallbacks {
                        override fun onResourceReady(drawable: Drawable, isInstantResult: Boolean, requestInfo: ImageRequestInfo?) {
                            val view: View = pictureView
                            // Resize the view to the drawable's aspect ratio, waiting for layout if needed
                            if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested) {
                                // Before layout the width and height may be zero or stale, so the
                                // fit waits for the next layout pass; the listener removes itself
                                // so it runs once.
                                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                        view.removeOnLayoutChangeListener(this)
                                        val newWidth: Int
                                        val newHeight: Int
                                        // If the picture is relatively taller than the view,
                                        // height is kept and width is scaled, otherwise the
                                        // reverse. Example: a 1000x2000 drawable in a 1080x1920
                                        // view gives 2.0 > 1.78, so height stays 1920 and width
                                        // becomes 1920*1000/2000 = 960.
                                        if (drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth > view.height.toFloat() / view.width) {
                                            newHeight = view.height
                                            newWidth = newHeight * drawable.intrinsicWidth / drawable.intrinsicHeight
                                        } else {
                                            newWidth = view.width
                                            newHeight = newWidth * drawable.intrinsicHeight / drawable.intrinsicWidth
                                        }
                                        // Resizes only when the fit differs, avoiding an extra
                                        // layout request.
                                        if (newWidth != view.width || newHeight != view.height) {
                                            ViewSizeUtils.setViewSize(view, newWidth, newHeight)
                                        }
                                    }
                                })
                            } else {
                                val newWidth: Int
                                val newHeight: Int
                                // Same fit, applied at once since the view is already laid out; a
                                // 2000x1000 drawable in a 1080x1920 view gives 0.5, not above
                                // 1.78, so width stays 1080 and height becomes 540.
                                if (drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth > view.height.toFloat() / view.width) {
                                    newHeight = view.height
                                    newWidth = newHeight * drawable.intrinsicWidth / drawable.intrinsicHeight
                                } else {
                                    newWidth = view.width
                                    newHeight = newWidth * drawable.intrinsicHeight / drawable.intrinsicWidth
                                }
                                if (newWidth != view.width || newHeight != view.height) {
                                    ViewSizeUtils.setViewSize(view, newWidth, newHeight)
                                }
                            }
                            // Set whether or not the resize was deferred to the next layout.
                            pictureView.setImageDrawable(drawable)
                        }
                    })
                    .placeholder(R.drawable.ugc_picture_placeholder)
                    .load(pictureItem.image.path)
        }

        private fun bindPoemText(pictureItem: EditedPictureItem, context: Context) {
            val poems = poemView ?: return
            val poem = pictureItem.poemInfo
            val transform = poem?.viewProperties
            // Without a stored transform every property is reset, so a recycled holder never keeps
            // the previous item's scale, offset or rotation.
            if (transform != null) {
                poems.scaleX = transform.scale
                poems.scaleY = transform.scale
                poems.translationX = transform.translationX
                poems.translationY = transform.translationY
                poems.rotation = transform.rotation
            } else {
                poems.scaleX = 1.0f
                poems.scaleY = 1.0f
                poems.translationX = 0f
                poems.translationY = 0f
                poems.rotation = 0f
            }
            // A missing poem sets null text, clearing text left from a previous item.
            poems.text = poem?.text
        }
    }

}
