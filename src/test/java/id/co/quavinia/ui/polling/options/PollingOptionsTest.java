/*
 * Checks that a poll with a null votedId opens as a choice of options. PollingDetailActivity is
 * given only the poll's id, 502. The stub serves the poll, and voteContent must become a
 * VoteOptionsListView with one row for each of the two voteList entries.
 */
package id.co.quavinia.ui.polling.options;

import static host.PageTestsKt.waitFor;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import id.co.quavinia.R;
import id.co.quavinia.core.model.content.JPollingContent;
import id.co.quavinia.ui.activity.PollingDetailActivity;
import id.co.quavinia.ui.component.VoteOptionsListView;
import server.StubServerFixture;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"id.co.quavinia.ui.polling.options"}) // own sandbox: NewsApi reads the base once
public class PollingOptionsTest {

    @Test
    public void aPollTheReaderHasNotVotedOnOffersItsOptions() throws Exception {
        try (StubServerFixture server = StubServerFixture.start(0, "{\"kilat\": {\"polls\": {\"502\": {\"id\": 502,"
                + " \"title\": \"Naik apa?\", \"votedId\": null, \"voteList\": [{\"id\": \"a\", \"title\": \"Kereta\","
                + " \"count\": 2}, {\"id\": \"b\", \"title\": \"Bus\", \"count\": 1}]}}}}")) {
            // The content in the intent carries only contentType 7, displayType 1 and id 502. The
            // options therefore have to come from the server.
            JPollingContent poll = JPollingContent.fromJson(
                    new JSONObject("{\"contentType\": 7, \"displayType\": 1, \"attributes\": {\"id\": 502}}"));
            PollingDetailActivity activity = Robolectric.buildActivity(PollingDetailActivity.class, new Intent()
                    .putExtra("id.co.quavinia.ui.activity.ArticleDetailActivity.INTENT_EXTRA_ITEM", poll)).setup().get();
            // Keeps waiting while voteContent is any other view or has a different number of rows.
            // This includes the VoteChartView that PollingDetailActivityTest sees after a vote.
            waitFor("the poll's options", () -> activity.findViewById(R.id.voteContent) instanceof VoteOptionsListView
                    && ((VoteOptionsListView) activity.findViewById(R.id.voteContent)).getChildCount() == 2);
        }
    }
}
