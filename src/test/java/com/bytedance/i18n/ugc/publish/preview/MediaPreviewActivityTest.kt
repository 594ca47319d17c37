/*
 * Checks which views the media preview activity shows, opening it two ways. First, the gallery
 * service is called from a fragment and the intent it starts is replayed into a new activity.
 * Second, the activity is built directly with a media_item extra and taken through pause and
 * resume.
 */
package com.bytedance.i18n.ugc.publish.preview

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.ss.android.article.ugc.service.MediaGalleryService
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A video picked on the publish page opens, through the gallery service its tap calls, the media
 * preview page, which plays it (the play button over the video, no delete).
 */
@RunWith(RobolectricTestRunner::class)
class MediaPreviewActivityTest {
    @Test
    fun aPickedVideoOpensThePreviewThatPlaysIt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so openForResult gets an added fragment
        // with a host activity.
        host.supportFragmentManager.beginTransaction().add(fragment, "publish").commitNow()
        // A temp file holding 16 zero bytes gives the item a real path.
        val clip = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(16)) }

        ServiceFactory.getService(MediaGalleryService::class.java)
            .openForResult(fragment, MediaItem.create(clip.path, "video/mp4", clip.path, width = 640, height = 360), 214)
        // The gallery call is expected to start exactly the intent the preview activity is built
        // from.
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(MediaPreviewActivity::class.java, intent).setup().get()

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.videoTexture)!!.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.playBtn)!!.visibility)
        // For this video the play button shows and the delete view is gone.
        assertEquals(View.GONE, page.findViewById<View>(R.id.actionBarDeleteView)!!.visibility)
    }

    @Test
    fun aPreviewedPictureStaysShownWhenThePageResumes() {
        val picture = File.createTempFile("picture", ".png").apply { writeBytes(ByteArray(16)) }
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaPreviewActivity::class.java)
            .putExtra("media_item", MediaItem(picture.path, mimeType = "image/png"))
        // The pause and resume cycle checks that the picture is still visible after the page comes
        // back.
        val page = Robolectric.buildActivity(MediaPreviewActivity::class.java, intent).setup().pause().resume().get()

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.previewImageView)!!.visibility)
    }
}
