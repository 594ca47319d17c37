/*
 * Walks a whole vote on poll 501. The poll loads with its title and one comment. A tap while
 * signed out raises a sign-in dialog, and its Facebook button starts FacebookLoginActivity, which
 * signs in the stub's Facebook account, Dewi. That page's result is fed back, and a second tap
 * casts the vote. The poll then shows a VoteChartView and a pending vote is stored in shared
 * preferences. Finally the stub's own poll endpoint reports Bus's count raised from 1 to 2.
 */
package id.co.quavinia.ui.polling.sandbox;

import static host.PageTestsKt.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.app.Dialog;

import java.util.ArrayList;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.model.content.JPollingContent;
import id.co.quavinia.ui.activity.FacebookLoginActivity;
import id.co.quavinia.ui.activity.PollingDetailActivity;
import id.co.quavinia.ui.component.VoteChartView;
import id.co.quavinia.ui.component.VoteOptionsListView;
import server.StubServerFixture;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"id.co.quavinia.ui.polling.sandbox"}) // own sandbox: NewsApi reads the base once
public class PollingDetailActivityTest {

    @Test
    public void aVoteAfterSigningInIsCountedByTheServerAndItsResultShown() throws Exception {
        // Option a (Kereta) starts at 2 votes and b (Bus) at 1. The accounts entry supplies the
        // signed-in user, and the comments are keyed by poll id.
        try (StubServerFixture server = StubServerFixture.start(0, "{\"kilat\": {\"polls\": {\"501\": {\"id\": 501,"
                + " \"title\": \"Naik apa?\", \"categoryName\": \"Nasional\", \"voteList\": [{\"id\": \"a\", \"title\": \"Kereta\","
                + " \"count\": 2}, {\"id\": \"b\", \"title\": \"Bus\", \"count\": 1}]}},"
                + " \"accounts\": {\"facebook\": {\"id\": 71, \"name\": \"Dewi\"}},"
                + " \"comments\": {\"501\": [{\"id\": 3, \"name\": \"Andi\", \"comment\": \"Kereta saja\"}]}}}")) {
            Context app = RuntimeEnvironment.getApplication();
            JPollingContent poll = JPollingContent.fromJson(
                    new JSONObject("{\"contentType\": 7, \"displayType\": 1, \"attributes\": {\"id\": 501}}"));
            PollingDetailActivity activity = Robolectric.buildActivity(PollingDetailActivity.class, new Intent()
                    .putExtra("id.co.quavinia.ui.activity.ArticleDetailActivity.INTENT_EXTRA_ITEM", poll)).setup().get();

            // Returns the options view only once it has both rows, otherwise null so that waitFor
            // keeps polling.
            VoteOptionsListView options = waitFor(() -> {
                View view = activity.findViewById(R.id.voteContent);
                return view instanceof VoteOptionsListView && ((VoteOptionsListView) view).getChildCount() == 2
                        ? (VoteOptionsListView) view : null;
            });
            assertEquals("Naik apa?", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
            // The header counts the poll's comments, and the stub has one, so it must read
            // "Komentar (1)".
            waitFor("the poll's comment", () -> activity.findViewById(R.id.layoutCommentList) != null
                    && ((TextView) activity.findViewById(R.id.txtHeaderComment)).getText().toString().equals("Komentar (1)"));

            // Signed out, the vote asks for a sign-in: Facebook's opens the sign-in page, whose
            // account comes from the server; signed in, the vote is cast.
            options.getChildAt(1).performClick();
            // The newest dialog is the sign-in question. Its Facebook button is found by its
            // visible text in the dialog's decor view.
            Dialog ask = ShadowDialog.getLatestDialog();
            ArrayList<View> found = new ArrayList<>();
            ask.getWindow().getDecorView().findViewsWithText(found, "Masuk dengan Facebook", View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            // Robolectric records the login intent without running it, so the same intent is used
            // to build and set up FacebookLoginActivity by hand.
            Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
            ActivityController<FacebookLoginActivity> page = Robolectric.buildActivity(FacebookLoginActivity.class, login).setup();
            page.get().findViewById(R.id.btnLogin).performClick();
            // The login page finishes once sign-in completes, and by then the user name from the
            // stub is stored in the app's preferences.
            waitFor("signed in", () -> page.get().isFinishing());
            assertEquals("Dewi", AppManager.getPreferences().getUserName());
            // Hands the login page's own result code back, with no data intent, to the poll page
            // that asked for it.
            shadowOf(activity).receiveResult(login, shadowOf(page.get()).getResultCode(), null);
            options.getChildAt(1).performClick();
            VoteChartView chart = waitFor(() -> activity.findViewById(R.id.voteContent) instanceof VoteChartView
                    ? (VoteChartView) activity.findViewById(R.id.voteContent) : null);
            // Child 2 of the chart is Bus. Its 1 vote plus this one gives 2 of 4 votes in total,
            // which is 50% with the count (2), and the check mark marks the reader's choice.
            assertEquals("\u2713 Bus  50% (2)", ((TextView) chart.getChildAt(2)).getText().toString());
            // The stored string joins option id b, poll id 501 and true.
            assertEquals("b_501_true", app.getSharedPreferences("kilat_preferences", Context.MODE_PRIVATE)
                    .getString("pending_vote", ""));
            // Asks the stub for the poll directly. The "\\A" delimiter makes Scanner read the
            // whole body as one token.
            String answer = new Scanner(new URL("http://localhost:" + server.port() + "/kilat/polling?id=501").openStream(),
                    StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // Passes the body as the failure message so a mismatch shows what the server returned.
            assertTrue(answer, answer.contains("\"title\":\"Bus\",\"count\":2"));
        }
    }
}
