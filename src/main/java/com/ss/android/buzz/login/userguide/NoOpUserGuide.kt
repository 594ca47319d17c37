/*
 * Does nothing when asked to show a guide, yet reports every action as eligible to show one.
 */
package com.ss.android.buzz.login.userguide

import androidx.appcompat.app.AppCompatActivity

/**
 * UserGuideController 的空实现。 (Not bound: DefaultUserGuide serves UserGuideController.)
 */
class NoOpUserGuide : UserGuideController {
    override fun showGuide(activity: AppCompatActivity, action: UserAction, block: () -> Unit) {

    }

    override fun shouldShowGuide(action: UserAction): Boolean = true
}
