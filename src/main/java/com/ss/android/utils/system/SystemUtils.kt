package com.ss.android.utils.system

import android.os.Build

/**
 * Facts about the system the app runs on, as the pages need them.
 */
object SystemUtils {
    /**
     * Whether the system's own password fields mask with the small bullet (•), as Android does
     * from Pie on; older systems' fonts draw it too small, so the large one (●) is used there.
     */
    @JvmStatic
    fun prefersSmallBullet(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
