package com.ss.android.buzz.comment.launcher

import androidx.fragment.app.FragmentManager

/**
 * The comment pages a comment dialog opens over itself.
 */
object CommentLauncher {
    /**
     * A dialog that holds comment pages: its child fragment manager, and whether its window fills
     * the screen.
     */
    interface LauncherHost {
        fun getChildManager(): FragmentManager

        fun isFullscreen(): Boolean
    }
}
