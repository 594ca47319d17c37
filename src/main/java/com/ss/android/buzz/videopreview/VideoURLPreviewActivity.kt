/*
 * Hosts VideoURLPreviewFragment for the MediaItem passed as "MEDIA_ITEM" and sends onStop through
 * PreviewActivityStopHook.
 */
package com.ss.android.buzz.videopreview

import android.os.Bundle
import com.bytedance.i18n.ugc.bean.MediaItem
import com.ss.android.uilib.base.page.AbsActivity
import id.co.quavinia.R

class VideoURLPreviewActivity: AbsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b1)
        // Runs only on first creation; after recreation the fragment manager restores the
        // fragment, so it is not built again.
        if (savedInstanceState == null) {
            val mediaItem = intent.getParcelableExtra<MediaItem>("MEDIA_ITEM")
            if (mediaItem != null) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.url_video_preview_container,
                        VideoURLPreviewFragment.newInstance(
                            mediaItem
                        )
                    )
                    .commit()
            } else {
                // Without an item there is nothing to preview, so the activity closes.
                finish()
            }
        }
    }

    fun superOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // Stop handling is delegated to the hook; superOnStop() exposes the base implementation
        PreviewActivityStopHook.onStop(this)
    }
}
