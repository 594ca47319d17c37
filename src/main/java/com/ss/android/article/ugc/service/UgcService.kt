package com.ss.android.article.ugc.service

import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.bean.MediaItem

/**
 * Opens a server-side video of a post being edited; the answer comes back to the fragment's
 * onActivityResult with requestCode.
 */
interface UgcService {
    fun previewRemoteVideo(fragment: Fragment, remoteVideo: MediaItem, requestCode: Int)
}
