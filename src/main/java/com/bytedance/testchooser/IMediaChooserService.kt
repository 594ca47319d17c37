package com.bytedance.testchooser

import com.bytedance.mediachooser.MediaChooserOptions
import com.ss.android.uilib.base.page.AbsActivity
import kotlinx.coroutines.Deferred

/**
 * Lets a page pick medias: the chooser page is opened over it, and the Deferred completes with how
 * the pick ended and what was picked.
 */
interface IMediaChooserService {
    fun chooseMedia(activity: AbsActivity, options: MediaChooserOptions): Deferred<MediaChooseResult>
}
