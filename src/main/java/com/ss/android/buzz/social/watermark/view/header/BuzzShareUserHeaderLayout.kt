/*
 * Renders a share header with the user's avatar, an app icon, the user's handle and the app name.
 * bindData is a suspend function that always makes the view visible. It waits for the avatar load
 * and then fills the four child views from the ShareUserInfo fields.
 */
package com.ss.android.buzz.social.watermark.view.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.buzz.watermark.ShareUserInfo
import com.ss.android.framework.image.ImageLoader
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.CircularImageView
import id.co.quavinia.R

class BuzzShareUserHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    init {
        inflate(context, R.layout.lj, this)
    }

    suspend fun bindData(userInfo: ShareUserInfo) {
        visibility = View.VISIBLE

        /**
         * 加载用户头像
         */
        val avatar = ImageLoader.loadDrawable(userInfo.avatarUrl, context, ImageRequestBuilder()
            .circleCrop(true)).await() ?: context.resources
            .getDrawable(R.drawable.ic_user_avatar_default)
        // The drawable set here is the circle-cropped load result, or the default avatar when the
        // loader returns null.
        findViewById<AvatarView>(R.id.user_icon)!!.getAvatarIcon().setImageDrawable(avatar)

        /**
         * 加载APP icon
         */
        findViewById<CircularImageView>(R.id.app_icon)!!.apply {
            // The icon is set from a resource id carried in userInfo, not loaded from a URL.
            setImageResource(userInfo.appIconRes)
        }

        /**
         * 加载用户名
         */
        findViewById<TextView>(R.id.user_name)!!.apply {
            // The name gets an @ prefix, so abc shows as @abc.
            text = "@${userInfo.userName}"
        }

        /**
         * 加载APP名字
         */
        findViewById<TextView>(R.id.app_name)!!.apply {
            text = userInfo.appName
        }
    }
}
