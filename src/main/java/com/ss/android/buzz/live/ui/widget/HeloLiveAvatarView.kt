/*
 * A FrameLayout that finds the live avatar image, label, background and badge by ID once its XML
 * children are inflated, and keeps references to them. The references are null before
 * onFinishInflate runs, and stay null if the layout has no matching ID.
 */
package com.ss.android.buzz.live.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.ss.android.uilib.base.page.SSLabelImageView
import id.co.quavinia.R

class HeloLiveAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var liveAvatar: SSLabelImageView? = null
    private var liveAvatarLabel: AppCompatImageView? = null
    private var liveAvatarBg: View? = null
    private var liveAvatarBadge: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        liveAvatar = findViewById(R.id.live_avatar)
        liveAvatarLabel = findViewById(R.id.live_avatar_label)
        liveAvatarBg = findViewById(R.id.live_avatar_bg)
        liveAvatarBadge = findViewById(R.id.live_avatar_badge)
    }
}
