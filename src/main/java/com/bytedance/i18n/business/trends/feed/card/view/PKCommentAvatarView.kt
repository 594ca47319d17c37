/*
 * Shows a commenter avatar with a side flag. bindArticle loads the user's avatar URL into a
 * rounded AvatarView icon with a default placeholder, and sets the flag image from pkValue.
 */
package com.bytedance.i18n.business.trends.feed.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.ArticleModel
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.dp2px
import id.co.quavinia.R

class PKCommentAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.zz, this)
    }

    fun bindArticle(articleModel: ArticleModel){
        val avatar = findViewById<AvatarView>(R.id.comment_avatar)!!
        // The corner radius is 12 through dp2px. A null user passes a null URL to the loader.
        val avatarIcon = avatar.avatarIcon.placeholder(R.drawable.ic_user_avatar_default).roundCorner(12.dp2px(rootView.context))
        AppImageLoader.loadImage(avatarIcon, articleModel.user?.avatarUrl)
        val flagLabel = findViewById<SSImageView>(R.id.flag_label)!!
        // This follows the same rule as the card background: 2 gets its own flag, and every other
        // value uses the flag for 1.
        when(articleModel.pkValue){
            1 -> flagLabel.loadResource(R.drawable.a4i)

            2 -> flagLabel.loadResource(R.drawable.a4h)

            else -> flagLabel.loadResource(R.drawable.a4i)

        }

    }
}
