/*
 * Registered as the UgcService implementation, it opens VideoURLPreviewActivity for a remote
 * video, passing the MediaItem under "MEDIA_ITEM" so the result comes back to the fragment with
 * requestCode.
 */
package com.ss.android.buzz.videopreview

import android.content.Intent
import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.article.ugc.service.UgcService

@ServiceBinding(value = UgcService::class)
class VideoPreviewRouter: UgcService {

    override fun previewRemoteVideo(fragment: Fragment, remoteVideo: MediaItem, requestCode: Int) {
        // Local files and non-video items return without starting anything, so the fragment
        // receives no result.
        if (remoteVideo.isLocalFile || !remoteVideo.isVideo) {
            return
        }
        Intent(fragment.context, VideoURLPreviewActivity::class.java).let { intent ->
            intent.putExtra("MEDIA_ITEM", remoteVideo)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
