/*
 * Runs the search, focus and event article lists against one stub server that serves two
 * categories, one topic detail and two articles per category. Each test builds a page, waits
 * through the shared polling helpers, and checks items, started intents, dialogs or recorded read
 * counts. One test stops the server so the first load fails, then starts it again on the same
 * port, where the page's later requests still go. Two tests reach private refresh listeners and
 * load-more methods by reflection, so that a refresh and a load-more overlap.
 */
package id.co.quavinia.ui.activity.lists;

import static host.PageTestsKt.idleFor;
import static host.PageTestsKt.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import id.co.quavinia.R;
import id.co.quavinia.adapter.NewsAdapter;
import id.co.quavinia.core.CategoryMenuItem;
import id.co.quavinia.core.model.content.JNewsContent;
import id.co.quavinia.ui.activity.ArticleFocusListActivity;
import id.co.quavinia.ui.activity.ArticlePagerDetailActivity;
import id.co.quavinia.ui.activity.EventArticleListActivity;
import id.co.quavinia.ui.activity.SearchArticleListActivity;
import id.co.quavinia.util.ArticleState;
import server.StubServerFixture;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"id.co.quavinia.ui.activity.lists"}) // own sandbox: NewsApi reads the base once
public class ArticleListPagesTest {

    // Category 1 holds articles 101 and 102 and category 2 holds 201 and 202, in that order; topic
    // 1's detail is the focus page's info text.
    private static final String DATA = "{\"kilat\": {\"categories\": [{\"id\": 1, \"name\": \"Nasional\"}, {\"id\": 2, \"name\": \"Olahraga\"}],"
            + " \"topics\": {\"1\": {\"detail\": \"Pilihan redaksi\"}}, \"articles\": {"
            + "\"1\": [{\"id\": 101, \"title\": \"Harga beras turun\"}, {\"id\": 102, \"title\": \"Kereta akhir pekan\"}],"
            + "\"2\": [{\"id\": 201, \"title\": \"Liga voli mulai pekan depan\"}, {\"id\": 202, \"title\": \"Timnas menang\"}]}}}";

    // Not final, because the failed-request test replaces it with a new fixture on the same port.
    private static StubServerFixture server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerFixture.start(0, DATA); // one for both: NewsApi reads the base once
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    // Intent extra key that carries the search word.
    private static final String SEARCH = "id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_RELATED_TOPIC_ENTITY";

