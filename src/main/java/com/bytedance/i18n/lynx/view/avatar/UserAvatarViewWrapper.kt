/*
 * Wraps an AvatarView as a Lynx UI. The src setter only stores the URL; a() later loads it into
 * the avatar icon through asCircle and placeholder. b creates the AvatarView on first use and
 * caches it in avatarView, so later calls return that same view.
 */
package com.bytedance.i18n.lynx.view.avatar

import android.content.Context
import android.view.View
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.m
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.ss.android.uilib.avatar.AvatarView
import id.co.quavinia.R

class UserAvatarViewWrapper(context: j): UISimpleView<View>(context) {
  var avatarView: AvatarView? = null
  private var backgroundUrl: String? = null
  private var isLive = false
  private var userAvatarUrl: String? = null
  private var authType: String? = null

  override fun a() {
    super.a()
    // Does nothing until b has created avatarView; a null userAvatarUrl still reaches load.
    avatarView?.avatarIcon?.asCircle()?.placeholder(R.drawable.a0y)?.load(userAvatarUrl)
  }

  @m(a = "auth-type")
  fun setAuthType(authType: String?) {
    this.authType = authType
  }

  @m(a = "background-url")
  fun setBackgroundUrl(backgroundUrl: String?) {
    this.backgroundUrl = backgroundUrl
  }

  @m(a = "is-live")
  fun setIsLive(isLive: Boolean) {
    this.isLive = isLive
  }

  @m(a = "src")
  fun setUserAvatarUrl(userAvatarUrl: String?) {
    this.userAvatarUrl = userAvatarUrl
  }

  override fun b(context: Context?): View {
    // context!! throws NullPointerException when no context is given.
    return getAvatarView(context!!)
  }

  fun getAvatarView(context: Context): AvatarView {
    return avatarView ?: AvatarView(context, null, 0, AvatarView.AvatarViewStyle.AVATAR_52x52)
      .also { avatarView = it }
  }
}
