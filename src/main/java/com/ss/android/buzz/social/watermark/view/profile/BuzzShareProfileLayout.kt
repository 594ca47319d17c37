/*
 * Fills an inflated, vertical profile card with a UserProfileMaterial so it can be captured as a
 * share watermark. bindData starts the avatar image load first and then sets the background. The
 * background is either a default resource or an image loaded from the signature. It awaits the
 * avatar only after that, so the two loads can overlap. Name, description and counts are filled in
 * last, from plain fields.
 */
package com.ss.android.buzz.social.watermark.view.profile

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.buzz.settings.profile.ProfileBackgroundHelper
import com.ss.android.buzz.social.watermark.marker.UserProfileMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkBinder
import com.ss.android.framework.image.ImageLoader
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.app.AppViewUtils
import id.co.quavinia.R

class BuzzShareProfileLayout constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), WatermarkBinder<UserProfileMaterial> {

    init {
        inflate(context, R.layout.lf, this)
        this.orientation = LinearLayout.VERTICAL
    }

    override suspend fun bindData(material: UserProfileMaterial) {
        // The load is started here but awaited only after the background is set, so the avatar
        // download runs while the background is chosen and loaded.
        val avatarDrawable =
            ImageLoader.loadAsync(
                material.userAvatar,
                context,
                ImageRequestBuilder().setCircleCrop(true)
            )
        val backgroundView = requireViewById<SSImageView>(R.id.share_card_usr_bg)
        // TextUtils.isEmpty is true for both null and "", so either value leads to the default
        // background resource.
        if (TextUtils.isEmpty(material.signature)) {
            // 设置默认背景
            backgroundView.setImageResource(ProfileBackgroundHelper.getBackgroundResId())
        } else {
            // 设置签名背景
            backgroundView.setImageDrawable(
                ImageLoader.loadAsync(
                    material.signature,
                    context,
                    ImageRequestBuilder().setCircleCrop(false)
                ).await()
            )
        }
        // 设置头像
        val avatarIconView =
            requireViewById<AvatarView>(R.id.profile_avatar_iv).getAvatarIcon()
        // A null avatar result, such as a failed load, falls back to the bundled default avatar
        // drawable.
        avatarIconView.setImageDrawable(
            avatarDrawable.await()
                ?: resources.getDrawable(R.drawable.ic_user_avatar_default)
        )
        // 用户名
        val nameTextView = requireViewById<TextView>(R.id.profile_usr_name)
        nameTextView.text = material.name
        // 描述
        val descriptorTextView = requireViewById<TextView>(R.id.usr_des)
        // An empty description is replaced by the ac6 string formatted with the app name, so the
        // card never shows a blank description line.
        descriptorTextView.text = if (material.description.isEmpty()) {
            context?.getString(R.string.ac6, material.appName) ?: material.appName
        } else {
            material.description
        }
        // 关注数
        val followingCountTextView = requireViewById<TextView>(R.id.following_count)
        followingCountTextView.text = AppViewUtils.formatCount(context, material.fansCount)
        // 粉丝数
        val followerCountTextView = requireViewById<TextView>(R.id.follower_count)
        followerCountTextView.text = AppViewUtils.formatCount(context, material.fansCount)
    }
}