    @Test
    public void searchListsTheWordsArticlesOpensOneAndRefusesAnEmptyWord() throws Exception {
        SearchArticleListActivity page = Robolectric.buildActivity(SearchArticleListActivity.class,
                new Intent().putExtra(SEARCH, "pekan")).setup().get();
        RecyclerView list = page.findViewById(R.id.listContainer);
        // The word pekan appears in two of the four titles, one from each category, so two results
        // are awaited.
        waitFor("two results", () -> ((NewsAdapter) list.getAdapter()).getNewsItems().size() == 2);
        // Measuring and laying out gives the RecyclerView a size, so its layout manager creates
        // item views; without them findViewByPosition has no view to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Liga voli mulai pekan depan", ((TextView) second.findViewById(R.id.txtNewsTitle)).getText().toString());
        second.performClick();
        // Half a second of real time with the main looper's clock moved on, so the activity
        // started by the click is recorded before it is read.
        idleFor(500);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticlePagerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Position 1 is the index of the tapped row, passed on as the selected position.
        assertEquals(1, detail.getIntExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_SELECTED_POSITION", -1));

        // With an empty word, the page shows the empty-search notice and its adapter holds no
        // items.
        SearchArticleListActivity empty = Robolectric.buildActivity(SearchArticleListActivity.class,
                new Intent().putExtra(SEARCH, "")).setup().get();
        TextView none = empty.findViewById(R.id.txtEmpty);
        waitFor("the empty-word notice", () -> none.getVisibility() == View.VISIBLE);
        assertEquals(empty.getString(R.string.txt_load_empty_search), none.getText().toString());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.listContainer)).getAdapter().getItemCount());
    }

    @Test
    public void focusListShowsTheTopicsArticlesAndItsDetail() throws Exception {
        // The menu item carries category 1 and the name Nasional, which the header shows in
        // capitals.
        ArticleFocusListActivity page = Robolectric.buildActivity(ArticleFocusListActivity.class, new Intent().putExtra(
                "id.co.quavinia.ui.activity.ArticleFocusListActivity.categoryMenuItem",
                new CategoryMenuItem(null, 1, "", "Nasional", 0, "#FF9800"))).setup().get();
        RecyclerView list = page.findViewById(R.id.listContainer);
        waitFor("the topic's articles", () -> ((NewsAdapter) list.getAdapter()).getNewsItems().size() == 2);
        assertEquals("NASIONAL", ((TextView) page.findViewById(R.id.txtHeaderCategory)).getText().toString());
        // The info button opens a dialog with topic 1's detail and is disabled afterwards.
        page.findViewById(R.id.btnInfo).performClick();
        AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Pilihan redaksi", shadowOf(info).getMessage().toString());
        assertTrue(!page.findViewById(R.id.btnInfo).isEnabled());
    }

    @Test
    public void eventListShowsTheEventsArticlesAndCountsThePushRead() throws Exception {
        // The msgtype extra 3 comes back in the read count as notification_type, along with
        // category 2.
        EventArticleListActivity page = Robolectric.buildActivity(EventArticleListActivity.class, new Intent()
                .putExtra("id.co.quavinia.ui.activity.EventArticleListActivity.categoryMenuItem",
                        new CategoryMenuItem(null, 2, "", "Olahraga", 0, "#FF9800"))
                .putExtra("msgtype", "3")).setup().get();
        RecyclerView list = page.findViewById(R.id.listContainer);
        waitFor("the event's articles", () -> ((NewsAdapter) list.getAdapter()).getNewsItems().size() == 2);
        assertEquals("Timnas menang", ((NewsAdapter) list.getAdapter()).getNewsItems().get(1).getArticle().getTitle());
        // The stub server records each read count as a map of its fields; exactly one entry is
        // awaited.
        waitFor("the read count", () -> server.server.readCounts.size() == 1);
        assertEquals("3", server.server.readCounts.get(0).get("notification_type"));
        assertEquals("2", server.server.readCounts.get(0).get("category_id"));
    }

    @Test
    public void eventListRefreshesAgainAfterAFailedRequest() throws Exception {
        // Keeps the port so the server can return at the same address, which the app has already
        // read.
        int port = server.port();
        server.server.stop(); // the first request finds no server
        EventArticleListActivity page;
        try {
            page = Robolectric.buildActivity(EventArticleListActivity.class, new Intent().putExtra(
                    "id.co.quavinia.ui.activity.EventArticleListActivity.categoryMenuItem",
                    new CategoryMenuItem(null, 2, "", "Olahraga", 0, "#FF9800"))).setup().get();
            View swipe = page.findViewById(R.id.swipeContainer);
            // The swipe container turning visible is taken as the end of the failed request.
            waitFor("the failed request's end", () -> swipe.getVisibility() == View.VISIBLE);
        } finally {
            // Restarting inside finally gives the later steps and tests a server even if the wait
            // above times out.
            server.close();
            server = StubServerFixture.start(port, DATA);
        }
        // The refresh listener is a private field of SwipeRefreshLayout; calling it directly does
        // what a user swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.swipeContainer))).onRefresh();
        RecyclerView list = page.findViewById(R.id.listContainer);
        waitFor("the refreshed articles", () -> ((NewsAdapter) list.getAdapter()).getNewsItems().size() == 2);
    }

    @Test
    public void focusListShowsARefreshDuringWhichALoadMoreWasAsked() throws Exception {
        ArticleFocusListActivity page = Robolectric.buildActivity(ArticleFocusListActivity.class, new Intent().putExtra(
                "id.co.quavinia.ui.activity.ArticleFocusListActivity.categoryMenuItem",
                new CategoryMenuItem(null, 1, "", "Nasional", 0, "#FF9800"))).setup().get();
        NewsAdapter adapter = (NewsAdapter) ((RecyclerView) page.findViewById(R.id.listContainer)).getAdapter();
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeContainer);
        waitFor("the topic's articles", () -> adapter.getNewsItems().size() == 2);
        // Half a second of idling before checking that both the footer and the refresh have
        // settled.
        idleFor(500);
        // Both loads must be idle before the refresh, so the load-more below is the only request
        // overlapping it.
        waitFor("the first pages' end", () -> !adapter.isFooterLoading() && !swipe.isRefreshing());
        ArticleState.getInstance().addHistory(101); // read since, so the refreshed list marks it
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Method loadMore = ArticleFocusListActivity.class.getDeclaredMethod("loadMore", JNewsContent.class);
        loadMore.setAccessible(true);
        loadMore.invoke(page, adapter.getNewsItems().get(1)); // the list's end, while the refresh runs
        // Only the refreshed list marks 101 as read, since the history entry was added after the
        // first load; waiting on it shows that the refresh's result survived the overlapping
        // load-more.
        waitFor("the refreshed list", () -> adapter.getNewsItems().get(0).isRead());
        // The refresh puts 101 first again, in the server's order.
        assertEquals(101, adapter.getNewsItems().get(0).getArticle().getId());
    }

    @Test
    public void eventListShowsARefreshDuringWhichALoadMoreWasAsked() throws Exception {
        EventArticleListActivity page = Robolectric.buildActivity(EventArticleListActivity.class, new Intent().putExtra(
                "id.co.quavinia.ui.activity.EventArticleListActivity.categoryMenuItem",
                new CategoryMenuItem(null, 2, "", "Olahraga", 0, "#FF9800"))).setup().get();
        NewsAdapter adapter = (NewsAdapter) ((RecyclerView) page.findViewById(R.id.listContainer)).getAdapter();
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeContainer);
        waitFor("the event's articles", () -> adapter.getNewsItems().size() == 2);
        idleFor(500);
        // The event list's footer is checked through isLoadingFooterShown instead of
        // isFooterLoading.
        waitFor("the first page's end", () -> !adapter.isLoadingFooterShown() && !swipe.isRefreshing());
        ArticleState.getInstance().addHistory(201); // read since, so the refreshed list marks it
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The event page's load-more is the private loadMoreNews.
        Method loadMore = EventArticleListActivity.class.getDeclaredMethod("loadMoreNews", JNewsContent.class);
        loadMore.setAccessible(true);
        loadMore.invoke(page, adapter.getNewsItems().get(1)); // the list's end, while the refresh runs
        waitFor("the refreshed list", () -> adapter.getNewsItems().get(0).isRead());
        // Article 201 leads category 2, so the refreshed list starts with it, marked as read.
        assertEquals(201, adapter.getNewsItems().get(0).getArticle().getId());
    }
}
