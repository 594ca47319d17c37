/*
 * For each attached fragment that is both a BaseVisibilityFragment and a CallOfLayerInfo,
 * subscribes to its visibility changes. Becoming visible sets ApplicationHolder's activity name to
 * the fragment's targetName, and becoming hidden pauses it.
 */
package com.bytedance.i18n.calloflayer.extensions.holder

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.info.CallOfLayerInfo
import com.bytedance.i18n.calloflayer.extensions.BaseVisibilityFragment
import com.bytedance.i18n.calloflayer.extensions.VisibilityListener

class FragmentVisibilityCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentAttached(fm, f, context)
        if (f is BaseVisibilityFragment && f is CallOfLayerInfo) {
            // A new listener is added on each attach without an initial notification; the fragment
            // clears its listeners on detach.
            f.addListener(object : VisibilityListener {
                override fun onVisibilityChanged(visible: Boolean) {
                    if (visible) {
                        ApplicationHolder.setActivityName(f.targetName)
                    } else {
                        ApplicationHolder.pause()
                    }
                }
            })
        }
    }
}
