/*
 * Renders a share header with an avatar, a user name and an optional main text, and hides itself
 * when there is no user name. bindData suspends while the avatar loads. It then sets the name and
 * shows or hides content_text depending on whether the ShareTextContent text is empty.
 */
package com.ss.android.buzz.social.watermark.view.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ss.android.buzz.watermark.ShareTextContent
import com.ss.android.buzz.watermark.ShareUserInfo
import com.ss.android.framework.image.ImageLoader
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.kit.string.StringUtils
import id.co.quavinia.R

class BuzzShareUserHeaderLayout2 @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    init {
        inflate(context, R.layout.lk, this)
    }

    suspend fun bindData(userInfo: ShareUserInfo, textContent: ShareTextContent) {
        // A null or empty user name hides the whole header and skips the avatar load.
        if (userInfo.userName.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        /**
         * 加载用户头像
         */
        val avatar = ImageLoader.loadDrawable(userInfo.avatarUrl, context, ImageRequestBuilder()
            .circleCrop(true)).await() ?: context.resources
            .getDrawable(R.drawable.ic_user_avatar_default)
        // Uses the loaded circle-cropped drawable, or the default avatar when the loader returns
        // null.
        findViewById<AvatarView>(R.id.user_icon)!!.avatarIcon.setImageDrawable(avatar)

        /**
         * 加载用户名
         */
        findViewById<TextView>(R.id.user_name)!!.apply {
            // Unlike BuzzShareUserHeaderLayout, no @ prefix is added here.
            text = "${userInfo.userName}"
        }

        /**
         * 加载主文
         */
        if (!StringUtils.isEmpty(textContent.text)) {
            findViewById<SSTextView>(R.id.content_text)!!.apply {
                text = textContent.getRichText(context)
                visibility = View.VISIBLE
            }
        } else {
            findViewById<SSTextView>(R.id.content_text)!!.apply {
                visibility = View.GONE
            }
        }

    }
}
