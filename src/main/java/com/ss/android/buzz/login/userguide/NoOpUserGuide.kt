package com.ss.android.buzz.login.userguide

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.service.ServiceBinding

/**
 * UserGuideController 的空实现。
 */
@ServiceBinding(UserGuideController::class)
class NoOpUserGuide : UserGuideController {
    override fun showGuide(activity: AppCompatActivity, action: UserAction, block: () -> Unit) {

    }

    /**
     * Always true, even though showGuide never displays anything.
     */
    override fun shouldShowGuide(action: UserAction): Boolean = true
}
