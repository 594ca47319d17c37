/*
 * Shows a full-width header, meant for a LinearLayout parent, with an image slot and a close icon.
 * The uri, imageUrl and resId setters each load their source into the same image view and mark
 * hasImageView. Debounced close clicks run either the closeAction lambda or, after
 * setOnCloseListener, a fixed action that replaces it.
 */
package com.bytedance.i18n.dialog.kirby.area.viewarea

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ss.android.framework.imageloader.base.request.ImageOptions
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.dpToPx
import id.co.quavinia.R

class ViewArea : RelativeLayout {

    /**
     * The close icon is wired here to CloseClickListener, so it calls closeAction until
     * setOnCloseListener replaces the listener.
     */
    constructor(context: Context, attribute: AttributeSet? = null, defStyle: Int = 0) : super(context, attribute, defStyle) {
        RelativeLayout.inflate(context, R.layout.kirby_view_area, this)
        layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        findViewById<SSImageView>(R.id.iv_close)!!.setOnClickListener(
                CloseClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    /**
     * Looks up area.closeAction on each click, so assigning closeAction after construction still
     * takes effect; clicks with a null view are dropped.
     */
    class CloseClickListener(debounceTime: Long, private val area: ViewArea) : DebouncedClickListener(debounceTime) {
        override fun onDebouncedClick(view: View?) {
            view?.let {
                area.closeAction()
            }
        }
    }

    class CloseActionClickListener(debounceTime: Long, private val action: () -> Unit) : DebouncedClickListener(debounceTime) {
        override fun onDebouncedClick(view: View?) {
            view?.let {
                action()
            }
        }
    }

    fun showCloseIcon() {
        val closeIcon = findViewById<SSImageView>(R.id.iv_close)!!
        closeIcon.visibility = View.VISIBLE
    }

    /**
     * Only the three image setters set this; the initial values of imageUrl and resId do not go
     * through their setters, so it stays false until one is assigned.
     */
    var hasImageView = false

    var uri: Uri? = null
        set(value) {
            // Only the two top corners are rounded by 12dp; the bottom ones stay square.
            findViewById<SSImageView>(R.id.iv_image)!!
                .placeholder(R.drawable.kirby_default_image)
                .applyOptions(ImageOptions().roundCorners(12f.dpToPx(context), 12f.dpToPx(context), 0f, 0f))
                .loadUri(value)
            field = value
            hasImageView = true
        }


    var imageUrl = ""
        set(value) {
            findViewById<SSImageView>(R.id.iv_image)!!
                .placeholder(R.drawable.kirby_default_image)
                .applyOptions(ImageOptions().roundCorners(12f.dpToPx(context), 12f.dpToPx(context), 0f, 0f))
                .loadUrl(value)
            field = value
            hasImageView = true
        }

    var resId = R.drawable.kirby_default_image
        set(value) {
            findViewById<SSImageView>(R.id.iv_image)!!
                .placeholder(R.drawable.kirby_default_image)
                .applyOptions(ImageOptions().roundCorners(12f.dpToPx(context), 12f.dpToPx(context), 0f, 0f))
                .loadResource(value)
            field = value
            hasImageView = true
        }

    var closeAction = {}

    /**
     * Replaces the wrap-content params from the constructor with a fixed 44dp height.
     */
    fun setDefaultHeight() {
        layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, 44.dpToPx(context).toInt())
    }


    /**
     * After this, closeAction is no longer invoked by the close icon.
     */
    fun setOnCloseListener(action: () -> Unit) {
        findViewById<SSImageView>(R.id.iv_close)!!
            .setOnClickListener(
                CloseActionClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL, action
                )
            )
    }
}
