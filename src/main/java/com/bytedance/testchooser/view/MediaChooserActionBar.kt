/*
 * Inflates the chooser's top bar into itself, sends clicks on the cancel, album and done views to
 * a MediaChooserListener, and exposes setters that the chooser calls to show the selected count,
 * done state, album title, open or closed hint and whether the album can be picked.
 */
package com.bytedance.testchooser.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.testchooser.MediaChooserListener
import com.ss.android.uilib.base.ClickUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.media_chooser_action_bar.view.*

class MediaChooserActionBar @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val TAG = "Media Chooser Action Bar: "

    init {
        // Inflating with this as the root attaches the children, which the synthetic view
        // properties used below depend on.
        View.inflate(context, R.layout.media_chooser_action_bar, this)
    }

    // This overloads View.setOnClickListener with another parameter type, so it must be called
    // explicitly to wire the three click targets.
    fun setOnClickListener(listener: MediaChooserListener){
        // 设置退出监听器监听
        ClickUtils.setOnSafeClickListener(cancel_img){
            listener.onCancel()
        }

        // 设置相册点击事件监听
        ClickUtils.setOnSafeClickListener(album_click_layout){
            listener.onAlbumClick()
        }

        // 设置完成点击事件
        ClickUtils.setOnSafeClickListener(complete_btn){
            listener.onDoneClick()
        }
    }
    /**
     * 设置完成按钮上显示的已选数量
     */
    fun setSelectedCount(count : Int){
        // A count of 3 shows the numbered done text with 3; a count of 0 or below shows the plain
        // done text.
        if(count > 0){
            complete_btn.text = context.getString(R.string.media_chooser_done_with_number, count)
        } else {
            complete_btn.text = context.getString(R.string.media_chooser_done)
        }
    }

    /**
     * 设置用户是否可以点击“选择”按钮
     */
    fun setDoneBtnActive(active: Boolean){
        // Only the activated state changes, so the button can still be clicked and onDoneClick
        // still fires when it is inactive.
        complete_btn.isActivated = active
    }

    /**
     * 设置相册标题
     */
    fun setAlbumTitle(title : String){
        // This re-enables the title even after setAlbumEnabled(false).
        album_title.isEnabled = true
        album_title.text = title
    }

    /**
     * 设置点击相册提示内容
     */
    fun setAlbumHint(mIsOpen : Boolean){
        // When true, the hint shows the close text with an up arrow; when false, it shows the
        // change text with a down arrow.
        if (mIsOpen) {
            album_btn.text = context.getString(R.string.touch_here_close)
            album_btn_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.drop_up))
        } else {
            album_btn.text = context.getString(R.string.touch_here_change)
            album_btn_arrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.drop_down))
        }
    }

    /**
     * 设置相册按钮的可用性
     */
    fun setAlbumEnabled(enabled: Boolean){
        if(enabled){
            album_click_layout.isEnabled = true
            album_title.isEnabled = true
            album_btn.isEnabled = true
            album_btn_arrow.isEnabled = true
            album_btn_arrow.visibility = View.VISIBLE
        } else {
            album_click_layout.isEnabled = false
            album_title.isEnabled = false
            // Disabling also deactivates the done button, but enabling does not reactivate it, so
            // setDoneBtnActive must be called again afterwards.
            complete_btn.isActivated = false
            album_btn.isEnabled = false
            album_btn_arrow.isEnabled = false
            // GONE rather than INVISIBLE, so the arrow takes up no space while the album is
            // disabled.
            album_btn_arrow.visibility = View.GONE
        }
    }
}
