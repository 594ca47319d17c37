/*
 * Once PushSdkInitAction has registered the receiver, each push call delivers one JSON message
 * through PushServiceStandIn. It then polls the main looper for up to about four seconds until the
 * notification with that id appears under the tag app_notify. The test maps message flags to the
 * collapsed and expanded layouts chosen. It checks that a message without an image gets no
 * expanded view and that force_native_style uses the system's big-picture extras. Finally, it
 * replays the user-style message's tap intent in AdsAppActivity to see which page starts.
 */
package com.ss.android.application.app.notify.handler

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.ss.android.application.app.schema.AdsAppActivity
import com.ss.android.article.pagenewark.boot.module.PushSdkInitAction
import com.ss.android.buzz.block.BuzzBlockListActivity
import com.ss.android.push.PushServiceStandIn
import id.co.quavinia.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Push messages delivered by the push service's stand-in, once the push start-up task has
 * registered the app's receiver, are shown by MessageShowHandler in the layouts they ask for, with
 * their image; a tap opens the message's page.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessageShowTest {
    private val context: Context = org.robolectric.RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Every message shares its title, text, the open_url //buzz/block and IMAGE as both image
     * URLs; extra must be empty or start with a comma, and the no-image case relies on a repeated
     * key in extra replacing the earlier value when the JSON is parsed.
     */
    private fun push(id: Int, extra: String): Notification {
        val json = JSONObject("{\"id\": $id, \"title\": \"Street food week\", \"text\": \"Night markets near you\"," +
            " \"open_url\": \"//buzz/block\", \"image_url\": \"$IMAGE\", \"large_image_url\": \"$IMAGE\"$extra}")
        // Delivers the re-serialised parsed object, so the receiver sees a single value per key.
        assertTrue(PushServiceStandIn.deliver(json.toString()))
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(manager).getNotification("app_notify", id)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("push $id not shown")
    }

    @Test
    fun eachStyleShowsItsLayoutsWithTheImageAndTheTapOpensThePage() {
        PushSdkInitAction().run()

        // show_large_image alone gives the plain pair: za collapsed and yx expanded.
        val plain = push(9101, ", \"show_large_image\": true")
        assertEquals(R.layout.za, plain.contentView.layoutId)
        assertEquals(R.layout.yx, plain.bigContentView.layoutId)
        val article = push(9102, ", \"small_image_large_style\": 1")
        assertEquals(R.layout.zb, article.contentView.layoutId)
        // A video with a large image shares the collapsed zb layout with the small-image style,
        // but expands to yy instead of yx.
        val video = push(9103, ", \"is_video\": true, \"show_video_style\": true, \"show_large_image\": true, \"video_duration\": 75")
        assertEquals(R.layout.zb, video.contentView.layoutId)
        assertEquals(R.layout.yy, video.bigContentView.layoutId)
        // push_style 1 with an avatar selects the user layouts, zr collapsed and zs expanded.
        val user = push(9104, ", \"push_style\": 1, \"avatar_url\": \"$IMAGE\", \"show_large_image\": true")
        assertEquals(R.layout.zr, user.contentView.layoutId)
        assertEquals(R.layout.zs, user.bigContentView.layoutId)
        val split = push(9105, ", \"push_display_style_new\": 1")
        assertEquals(R.layout.zd, split.contentView.layoutId)
        assertEquals(R.layout.zc, split.bigContentView.layoutId)
        // Without an image the large-image layout has nothing to show: no expanded view.
        val noImage = push(9106, ", \"image_url\": \"\", \"large_image_url\": \"\", \"show_large_image\": true")
        assertEquals(null, noImage.bigContentView)
        // The system's own style, asked for by the message, carries the image as the big picture.
        val native = push(9107, ", \"force_native_style\": true, \"show_large_image\": true")
        assertNotNull(native.extras.get(Notification.EXTRA_PICTURE))
        assertEquals("Street food week", native.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // The user-style message's tap intent, as saved in its PendingIntent, is replayed into
        // AdsAppActivity, which must start the //buzz/block page marked as coming from a
        // notification.
        val tap = shadowOf(user.contentIntent).savedIntent
        val controller = Robolectric.buildActivity(AdsAppActivity::class.java, tap).create()
        val opened = shadowOf(controller.get()).nextStartedActivity
        controller.destroy()
        // Resolves the started intent through the package manager rather than comparing
        // components, so any intent that maps to BuzzBlockListActivity passes.
        assertEquals(BuzzBlockListActivity::class.java.name,
            context.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
        assertTrue(opened.getBooleanExtra("from_notification", false))
    }

    companion object {
        /**
         * Inline image used for every image and avatar field, so loading it needs no server.
         */
        private const val IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav0CAALIAbyWt4nEAAAAAElFTkSuQmCC"
    }
}
