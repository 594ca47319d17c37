/*
 * Builds the media chooser's top bar from a layout resource and offers setters that each find a
 * child view by id and change its text, icon, visibility, enabled or activated state. Clicks on
 * the cancel image, the album area and the done button go through debounced listeners that forward
 * to one LifecycleCallback as onShow, onHide and onRelease. A global layout listener added after
 * inflation keeps the album title's maximum width in step with the done button's width. The
 * setters rely on children that exist only after the init block has inflated the layout.
 */
package com.bytedance.mediachooser.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.common.utility.UIUtils
import com.bytedance.mediachooser.LifecycleCallback
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

internal class MediaChooserActionBar @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val logTag = "Media Chooser Action Bar: "

    /**
     * Forwards a debounced cancel click to onShow, and drops the click if the view is null.
     */
    class CancelClickListener(interval: Long, private val listener: LifecycleCallback) : DebouncedClickListener(interval) {
        override fun doClick(view: View?) {
            if (view != null) {
                listener.onShow()
            }
        }
    }
    /**
     * Forwards a debounced album click to onHide, and drops the click if the view is null.
     */
    class AlbumClickListener(interval: Long, private val listener: LifecycleCallback) : DebouncedClickListener(interval) {
        override fun doClick(view: View?) {
            if (view != null) {
                listener.onHide()
            }
        }
    }
    /**
     * Forwards a debounced done click to onRelease, and drops the click if the view is null.
     */
    class DoneClickListener(interval: Long, private val listener: LifecycleCallback) : DebouncedClickListener(interval) {
        override fun doClick(view: View?) {
            if (view != null) {
                listener.onRelease()
            }
        }
    }

    init {
        // Inflates into this view itself, so every findViewById below searches the inflated
        // children.
        inflate(context, R.layout.wy, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The listener is never removed, so the cap is recomputed on every layout pass and follows
        // the done button's width as its text changes.
        viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val album_title = findViewById<TextView>(R.id.album_title)

                // Keep the centered title clear of the done button's width on both sides
                val screenWidth = UIUtils.getScreenWidth(context)
                val complete_btn = findViewById<TextView>(R.id.complete_btn)
                val completeBtnWidth =  complete_btn.width + UIUtils.dip2Px(context, 28f).toInt()
                // Example: a 1080 px screen, a 200 px button and 28 dp at density 3 (84 px) give
                // 284 per side, so the title is capped at 1080 - 568 = 512 px.
                album_title.maxWidth = screenWidth - 2 * completeBtnWidth
            }
        })
    }

    fun setCompleteVisible(visible: Boolean) {
        val doneBtn = findViewById<TextView>(R.id.complete_btn)
        // GONE rather than INVISIBLE, so the button gives up its space in the layout.
        doneBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setDoneBtnActive(active: Boolean) {
        val doneBtn = findViewById<TextView>(R.id.complete_btn)
        // Sets only the activated state, and clicks still reach the done listener either way.
        doneBtn.isActivated = active
    }
    fun setAlbumTitle(title: String) {
        // Enables the title before setting its text, which undoes a prior setAlbumEnabled(false)
        // for the title only.
        findViewById<TextView>(R.id.album_title).isEnabled = true
        findViewById<TextView>(R.id.album_title).text = title
    }

    fun setAlbumHint(active: Boolean) {
        // Each value picks its own string and arrow drawable, so the text and the arrow always
        // change together.
        if (active) {
            findViewById<TextView>(R.id.album_btn).text = context.getString(R.string.aki)
            findViewById<ImageView>(R.id.album_btn_arrow).setImageDrawable(ContextCompat.getDrawable(context,R.drawable.x6))
        } else {
            findViewById<TextView>(R.id.album_btn).text = context.getString(R.string.akh)
            findViewById<ImageView>(R.id.album_btn_arrow).setImageDrawable(ContextCompat.getDrawable(context,R.drawable.x5))
        }
    }

    /**
     * Takes a LifecycleCallback, not a View.OnClickListener, so it is an overload beside View's
     * own setOnClickListener. Cancel and album clicks use the default debounce interval, while the
     * done button uses a fixed 1000 ms.
     */
    fun setOnClickListener(listener: LifecycleCallback) {
        val cancelImg = findViewById<SSImageView>(R.id.cancel_img)
        val supportLong = DebouncedClickListener.DEFAULT_INTERVAL
        cancelImg.setOnClickListener(CancelClickListener(supportLong, listener))

        val albumOnClickLayout = findViewById<View>(R.id.album_click_layout)
        val supportLong2 = DebouncedClickListener.DEFAULT_INTERVAL
        albumOnClickLayout.setOnClickListener(
                AlbumClickListener(supportLong2, listener))

        val doneBtn = findViewById<TextView>(R.id.complete_btn)
        doneBtn.setOnClickListener(
                DoneClickListener(1000L, listener))
    }

    fun setSelectedCount(selectedCount: Int) {
        if (selectedCount > 0) {
            // Example: a count of 3 shows the base string followed by "(3)". Zero or a negative
            // count shows the base string alone.
            val title = context.getString(R.string.and) + "(" + selectedCount + ")"
            findViewById<TextView>(R.id.complete_btn).text = title
        } else {
            findViewById<TextView>(R.id.complete_btn).text = context.getString(R.string.and)
        }
    }

    /**
     * Both branches toggle the enabled state of the same four views. GONE on the album text and
     * arrow removes their space from the layout.
     */
    fun setAlbumEnabled(enable: Boolean) {
        if (enable) {
            findViewById<View>(R.id.album_click_layout).run {
                isEnabled = true
            }
            findViewById<TextView>(R.id.album_title).run {
                isEnabled = true
            }
            findViewById<TextView>(R.id.album_btn).run {
                isEnabled = true
            }
            findViewById<ImageView>(R.id.album_btn_arrow).run {
                isEnabled = true
            }
            findViewById<ImageView>(R.id.album_btn_arrow).visibility = View.VISIBLE
            findViewById<TextView>(R.id.album_btn).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.album_click_layout).run {
                isEnabled = false
            }
            findViewById<TextView>(R.id.album_title).run {
                isEnabled = false
            }
            // Disabling also clears the done button's activated state, and enabling does not
            // restore it. Only setDoneBtnActive sets it again.
            findViewById<TextView>(R.id.complete_btn).run {
                isActivated = false
            }
            findViewById<TextView>(R.id.album_btn).run {
                isEnabled = false
            }
            findViewById<ImageView>(R.id.album_btn_arrow).run {
                isEnabled = false
            }
            findViewById<ImageView>(R.id.album_btn_arrow).visibility = View.GONE
            findViewById<TextView>(R.id.album_btn).visibility = View.GONE
        }
    }
}
