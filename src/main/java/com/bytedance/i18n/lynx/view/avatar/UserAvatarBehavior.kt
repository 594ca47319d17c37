/*
 * Passes "user-avatar" to its base and returns a fresh UserAvatarViewWrapper from each a(context)
 * call.
 */
package com.bytedance.i18n.lynx.view.avatar

import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.LynxUI

class UserAvatarBehavior : a_2("user-avatar") {
  override fun a(context: j): LynxUI<*> {
    return UserAvatarViewWrapper(context)
  }
}
