/*
 * Checks comment entry for article 101 against a stub with empty data. A comment of only spaces
 * must leave the page open. A written comment must be posted, after which the page finishes with
 * RESULT_OK and the new comment's id in its result intent.
 */
package id.co.quavinia.ui.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import id.co.quavinia.R;
import id.co.quavinia.ui.activity.CommentInputActivity;
import id.co.quavinia.ui.activity.CommentListActivity;
import server.StubServerFixture;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"id.co.quavinia.ui.sandbox"}) // own sandbox: NewsApi reads the base once
public class CommentInputActivityTest {

    @Test
    public void anEmptyCommentIsRefusedAndAWrittenOneIsPosted() throws Exception {
        try (StubServerFixture server = StubServerFixture.start(0, "{\"kilat\": {}}")) {
            ActivityController<CommentInputActivity> controller = Robolectric.buildActivity(CommentInputActivity.class,
                    new Intent().putExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.articleId", 101L)
                            .putExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.fromClassName",
                                    CommentListActivity.class.getName())).setup();
            CommentInputActivity activity = controller.get();
            TextView field = activity.findViewById(R.id.edtComment);
            // Spaces only. The 300 ms sleep and idle after the click give a request time to
            // finish, so the check that the page has not finished cannot pass just because nothing
            // has run yet.
            field.setText("   ");
            activity.findViewById(R.id.btnSendComment).performClick();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.isFinishing());

            field.setText("Setuju sekali");
            activity.findViewById(R.id.btnSendComment).performClick();
            // Polls for up to 5 s (50 × 100 ms) for the post to come back and the page to finish.
            for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // 1000 is the id the stub hands back for the posted comment, and it must reach the
            // caller under the commentId key.
            assertEquals(1000, shadowOf(activity).getResultIntent()
                    .getIntExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.commentId", -1));
            controller.destroy();
        }
    }
}
