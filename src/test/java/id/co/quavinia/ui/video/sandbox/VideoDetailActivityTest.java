/*
 * Opens the video page for video 1101 and checks the title, the stream the player is given, a
 * related list of one video and the comment header. Tapping the related video must then replace
 * the page's content in the same activity, giving 1102's title at once and its stream after a
 * wait.
 */
package id.co.quavinia.ui.video.sandbox;

import static host.PageTestsKt.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import id.co.quavinia.R;
import id.co.quavinia.core.model.content.JVideoContent;
import id.co.quavinia.ui.activity.VideoDetailActivity;
import id.co.quavinia.ui.component.RelatedVideoList;
import server.StubServerFixture;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"id.co.quavinia.ui.video.sandbox"}) // own sandbox: NewsApi reads the base once
public class VideoDetailActivityTest {

    // The format arguments are the id, the title, the id for the stub stream path, and the id for
    // the mp4 URL in streams.
    private static final String VIDEO = "{\"id\": %d, \"title\": \"%s\", \"publisher\": \"Kilat TV\", \"categoryId\": 11,"
            + " \"videos\": [{\"streamUrl\": \"/kilat/stream?id=%d\"}],"
            + " \"streams\": [{\"verticalResolution\": 0, \"streamUrl\": \"https://example.com/v/%d.mp4\"}]}";

    @Test
    public void theVideoPlaysItsStreamWithItsRelatedVideosAndCommentsAndARelatedOneTakesItsPlace() throws Exception {
        // Both items have categoryId 11, and only 1101 has a comment.
        try (StubServerFixture server = StubServerFixture.start(0, "{\"kilat\": {\"video_items\": {"
                + "\"1101\": " + String.format(VIDEO, 1101, "Banjir surut", 1101, 1101) + ","
                + "\"1102\": " + String.format(VIDEO, 1102, "Pasar pagi", 1102, 1102) + "},"
                + " \"comments\": {\"1101\": [{\"id\": 5, \"name\": \"Dewi\", \"comment\": \"Semoga cepat pulih\"}]}}}")) {
            // The intent's content is built from the same template as the stub's item, so the
            // title can be asserted straight away without waiting.
            JVideoContent video = JVideoContent.fromJson(new JSONObject("{\"contentType\": 2, \"displayType\": 1, \"attributes\": "
                    + String.format(VIDEO, 1101, "Banjir surut", 1101, 1101) + "}"));
            VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, new Intent()
                    .putExtra("id.co.quavinia.ui.activity.ArticleDetailActivity.INTENT_EXTRA_ITEM", video)).setup().get();

            assertEquals("Banjir surut", ((TextView) activity.findViewById(R.id.txtTitleVideo)).getText().toString());
            // The VideoView is the first child of this container. The URI awaited is the streams
            // entry's URL, not the stub path in videos.
            FrameLayout player = activity.findViewById(R.id.frameVideoContainer);
            waitFor("the stream playing", () -> "https://example.com/v/1101.mp4".equals(
                    shadowOf((VideoView) player.getChildAt(0)).getVideoURIString()));
            // Waits for the related list to hold one item. It is the other category-11 video,
            // 1102, as the tap below shows.
            RelatedVideoList related = waitFor(() -> {
                View list = ((FrameLayout) activity.findViewById(R.id.layoutRelatedList)).getChildAt(0);
                return list instanceof RelatedVideoList && ((RelatedVideoList) list).getItemList().size() == 1
                        ? (RelatedVideoList) list : null;
            });
            assertEquals("Komentar (1)", ((TextView) activity.findViewById(R.id.txtHeaderComment)).getText().toString());

            // The title changes right after the click, while the new stream arrives later in the
            // same player container.
            related.getItemView(0).performClick();
            assertEquals("Pasar pagi", ((TextView) activity.findViewById(R.id.txtTitleVideo)).getText().toString());
            waitFor("the related stream playing", () -> "https://example.com/v/1102.mp4".equals(
                    shadowOf((VideoView) player.getChildAt(0)).getVideoURIString()));
        }
    }
}
