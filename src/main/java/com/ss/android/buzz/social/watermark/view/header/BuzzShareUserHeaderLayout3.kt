/*
 * Fills a share-watermark header with the author's round avatar, "@" handle and optional post
 * text, or hides the whole header. The layout is inflated once at construction. bindData suspends
 * while the avatar loads, so it must be called from a coroutine. It finds user_icon, user_name and
 * content_text by id on every call, so the inflated layout must contain all three.
 */
package com.ss.android.buzz.social.watermark.view.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.watermark.ShareTextContent
import com.ss.android.buzz.watermark.ShareUserInfo
import com.ss.android.framework.image.ImageLoader
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.kit.string.StringUtils
import id.co.quavinia.R

class BuzzShareUserHeaderLayout3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.ll, this)
    }

    suspend fun bindData(
        userInfo: ShareUserInfo,
        content: ShareTextContent,
        isOriginDeleted: Boolean,
        isInnerOriginPost: Boolean
    ) {
        // The header shows only when the watermark strategy enables header and footer and the post
        // is an inner origin post; otherwise the view collapses and nothing else is bound.
        if (!BuzzSettings.waterMarkStrategy.value.enableHeaderAndFooter || !isInnerOriginPost) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val user: BzImage? = userInfo.avatar
        val roundBuilder = ImageRequestBuilder().setCircleCrop(true)
        // The BzImage avatar is preferred, and the URL is used only when it is null. Both paths
        // share the circle-crop request and suspend at await until the result arrives.
        val avatarDrawable = (if (user == null) {
            ImageLoader.load(userInfo.getAvatarUrl(), context, roundBuilder)
        } else {
            ImageLoader.load(user, context, roundBuilder)
        }).await()

        // A null drawable from the loader is replaced by the default avatar resource, so the icon
        // is never left blank.
        findViewById<AvatarView>(R.id.user_icon)!!.getAvatarIcon()
            .setImageDrawable(avatarDrawable
                ?: context.resources.getDrawable(R.drawable.ic_user_avatar_default))
        findViewById<TextView>(R.id.user_name)!!.text =
                "@${userInfo.getUserName()}"

        // Text shows only when it is non-empty and the origin post is not deleted. The else branch
        // hides the view again, so text from an earlier bind is not left visible.
        if (!StringUtils.isEmpty(content.text) && !isOriginDeleted) {
            findViewById<SSTextView>(R.id.content_text)!!.apply {
                text = content.getDisplayText(context)
                visibility = View.VISIBLE
            }
        } else {
            findViewById<SSTextView>(R.id.content_text)!!.visibility = View.GONE
        }
    }
}
