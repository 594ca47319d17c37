package com.bytedance.i18n.business.ugc.challenge.ugcdetail.helper

import android.app.Activity
import com.ss.android.immersionbar.ImmersionBar

object ChallengeDetailBarHelper {
    /** Gives the status bar back its light icons, which the detail page turned dark. */
    fun release(activity: Activity) {
        ImmersionBar.with(activity)?.darkFont(false)?.commit()
    }
}
