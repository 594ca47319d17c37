/*
 * Starts the video list for category 11 against a stub holding videos under categories 11 and 12.
 * It checks that only category 11's two videos appear, in order. A tap must then start
 * VideoDetailActivity carrying the tapped video as a parcelable extra.
 */
package id.co.quavinia.ui.fragment.sandbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import id.co.quavinia.R;
import id.co.quavinia.core.model.content.JVideoContent;
import id.co.quavinia.ui.activity.ListVideoActivity;
import id.co.quavinia.ui.activity.VideoDetailActivity;
import server.StubServerFixture;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"id.co.quavinia.ui.fragment.sandbox"}) // own sandbox: NewsApi reads the base once
public class ListVideoActivityTest {

    @Test
    public void showsTheVideosOfTheCategoryInTheIntentAndATapOpensTheVideosPage() throws Exception {
        try (StubServerFixture server = StubServerFixture.start(0, "{\"kilat\": {\"videos\": {\"11\": ["
                + "{\"id\": 1, \"title\": \"Banjir surut\"}, {\"id\": 2, \"title\": \"Pasar pagi\"}], \"12\": [{\"id\": 3, \"title\": \"Other\"}]}}}")) {
            ActivityController<ListVideoActivity> controller = Robolectric.buildActivity(ListVideoActivity.class,
                    new Intent().putExtra("id.co.quavinia.ui.activity.ListVideoActivity.EXTRA_CATEGORY_ID", 11)).setup();
            ListView list = controller.get().findViewById(R.id.list);
            // Polls for up to 5 s (50 × 100 ms), idling the main looper so the loaded items reach
            // the list.
            for (int i = 0; i < 50 && list.getCount() == 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getCount());
            // The list's items are the video titles as strings, so position 1 is "Pasar pagi".
            assertEquals("Pasar pagi", list.getItemAtPosition(1));

            shadowOf(list).performItemClick(1);
            Intent page = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(VideoDetailActivity.class.getName(), page.getComponent().getClassName());
            // The video travels under ArticleDetailActivity's INTENT_EXTRA_ITEM key, the same key
            // the poll and video detail tests use to hand content to a page.
            JVideoContent video = page.getParcelableExtra("id.co.quavinia.ui.activity.ArticleDetailActivity.INTENT_EXTRA_ITEM");
            assertEquals("Pasar pagi", video.getVideoAttribute().getTitle());
            controller.destroy();
        }
    }
}
