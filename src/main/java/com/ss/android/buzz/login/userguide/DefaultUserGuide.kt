/*
 * Decides whether a login guide for a user action may be shown, and shows it as a
 * SignInHintDialog. Each call builds a fresh GuideState, so the layer config and the stored
 * last-show time are read anew. A missing config item suppresses the guide, and an interval in
 * seconds throttles repeats.
 */
package com.ss.android.buzz.login.userguide

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.account.SignInHintDialog
import com.ss.android.buzz.login.userguide.state.GuideState
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

@ServiceBinding(value = UserGuideController::class)
class DefaultUserGuide : UserGuideController {
    override fun shouldShowGuide(action: UserAction): Boolean {
        val guide = GuideState.create(action)
        val configItem = guide.configItem ?: return false
        val lastShowTime = guide.lastShowTime
        val interval = configItem.intervalSeconds ?: 0L
        // Example: with intervalSeconds 3600 and a last show 30 minutes ago, 1,800,000 ms <=
        // 3,600,000 ms, so the result is false. A null interval counts as 0, which lets any later
        // time pass.
        if (System.currentTimeMillis() - lastShowTime <= interval * 1000) {
            return false
        }
        return true
    }

    override fun showGuide(activity: AppCompatActivity, action: UserAction, block: () -> Unit) {
        val guide = GuideState.create(action)
        val configItem = guide.configItem ?: return
        val lastShowTime = guide.lastShowTime
        val interval = configItem.intervalSeconds ?: 0L
        // Repeats the shouldShowGuide check, so calling showGuide directly is throttled the same
        // way.
        if (System.currentTimeMillis() - lastShowTime <= interval * 1000) {
            return
        }

        showDialog(
            activity = activity,
            title = guide.title ?: "",
            desc = guide.description ?: "",
            layerId = guide.code,
            eventType = guide.name,
            block = block
        )

        // Recorded right after show rather than on dismiss, so the throttle window starts when the
        // dialog appears.
        guide.setLastShowTime(System.currentTimeMillis())
    }

    private fun showDialog(
        activity: FragmentActivity,
        title: String,
        desc: String,
        eventType: String,
        layerId: Int,
        block: () -> Unit
    ) {
        val eventParamHelper = EventParamHelper(null, javaClass.name)
        // Launch guides and layer ids 251 or 252 use the default style; every other guide uses
        // half_screen.
        val dialog = if (eventType == "launch" || layerId == 251 || layerId == 252) {
            SignInHintDialog(
                activity, eventParamHelper, eventType, R.style.SignInHintDialogTheme, "default", title, desc
            )
        } else {
            SignInHintDialog(
                activity, eventParamHelper, eventType, R.style.SignInHintDialogTheme, "half_screen", title, desc
            )
        }
        dialog.attachPresenter(activity, eventParamHelper, eventType)
        // block runs 300 ms after the dialog is dismissed, posted on the activity's decor view.
        dialog.dismissAction = {
            activity.window.decorView.postDelayed({
                block()
            }, 300)
        }
        dialog.show()
    }
}
