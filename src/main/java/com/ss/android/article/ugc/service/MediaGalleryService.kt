package com.ss.android.article.ugc.service

import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.publish.preview.MediaPreviewActivity

/**
 * Shows a picked media full screen; the answer (deleted or not) comes back to the fragment's
 * onActivityResult with requestCode.
 */
interface MediaGalleryService {
    fun openForResult(fragment: Fragment, media: MediaItem, requestCode: Int)

    @ServiceBinding(MediaGalleryService::class)
    class DefaultMediaGalleryService : MediaGalleryService {
        /**
         * The publish page's media preview plays the video or shows the picture.
         */
        override fun openForResult(fragment: Fragment, media: MediaItem, requestCode: Int) {
            // A re-edited post's server video opens the url preview page.
            if (media.isRemote && media.isVideo) {
                ServiceFactory.getService(UgcService::class.java).previewRemoteVideo(fragment, media, requestCode)
                return
            }
            MediaPreviewActivity.launch(fragment, requestCode, media)
        }
    }
}
