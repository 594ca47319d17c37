/*
 * Checks, under Robolectric, that CommentRootView's close slide carries its drag sheet down by the
 * sheet's own height and then reports the dismissal to the listener. The test lays out a root
 * holding a 100 by 200 sheet and installs a listener that records each dismissed view. It then
 * drives frames by advancing the main looper and calling computeScroll. A second close must leave
 * the sheet where the first one put it.
 */
package com.ss.android.buzz.comment.framework

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The comment pages' close button slides their sheet down through CommentRootView, which tells the
 * page to go once the sheet lies one height down.
 */
@RunWith(RobolectricTestRunner::class)
class CommentRootViewTest {
    @Test
    fun theCloseSlideMovesTheSheetOneHeightDownThenTellsThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = CommentRootView(activity, null)
        // The sheet is given comment_drag_view as its id, and the test expects the root to move
        // this child.
        val sheet = View(activity).apply { id = R.id.comment_drag_view }
        root.addView(sheet, RelativeLayout.LayoutParams(100, 200))
        activity.setContentView(root)
        // Idling the main looper runs the pending layout pass, so the sheet has its 200-pixel
        // height and a top of 0 before the slide starts.
        shadowOf(Looper.getMainLooper()).idle()
        val dismissed = mutableListOf<View?>()
        root.setOnDragListener(object : CommentRootView.OnDragListener {
            override fun canDrag(view: View) = true
            override fun onDismiss2(view: View?) {
                dismissed.add(view)
            }
        })

        assertTrue(root.showDragView())
        frames(root)
        // The top moves from 0 to 200, one full sheet height from the layout params.
        assertEquals(200, sheet.top)
        // Exactly one dismissal is expected, and it must carry the sheet itself.
        assertEquals(listOf<View?>(sheet), dismissed)
        // A second close starts nothing more.
        assertTrue(root.showDragView())
        frames(root)
        assertEquals(200, sheet.top)
    }

    /**
     * Sixty 16 ms steps cover about 960 ms of animation time; each step advances the looper clock
     * and then asks the view to compute its scroll, as a drawn frame would.
     */
    private fun frames(root: CommentRootView) = repeat(60) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        root.computeScroll()
    }
}
