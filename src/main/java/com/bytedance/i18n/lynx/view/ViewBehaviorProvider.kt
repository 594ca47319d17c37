package com.bytedance.i18n.lynx.view

import com.bytedance.i18n.lynx.view.avatar.UserAvatarBehavior
import com.bytedance.i18n.lynx.view.coordinator.layout.CoordinatorLayoutFactory
import com.bytedance.i18n.lynx.view.gradienttext.GradientTextFactory
import com.bytedance.i18n.lynx.view.refreshview.LynxSwipeRefreshLayoutBehavior
import com.bytedance.i18n.lynx.view.scalerefreshview.ScaleSwipeRefreshLayoutBehavior
import com.bytedance.i18n.service.ServiceBinding
import com.lynx.tasm.behavior.a_2

/**
 * The app's own Lynx elements (avatar, coordinator layout, gradient text, the two refresh layouts),
 * registered with the renderer under their tag names.
 */
@ServiceBinding(LynxBehaviorProvider::class)
class ViewBehaviorProvider : LynxBehaviorProvider {
    override fun getBehaviors(): List<a_2> = listOf(
        UserAvatarBehavior(),
        CoordinatorLayoutFactory(),
        GradientTextFactory(),
        LynxSwipeRefreshLayoutBehavior(),
        ScaleSwipeRefreshLayoutBehavior()
    )
}
